/*
 * Adapter base that adds a per-row swipe switch to list items.
 */
package com.mitevia.conveniencecardriver.views.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 一个扩展的BaseAdapter，可按位置控制item是否允许左滑
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {
    /**
     * Returns true for every position unless a subclass overrides it.
     */
    public boolean getSwipeEnableByPosition(int position){
        return true;
    }
}
