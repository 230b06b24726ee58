/*
 * Carpool order screen with three tab pages, near, accepted and finished, built fresh and switched
 * through BaseActivity.showFragment. Any "id" value other than "2", including a missing extra,
 * opens the near tab. The back button closes the screen.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.fragment.FinishFragment;
import com.mitevia.conveniencecardriver.fragment.NewOrderFragment;
import com.mitevia.conveniencecardriver.fragment.OnTimeFragment;

/**
 * 拼车订单：附近订单、已接订单、已完成订单三个标签页。
 * id 为 "1" 打开附近订单，"2" 打开已接订单
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private Fragment[] fragments;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.order_back).setOnClickListener(this);
        // Fragment order matches tab order: 0 is near, 1 is the waiting or accepted tab, and 2 is
        // finished.
        fragments = new Fragment[]{new NewOrderFragment(), new OnTimeFragment(), new FinishFragment()};
        tabs = new View[]{findViewById(R.id.order_tab_near), findViewById(R.id.order_tab_wait),
                findViewById(R.id.order_tab_finish)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // A missing extra gives null, which fails the equals check and falls to index 0.
        showFragment(R.id.order_container, fragments, tabs, "2".equals(getIntent().getStringExtra("id")) ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.order_tab_near:
                showFragment(R.id.order_container, fragments, tabs, 0);
                break;
            case R.id.order_tab_wait:
                showFragment(R.id.order_container, fragments, tabs, 1);
                break;
            case R.id.order_tab_finish:
                showFragment(R.id.order_container, fragments, tabs, 2);
                break;
            default:
                break;
        }
    }
}
