// Stand-in for AutoLinkTextView (AutoLinkMode): the kinds of link that AutoLinkTextView finds.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL,
    MODE_PHONE,
    MODE_CUSTOM
}
