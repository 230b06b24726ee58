/*
 * An unchangeable pair of file name and absolute path. Selection elsewhere matches images by that
 * path.
 */
package com.mitevia.conveniencecardriver.views.multiple_images_selector.models;

/**
 * 一张图片: 文件名和绝对路径
 */
public class ImageItem {
    private String name;
    private String path;

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
