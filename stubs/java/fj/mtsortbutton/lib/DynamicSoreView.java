/* Stand-in for MTSortButton's DynamicSoreView: a small replacement written from the app's calls. */
package fj.mtsortbutton.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import fj.mtsortbutton.lib.Interface.IDynamicSore;

/**
 * Pages of buttons: init() splits the data into pages of 10, inflates the page layout for each and lets the
 * IDynamicSore fill it; a row of dots under the pager (the view with the app's id "llIndicator") marks the page.
 */
public class DynamicSoreView extends LinearLayout {
    private static final int PAGE_SIZE = 10;
    private static final int COLUMNS = 5;
    private final ViewPager viewPager;
    private final LinearLayout llIndicator;
    private final List<View> pages = new ArrayList<>();
    private IDynamicSore iDynamicSore;
    private int gridLayout;

    public DynamicSoreView(Context context) {
        this(context, null);
    }

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        llIndicator = new LinearLayout(context);
        llIndicator.setGravity(Gravity.CENTER);
        int id = getResources().getIdentifier("llIndicator", "id", context.getPackageName());
        llIndicator.setId(id != 0 ? id : View.generateViewId());
        addView(llIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * getResources().getDisplayMetrics().density)));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setiDynamicSore(IDynamicSore iDynamicSore) {
        this.iDynamicSore = iDynamicSore;
    }

    /** The layout inflated for each page. */
    public void setGridView(int layoutRes) {
        gridLayout = layoutRes;
    }

    public void setNumColumns(GridView gridView) {
        gridView.setNumColumns(COLUMNS);
    }

    public void init(List<?> data) {
        pages.clear();
        llIndicator.removeAllViews();
        for (int start = 0, page = 0; start < data.size(); start += PAGE_SIZE, page++) {
            View view = LayoutInflater.from(getContext()).inflate(gridLayout, viewPager, false);
            iDynamicSore.setGridView(view, page, new ArrayList<>(data.subList(start, Math.min(data.size(), start + PAGE_SIZE))));
            pages.add(view);
            View dot = new View(getContext());
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            llIndicator.addView(dot, lp);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        markIndicator(0);
    }

    private void markIndicator(int position) {
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            llIndicator.getChildAt(i).setBackground(d);
        }
    }
}
