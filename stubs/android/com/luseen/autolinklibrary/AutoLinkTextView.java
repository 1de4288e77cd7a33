// Stand-in for AutoLinkTextView: a TextView that finds the links of the chosen modes (hashtags,
// mentions, URLs, phone numbers, a custom regex) in the text given to setAutoLinkText, colours
// each one with its mode's colour (URLs with the link text colour) and makes it clickable; a click
// calls the listener with the mode and the matched text.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {

    private static final Pattern URL = Pattern.compile("(?:https?://|www\\.)[^\\s]+", Pattern.CASE_INSENSITIVE);
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@\\w+");
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#\\w+");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d\\- .]{6,}\\d");
    // URLs first, so that a # or @ inside a URL stays part of it
    private static final List<AutoLinkMode> ORDER = Arrays.asList(AutoLinkMode.MODE_URL,
            AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_CUSTOM);

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private AutoLinkOnClickListener autoLinkOnClickListener;
    private Pattern customPattern;
    private int hashtagModeColor = 0xFF2196F3;
    private int mentionModeColor = 0xFF3F51B5;
    private int phoneModeColor = 0xFF009688;
    private int customModeColor = 0xFFFF5722;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the modes that later texts are searched for (replacing the earlier ones). */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.clear();
        modes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setCustomRegex(String regex) {
        customPattern = regex == null ? null : Pattern.compile(regex);
    }

    public void setHashtagModeColor(int color) {
        hashtagModeColor = color;
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
    }

    public void setPhoneModeColor(int color) {
        phoneModeColor = color;
    }

    public void setCustomModeColor(int color) {
        customModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        autoLinkOnClickListener = listener;
    }

    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        for (AutoLinkMode mode : ORDER) {
            if (!modes.contains(mode)) {
                continue;
            }
            Pattern pattern = patternOf(mode);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                if (start == end || spannable.getSpans(start, end, LinkSpan.class).length > 0) {
                    continue;
                }
                spannable.setSpan(new LinkSpan(mode, matcher.group().trim()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Pattern patternOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_URL:
                return URL;
            case MODE_MENTION:
                return MENTION;
            case MODE_HASHTAG:
                return HASHTAG;
            case MODE_PHONE:
                return PHONE;
            default:
                return customPattern;
        }
    }

    private int colorOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_URL:
                return getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : 0xFF0000EE;
            case MODE_MENTION:
                return mentionModeColor;
            case MODE_HASHTAG:
                return hashtagModeColor;
            case MODE_PHONE:
                return phoneModeColor;
            default:
                return customModeColor;
        }
    }

    private class LinkSpan extends ClickableSpan {

        private final AutoLinkMode mode;
        private final String matchedText;

        LinkSpan(AutoLinkMode mode, String matchedText) {
            this.mode = mode;
            this.matchedText = matchedText;
        }

        @Override
        public void onClick(View widget) {
            if (autoLinkOnClickListener != null) {
                autoLinkOnClickListener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorOf(mode));
            ds.setUnderlineText(false);
        }
    }
}
