/* Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: a small replacement written from the app's calls. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
