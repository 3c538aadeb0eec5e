/*
 * Styles a checkable TextView from its XML attributes so that its side drawables, text color and
 * background change with the checked state. The constructor reads the attributes into fields, then
 * builds state lists from them and applies those lists to the view once. Nothing is kept in sync
 * afterwards, so later changes to the fields would have no effect.
 */
package com.zalmedor.yangyu.app.view.checks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;

public class ChecksDelegate {
    /**
     * The six side drawables below take effect only in unchecked/checked pairs.
     */
    private Drawable drawLeft;

    private Drawable drawLeftChecked;

    private Drawable drawTop;

    private Drawable drawTopChecked;

    private Drawable drawRight;

    private Drawable drawRightChecked;

    private int textColor;

    private int textColorChecked;

    /**
     * When false, the text colors are read but never applied.
     */
    private boolean textColorUse;

    /**
     * When false, the background fields are ignored and the view keeps its existing background.
     */
    private boolean bgColorUse;

    private int bgColor;

    private int bgColorChecked;

    private int bgStrokeColor;

    private int bgStrokeColorChecked;

    /**
     * Used as the corner radius for both background shapes.
     */
    private float bgStrokeColorCorner;

    private float bgStrokeColorWidth;

    Context mContext;

    TextView mView;

    /**
     * initAttr has to run first, because the other three steps only read the fields it fills.
     */
    public ChecksDelegate(TextView view, AttributeSet attrs, int defStyleAttr) {
        mContext = view.getContext();
        mView = view;
        initAttr(attrs);
        initCompoundDrawable();
        initColor();
        initBackground();
    }

    private void initBackground() {
        if (bgColorUse) {
            StateListDrawable background = new StateListDrawable();
            GradientDrawable bgChecked = new GradientDrawable();
            // The width is truncated to whole pixels, so 1.5 becomes 1; a dash width and gap of 0
            // draw a solid stroke.
            bgChecked.setStroke(((int) bgStrokeColorWidth), bgStrokeColorChecked, 0f, 0f);
            bgChecked.setColor(bgColorChecked);
            bgChecked.setCornerRadius(bgStrokeColorCorner);
            // StateListDrawable uses the first state that matches, so the checked shape is added
            // before the empty catch-all set.
            background.addState(new int[]{android.R.attr.state_checked}, bgChecked);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(((int) bgStrokeColorWidth), bgStrokeColor, 0f, 0f);
            bg.setColor(bgColor);
            bg.setCornerRadius(bgStrokeColorCorner);
            background.addState(new int[]{}, bg);
            mView.setBackground(background);
        }
    }

    private void initColor() {
        if (textColorUse) {
            // ColorStateList also picks the first matching spec, so the checked color comes first
            // and the second spec serves as the fallback.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {0}}
                    , new int[]{textColorChecked, textColor});
            mView.setTextColor(colorStateList);
        }
    }

    /**
     * For each side, a state list is built only when both drawables are present; otherwise that
     * side is passed as null.
     */
    private void initCompoundDrawable() {
        StateListDrawable stateListDrawableLeft = null;
        if (drawLeft != null && drawLeftChecked != null) {
            stateListDrawableLeft = new StateListDrawable();
            stateListDrawableLeft.addState(new int[]{android.R.attr.state_checked}, drawLeftChecked);
            stateListDrawableLeft.addState(new int[]{}, drawLeft);
        }
        StateListDrawable stateListDrawableTop = null;
        if (drawTop != null && drawTopChecked != null) {
            stateListDrawableTop = new StateListDrawable();
            stateListDrawableTop.addState(new int[]{android.R.attr.state_checked}, drawTopChecked);
            stateListDrawableTop.addState(new int[]{}, drawTop);
        }
        StateListDrawable stateListDrawableRight = null;
        if (drawRight != null && drawRightChecked != null) {
            stateListDrawableRight = new StateListDrawable();
            stateListDrawableRight.addState(new int[]{android.R.attr.state_checked}, drawRightChecked);
            stateListDrawableRight.addState(new int[]{}, drawRight);
        }
        // This relative setter treats the first argument as start and the third as end, so in
        // right-to-left layouts "left" appears on the right. The bottom slot is always null, and
        // any existing compound drawables are replaced.
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(stateListDrawableLeft, stateListDrawableTop, stateListDrawableRight, null);
    }

    private void initAttr(AttributeSet attrs) {
        // The numeric indices below are positions within this styleable array, so they must follow
        // that array's attribute order.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SelectorCheckTextView);

        drawLeft = typedArray.getDrawable(10);
        drawLeftChecked = typedArray.getDrawable(11);
        drawTop = typedArray.getDrawable(14);
        drawTopChecked = typedArray.getDrawable(15);
        drawRight = typedArray.getDrawable(12);
        drawRightChecked = typedArray.getDrawable(13);

        textColor = typedArray.getColor(7, Color.parseColor("#333333"));
        textColorChecked = typedArray.getColor(8, Color.parseColor("#333333"));
        textColorUse = typedArray.getBoolean(9, false);

        bgColorUse = typedArray.getBoolean(2, false);
        bgColor = typedArray.getColor(0, Color.TRANSPARENT);
        bgColorChecked = typedArray.getColor(1, Color.TRANSPARENT);
        bgStrokeColor = typedArray.getColor(3, Color.TRANSPARENT);
        bgStrokeColorChecked = typedArray.getColor(4, Color.TRANSPARENT);
        // Dimensions come back in pixels. A default of 0 gives square corners and no stroke.
        bgStrokeColorCorner = typedArray.getDimension(5, 0f);
        bgStrokeColorWidth = typedArray.getDimension(6, 0f);

        // The TypedArray is recycled only after all reads, because it must not be used once
        // recycled.
        typedArray.recycle();
    }
}
