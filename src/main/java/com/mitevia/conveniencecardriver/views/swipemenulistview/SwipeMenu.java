package com.mitevia.conveniencecardriver.views.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑菜单，由SwipeMenuCreator填入菜单项
 */
public class SwipeMenu {
    private Context mContext;
    private List<String> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(String title) {
        mItems.add(title);
    }

    public List<String> getMenuItems() {
        return mItems;
    }
}
