package com.mitevia.conveniencecardriver.views.multiple_images_selector.utilities;

/**
 * 解析url的工具类
 */
public class StringUtils {
    // Parse the last Path Segment of a string delimited with '/',
    // which should be an URI separated by '/', in practice.
    public static String getLastPathSegment(String pathString) {
        String lastPathSegment = "";
        if (pathString != null && pathString.length() != 0) {
            // Trailing empty pieces are dropped, so "/a/b.jpg/" gives "b.jpg", and "/" or null
            // gives "".
            String[] pathSegments = pathString.split("/");
            if (pathSegments.length > 0) {
                lastPathSegment = pathSegments[pathSegments.length - 1];
            }
        }
        return lastPathSegment;
    }
}
