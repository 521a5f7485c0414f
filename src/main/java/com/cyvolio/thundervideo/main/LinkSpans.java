/*
 * Provides a URL span whose drawing step only sets the text color to the paint's link color,
 * skipping the superclass styling such as the underline.
 */
package com.cyvolio.thundervideo.main;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class LinkSpans {

    static final class HighlightURLSpan extends URLSpan {

        public HighlightURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
        }
    }
}
