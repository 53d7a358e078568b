/*
 * Builds styled text: of copies the text into a SpannableString, highlight and clickable add spans
 * from start to end with end exclusive, and build returns that same mutable object.
 */
package com.ss.union.game.sdk.support.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public final class TextSpanBuilder {
    private final SpannableString text;

    private TextSpanBuilder(CharSequence text) {
        this.text = new SpannableString(text);
    }

    public static TextSpanBuilder of(CharSequence text) {
        return new TextSpanBuilder(text);
    }

    public TextSpanBuilder highlight(int start, int end) {
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span; highlight(4, 8)
        // colours characters 4 to 7.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A1F")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextSpanBuilder clickable(ClickableSpan span, int start, int end) {
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return text;
    }
}
