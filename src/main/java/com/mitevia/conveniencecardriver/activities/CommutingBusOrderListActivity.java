package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.adapter.CommutingOrderListAdapter;
import com.mitevia.conveniencecardriver.bean.CommutingOrder;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 班车订单列表
 */
public class CommutingBusOrderListActivity extends BaseActivity {
    private static final String TAG = CommutingBusOrderListActivity.class.getSimpleName();

    private List<CommutingOrder> orderList = new ArrayList<>();
    private CommutingOrderListAdapter adapter;
    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuting_bus_order_list);
        initViews();
        initData();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        findViewById(R.id.commuting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.commuting_order_list);
        adapter = new CommutingOrderListAdapter(this, orderList);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.commuting_order_empty));
    }

    private void initData() {
        RequestParams params = new RequestParams(ServerConnection.getCommutingBusOrders);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                dialog.dismiss();
                QueryResult<List<CommutingOrder>> info = new Gson().fromJson(result,
                        new TypeToken<QueryResult<List<CommutingOrder>>>() {
                        }.getType());
                if (info.isSuccess()) {
                    orderList.clear();
                    orderList.addAll(info.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(CodeUtils.getMessageWithCode(CommutingBusOrderListActivity.this, info.getExceptionMessage()));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                showToast("服务器连接异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
