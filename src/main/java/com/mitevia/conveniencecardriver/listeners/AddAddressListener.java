package com.mitevia.conveniencecardriver.listeners;

import com.mitevia.conveniencecardriver.dialog.AddDriverHomeAddressDialog;

/**
 * 功能:    添加外派驻地地址
 */
public  interface AddAddressListener {

    //点击了确定添加
    void onSureAddAddress(AddDriverHomeAddressDialog dialog);

    //点击取消添加
    void onCancelAddAddress(AddDriverHomeAddressDialog dialog);
}
