/* Stand-in for MTSortButton's IDynamicSore: a small replacement written from the app's calls. */
package fj.mtsortbutton.lib.Interface;

import android.view.View;

import java.util.List;

public interface IDynamicSore {
    /** Fills one inflated page (view) with that page's share of the data. */
    void setGridView(View view, int position, List data);
}
