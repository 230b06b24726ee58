/*
 * Maps a server error code to display text using the error_codes string array, and returns the
 * code itself when no entry matches.
 */
package com.mitevia.conveniencecardriver.utils;

import android.content.Context;

import com.mitevia.conveniencecardriver.R;

/**
 * 服务器错误状态码转换为提示信息
 */
public class CodeUtils {

    /**
     * error_codes 中每一项为 "状态码:提示信息"；找不到状态码时原样返回
     */
    public static String getMessageWithCode(Context context, String code) {
        String[] codes = context.getResources().getStringArray(R.array.error_codes);
        for (String item : codes) {
            // The entry is split at its first colon, so the message may itself contain colons. For
            // example, "E01:a:b" matches the code "E01" and returns "a:b".
            int index = item.indexOf(':');
            if (item.substring(0, index).equals(code)) {
                return item.substring(index + 1);
            }
        }
        return code;
    }
}
