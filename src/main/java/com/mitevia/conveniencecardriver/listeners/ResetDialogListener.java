/*
 * Declares the two callbacks that ResetDialog fires for its reset-password and cancel buttons.
 */
package com.mitevia.conveniencecardriver.listeners;

import com.mitevia.conveniencecardriver.views.ResetDialog;

public interface ResetDialogListener {

    //点击重置密码
    void resetMessageListener(ResetDialog dialog);
    //点击取消
    void cancelDialogListener(ResetDialog dialog);
}
