package com.mitevia.conveniencecardriver.views.multiple_images_selector;

import com.mitevia.conveniencecardriver.views.multiple_images_selector.models.ImageItem;

/**
 * The interface for the callback to be invoked
 * when a item in a RecyclerView is interacted.
 * 选择图片的事件
 */
public interface OnImageRecyclerViewInteractionListener {
    /**
     * Receives the ImageItem behind the RecyclerView item that was interacted with.
     */
    void onImageItemInteraction(ImageItem item);
}
