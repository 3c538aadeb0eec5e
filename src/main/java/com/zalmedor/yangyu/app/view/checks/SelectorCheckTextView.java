/*
 * A checked text view whose chained constructors end in a ChecksDelegate, which applies the
 * checked-state drawables, colors and background during construction.
 */
package com.zalmedor.yangyu.app.view.checks;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

public class SelectorCheckTextView extends AppCompatCheckedTextView {

    public SelectorCheckTextView(Context context) {
        this(context, null);
    }

    public SelectorCheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SelectorCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate does all its work in its constructor, so the instance is not kept.
        new ChecksDelegate(this, attrs, defStyleAttr);
    }


}
