package com.mitevia.conveniencecardriver.listeners;

import com.mitevia.conveniencecardriver.views.NavigatePreferenceDialog;

/**
 * 功能:   导航偏好设置监听者
 */
public  interface NavigatePreferenceListener {

    //选择了第几项
    void ChoiceNavigatePreference(NavigatePreferenceDialog dialog, int position);
}
