package storm.daily.english.utils;

/**
 * Events of a popup: shown, dismissed (every dismissal), a view tapped, a value set.
 */
public interface PopupListener {
    void onShowing(boolean isShowing);

    void onDismiss(boolean isDismiss);

    void onClickView(int id);

    void onSet();
}
