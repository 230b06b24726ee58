package com.mitevia.conveniencecardriver.views.widget.wheel;

/**
 * Numeric Wheel adapter.
 * 选择滚轮的adapter
 */
public interface WheelAdapter {
	/**
	 * 获取item数量
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return wheel item text
	 */
	String getItem(int index);

	/**
	 * 获得item的最大长度
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
