/* Stand-in for the FlycoRoundView RoundTextView: a small replacement written from the app's calls. */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView; when the layout gives app:rv_backgroundColor it gets that fill, with app:rv_cornerRadius corners. */
public class RoundTextView extends TextView {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only rv_backgroundColor and rv_cornerRadius are read. FlycoRoundView's stroke,
        // pressed-colour and half-height radius attributes are ignored, and without
        // rv_backgroundColor no background is set at all.
        if (attrs != null && attrs.getAttributeValue(NS, "rv_backgroundColor") != null) {
            int colorRes = attrs.getAttributeResourceValue(NS, "rv_backgroundColor", 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(colorRes != 0 ? context.getResources().getColor(colorRes) : attrs.getAttributeIntValue(NS, "rv_backgroundColor", 0));
            int radiusRes = attrs.getAttributeResourceValue(NS, "rv_cornerRadius", 0);
            String radius = attrs.getAttributeValue(NS, "rv_cornerRadius");
            if (radiusRes != 0) {
                bg.setCornerRadius(context.getResources().getDimension(radiusRes));
            } else if (radius != null) {
                float value = Float.parseFloat(radius.replaceAll("[^0-9.]", ""));
                bg.setCornerRadius(radius.endsWith("px") ? value
                        : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
            }
            setBackground(bg);
        }
    }
}
