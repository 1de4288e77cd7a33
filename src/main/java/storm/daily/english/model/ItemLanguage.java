/*
 * Mutable entry of a language list; callers flip selected to mark the current choice, and each
 * setter just stores its argument.
 */
package storm.daily.english.model;

/**
 * A language choice: code (as the flag asset name), name and whether it is selected.
 */
public class ItemLanguage {
    String code;
    String name;
    String flag;
    boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints code, name and selected but not flag, e.g. ItemLanguage{code=en, name=English,
        // selected=true}; null fields appear as null.
        return "ItemLanguage{code=" + code + ", name=" + name + ", selected=" + selected + "}";
    }
}
