/*
 * Supplies rows to the multi-type list adapter of BaseRecyclerViewAdapterHelper. getItemType
 * returns the stored type, so setType has to be called before the row is shown.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A title/content row whose type picks the row layout.
 */
public class TLXHLiwangBean implements MultiItemEntity {
    private int type;
    private String title;
    private String rContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getrContent() {
        return rContent;
    }

    public void setrContent(String rContent) {
        this.rContent = rContent;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
