/*
 * Button callback used by DialogUtils: onClickOther must be implemented, while onClickCancel is an
 * optional hook that does nothing by default.
 */
package storm.daily.english.utils;

public abstract class ICustomDialog {
    public abstract void onClickOther();

    public void onClickCancel() {
    }
}
