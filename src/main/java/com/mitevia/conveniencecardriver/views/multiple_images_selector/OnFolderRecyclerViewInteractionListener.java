package com.mitevia.conveniencecardriver.views.multiple_images_selector;

import com.mitevia.conveniencecardriver.views.multiple_images_selector.models.FolderItem;

/**
 * The interface for the callback to be invoked
 * when a item in a RecyclerView is interacted.
 * 选择后图片文件夹的点击事件
 */
public interface OnFolderRecyclerViewInteractionListener {
    /**
     * Receives the FolderItem of the interacted row; the implementation decides what choosing it
     * does.
     */
    void onFolderItemInteraction(FolderItem item);
}
