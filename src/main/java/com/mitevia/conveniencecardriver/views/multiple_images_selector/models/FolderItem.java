/*
 * A folder name with a growing list of ImageItems. getImages returns the live list, so adapters
 * index it directly and see later additions.
 */
package com.mitevia.conveniencecardriver.views.multiple_images_selector.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹: 名称和其中的图片
 */
public class FolderItem {
    private String name;
    private List<ImageItem> mImages = new ArrayList<>();

    public FolderItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ImageItem> getImages() {
        return mImages;
    }

    public void addImageItem(ImageItem item) {
        mImages.add(item);
    }
}
