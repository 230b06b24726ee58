/*
 * Reports whether external storage is mounted with read-write access. The read-only mounted state
 * does not count.
 */
package com.mitevia.conveniencecardriver.utils;

import android.os.Environment;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
