// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (com.chad.library), from its callers.
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which layout shows it. */
public interface MultiItemEntity {
    int getItemType();
}
