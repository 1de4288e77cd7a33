package storm.daily.english.activity.contribution;

/**
 * A posting type offered in the contribution form: its PostingType code and a label.
 */
public class ItemType {
    int type;
    String name;

    public ItemType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
