/*
 * Inflates the popup layout, fills the 24-hour picker from the stored bedtime, and wires Set,
 * Cancel and dismissal to the listener. The listener sees onClickView, then onSet, then onDismiss
 * for Set. It sees onClickView, then onDismiss for Cancel, and only onDismiss for a touch outside.
 * onShowing comes last, after the window is on screen.
 */
package storm.daily.english.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import storm.daily.english.R;

/**
 * The bedtime popup: a time picker with Set and Cancel.
 */
public class PopupTimmer {

    /**
     * Shows the popup over anchor's window, starting at the stored bedtime. Set stores
     * PREF_BEDTIME_HOURS and PREF_BEDTIME_MINUTES before onSet; every dismissal reports
     * onDismiss(true).
     */
    @SuppressWarnings("deprecation")
    public static void showPopUpBedtime(Activity activity, View anchor, final PopupListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_bedtime, null);
        // The last argument makes the window focusable, so the picker can take input and the back
        // key dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed on older platform versions for outside touches and back
        // to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // Pref must be initialised here, or getInt throws. With nothing stored, the picker starts
        // at 20:00.
        timePicker.setCurrentHour(Pref.getInt("PREF_BEDTIME_HOURS", 20));
        timePicker.setCurrentMinute(Pref.getInt("PREF_BEDTIME_MINUTES", 0));

        Button btnSet = (Button) view.findViewById(R.id.btnSet);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickView(v.getId());
                // The values are stored before onSet, so the listener can read the new bedtime
                // from Pref right away.
                Pref.putInt("PREF_BEDTIME_HOURS", timePicker.getCurrentHour());
                Pref.putInt("PREF_BEDTIME_MINUTES", timePicker.getCurrentMinute());
                listener.onSet();
                // dismiss also fires the dismiss listener below, so Set never needs to call
                // onDismiss itself.
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickView(v.getId());
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss(true);
            }
        });

        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        listener.onShowing(true);
    }
}
