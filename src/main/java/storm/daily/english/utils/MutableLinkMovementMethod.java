/*
 * On a finger lift, onTouchEvent turns the touch point into a character offset of the text layout
 * and looks for a URLSpan there. The first span found is parsed into a Uri and passed to the
 * listener, and the event is consumed. Every other event, and every tap when no listener is set,
 * goes to LinkMovementMethod, which runs the span's own onClick.
 */
package storm.daily.english.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement whose URL taps go to a listener instead of a browser. Each getInstance returns
 * a new object, so every view can have its own listener.
 */
public class MutableLinkMovementMethod extends LinkMovementMethod {
    private OnUrlClickListener onUrlClickListener;

    public interface OnUrlClickListener {
        void onUrlClick(TextView widget, Uri url);
    }

    public static MutableLinkMovementMethod getInstance(Context context) {
        return new MutableLinkMovementMethod();
    }

    public void setOnUrlClickListener(OnUrlClickListener onUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onUrlClickListener != null) {
            // Padding is subtracted and scroll is added to move from view coordinates to layout
            // coordinates. Example: x 120, left padding 16, scrollX 0 gives x 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // The layout is null before the view's first layout pass, so such a tap falls through
            // to the default handling.
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
                if (spans.length > 0) {
                    onUrlClickListener.onUrlClick(widget, Uri.parse(spans[0].getURL()));
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
