/*
 * Main screen after login, with two tab pages, mine and the rank list, switched through
 * BaseActivity.showFragment. The fragments are created fresh in every onCreate, and the first tab
 * is shown. On Android 6.0 and later, fine-location permission is requested at start if it has not
 * been granted yet.
 */
package com.mitevia.conveniencecardriver.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.fragment.MineFragment;
import com.mitevia.conveniencecardriver.fragment.RankListFragment;

/**
 * 登录后的主页面：我的、排行榜两个标签页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment[] fragments;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签页的 Fragment 在 initViews 里新建，重建时不恢复旧的
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        initViews();
        // 上班后要上传司机位置，先申请定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Before API 23 the permission is granted at install, so the runtime request is made
            // only on newer versions and only when it is missing; the request code is 1.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private void initViews() {
        // Fragment and tab arrays share indexes: 0 is the mine page and 1 is the rank list.
        fragments = new Fragment[]{new MineFragment(), new RankListFragment(1)};
        tabs = new View[]{findViewById(R.id.main_tab_mine), findViewById(R.id.main_tab_rank)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The mine tab is the starting page.
        showFragment(R.id.main_container, fragments, tabs, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_mine:
                showFragment(R.id.main_container, fragments, tabs, 0);
                break;
            case R.id.main_tab_rank:
                showFragment(R.id.main_container, fragments, tabs, 1);
                break;
            default:
                break;
        }
    }
}
