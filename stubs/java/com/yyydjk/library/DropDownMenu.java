/* Stand-in for the DropDownMenu library's DropDownMenu: a small replacement written from the app's calls. */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of tabs, one per map entry in the map's order, over a panel. Tapping a tab opens its view in the panel
 * (tapping the open tab again closes it); closeMenu() closes the panel and shows the chosen title on the open tab.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout panel;
    private final List<TextView> tabs = new ArrayList<>();
    private int openTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDropDownMenu(Map<MenuData, View> menus) {
        tabBar.removeAllViews();
        panel.removeAllViews();
        tabs.clear();
        openTab = -1;
        panel.setVisibility(GONE);
        for (Map.Entry<MenuData, View> entry : menus.entrySet()) {
            final int index = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(entry.getKey().getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> switchMenu(index));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            View view = entry.getValue();
            view.setVisibility(GONE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            panel.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        if (openTab == index) {
            close();
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            panel.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            tabs.get(i).setTextColor(i == index ? Color.RED : Color.DKGRAY);
        }
        openTab = index;
        panel.setVisibility(VISIBLE);
    }

    private void close() {
        if (openTab >= 0) tabs.get(openTab).setTextColor(Color.DKGRAY);
        openTab = -1;
        panel.setVisibility(GONE);
    }

    /** position is the chosen row of the open tab's list; the tab shows data's title. */
    public void closeMenu(int position, MenuData data) {
        if (openTab >= 0) tabs.get(openTab).setText(data.getTitle());
        close();
    }
}
