// Stand-in for AutoLinkTextView (AutoLinkOnClickListener): told the mode and text of a clicked link.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
