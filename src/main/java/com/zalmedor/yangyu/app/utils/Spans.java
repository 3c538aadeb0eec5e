/*
 * SpannableStringBuilder whose append calls return Spans, so plain and styled pieces can be
 * chained in one expression.
 */
package com.zalmedor.yangyu.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 可链式拼接带样式文字的 SpannableStringBuilder
 */
public class Spans extends SpannableStringBuilder {

    @Override
    public Spans append(CharSequence text) {
        super.append(text);
        return this;
    }

    //拼接一段文字,并给这段文字加上样式
    public Spans append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps the style on exactly this piece; text appended later does not
        // take it on.
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
