/*
 * Displays a rating as five star images. init inflates the layout and binds the images through
 * ButterKnife. setStars clamps the count to 0–5 and paints that many stars red and the rest gray,
 * and getStar returns the clamped count.
 */
package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.zalmedor.yangyu.app.R;

import java.util.List;

/**
 * 店铺评分
 */
public class CommentStarView extends LinearLayout {
    @BindViews({R.id.star_1_img, R.id.star_2_img, R.id.star_3_img, R.id.star_4_img, R.id.star_5_img})
    List<ImageView> starImgs;
    private int num;

    public CommentStarView(Context context) {
        this(context, null);
    }

    public CommentStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_rating_bar, this);
        // Binding has to follow the inflate, since the star ids exist only in the inflated layout.
        ButterKnife.bind(this);
    }

    public void setStars(int num) {
        if (num < 0) num = 0;
        if (num > 5) num = 5;
        this.num = num;
        for (int i = 0; i < starImgs.size(); i++) {
            // Example: num 3 paints indices 0, 1 and 2 red and 3 and 4 gray; setStars(7) is
            // clamped to 5 and paints all five.
            starImgs.get(i).setImageResource(i < num ? R.drawable.store_comment_star_red_ : R.drawable.store_comment_star_gray_);
        }
    }

    public int getStar() {
        return num;
    }
}
