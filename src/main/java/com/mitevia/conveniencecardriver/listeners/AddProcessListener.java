package com.mitevia.conveniencecardriver.listeners;

import com.mitevia.conveniencecardriver.views.AddProcessDialog;

/**
 * 功能:   添加流程设置
 */
public interface AddProcessListener {

    //点击了确定添加
    void confirmAddProcess(AddProcessDialog dialog);

    //点击取消添加
    void unConfirmAddProcess(AddProcessDialog dialog);
}
