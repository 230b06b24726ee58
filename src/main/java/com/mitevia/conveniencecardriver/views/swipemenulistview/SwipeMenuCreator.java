/*
 * Single-method callback: implementers receive a SwipeMenu in create and configure it.
 */
package com.mitevia.conveniencecardriver.views.swipemenulistview;

/**
 * 创建左滑菜单
 * @see com.mitevia.conveniencecardriver.views.swipemenulistview.SwipeMenu
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
