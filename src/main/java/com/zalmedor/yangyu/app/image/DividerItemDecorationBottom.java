package com.zalmedor.yangyu.app.image;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider after every item (below it in a vertical list).
 */
public class DividerItemDecorationBottom extends DividerItemDecoration {

    public DividerItemDecorationBottom(Context context, int orientation) {
        super(context, orientation);
    }
}
