/*
 * Colours hashtags in an editable text field. Each constructor registers one text watcher through
 * init. After every change, the watcher strips the spans it added earlier and re-scans the whole
 * text. Each "#" followed by word characters then gets an orange foreground span.
 */
package storm.daily.english.view.hashtag.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText that colours the #hashtags in its text as it changes.
 */
public class HashTagEditText extends AppCompatEditText {
    /**
     * \w matches only letters, digits and underscore. So in "#tea-time" only "#tea" is coloured,
     * and a lone "#" matches nothing.
     */
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");
    private static final int HASHTAG_COLOR = Color.parseColor("#FF9900");

    public HashTagEditText(Context context) {
        super(context);
        init();
    }

    public HashTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HashTagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spans of the private subclass are removed, so other colour spans on the
                // text stay. Without this pass, text that stopped being a tag would keep its
                // colour.
                for (HashTagSpan span : s.getSpans(0, s.length(), HashTagSpan.class)) {
                    s.removeSpan(span);
                }
                Matcher matcher = HASHTAG.matcher(s);
                while (matcher.find()) {
                    // With exclusive-exclusive, text typed right at either edge of a tag does not
                    // take the colour. The re-scan after that edit decides the colouring again.
                    s.setSpan(new HashTagSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }

    /**
     * A distinct span type lets the watcher find and remove exactly the spans it created.
     */
    private static class HashTagSpan extends ForegroundColorSpan {
        HashTagSpan() {
            super(HASHTAG_COLOR);
        }
    }
}
