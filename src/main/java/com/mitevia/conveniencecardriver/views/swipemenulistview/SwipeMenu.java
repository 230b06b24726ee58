/*
 * Holds only the Context it was built with and returns it from getContext.
 */
package com.mitevia.conveniencecardriver.views.swipemenulistview;

import android.content.Context;

/**
 * 左滑菜单，由SwipeMenuCreator创建菜单项
 */
public class SwipeMenu {
    private Context mContext;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
