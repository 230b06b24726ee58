/*
 * A progress dialog preset with the text 加载中... that stays open when the user touches outside it.
 */
package com.mitevia.conveniencecardriver.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的加载框
 */
public class WhiteSnowLoadingDialog extends ProgressDialog {

    public WhiteSnowLoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
