/*
 * Shows the driver's orders in state RCS0002 in a pull-to-refresh list, and dials the customer
 * when a row is clicked. onCreateView inflates the layout, wires the list to OnTimeFragmentAdapter
 * and posts a form request. The xUtils callback parses the JSON with Gson into
 * custormOrderBeanLsit and replaces the adapter's rows. Pull gestures post delayed messages to a
 * Handler that calls back into this fragment; handleMessage reuses the stored response and then
 * ends the refresh animation. That stored response is the only state the network callback shares
 * with the gesture handlers.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.adapter.OnTimeFragmentAdapter;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfo;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfoListMap;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 按时间管理 fragment
 */

public class OnTimeFragment extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, OnTimeFragmentAdapter.OnItemClickListener {
    /**
     * The value is taken from NewOrderFragment's class name, so log lines from here carry that
     * name.
     */
    private static final String TAG = NewOrderFragment.class.getSimpleName();
    private Context context;
    private ListView listview;
    private OnTimeFragmentAdapter adapter;
    private PullToRefreshListView refresh;
    /**
     * Stays null until the first request succeeds; handleMessage checks for null before reading
     * it.
     */
    private DriverOrderInfoListMap custormOrderBeanLsit;
    private TextView bag;


    /**
     * Uses this fragment as its callback, so messages 0 and 1 reach handleMessage below, on the
     * Looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before initView, because initView looks up its children inside layout.
        layout = inflater.inflate(R.layout.new_roder_fragment, container, false);
        initView();
        initData();
        return layout;
    }

    private void initView() {
        refresh = (PullToRefreshListView) layout.findViewById(R.id.neworder_lv);
        bag= (TextView) layout.findViewById(R.id.bag);
          /* 配置PullToRefreshListView */
        configPullToRefreshListView(refresh);
        refresh.setOnRefreshListener(this);
        listview = refresh.getRefreshableView();
        // Starts with no data; rows arrive only through updateRes and addRes.
        adapter = new OnTimeFragmentAdapter(getContext(), null, this);
        listview.setAdapter(adapter);
        // bag is shown in place of the list while the adapter has no rows.
        listview.setEmptyView(bag);
        initData();

    }

    private void initData() {
        // Sends the saved cookie as a header, plus driverId and the fixed orderState code RCS0002
        // as form fields.
        RequestParams params = new RequestParams(ServerConnection.getDriverOnTimeOrder);
        params.addHeader("cookie", BaseActivity.getCookieInfo(getContext()));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(getContext()));
        params.addBodyParameter("orderState", "RCS0002");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccdess:1eeeeee1 " + result);
                Gson gson = new Gson();
                // The parsed response is kept so the pull gestures can show it again.
                custormOrderBeanLsit = gson.fromJson(result, DriverOrderInfoListMap.class);

                //更新列表数据
                adapter.updateRes(custormOrderBeanLsit.getResult().getDriverOrder());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; the list keeps its previous rows, and a pending pull is
                // still closed by the delayed message.
                Toast.makeText(layout.getContext(), "服务器异常", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 配置PullToRefreshListView参数
     */
    private void configPullToRefreshListView(PullToRefreshListView listView) {

        // 设置下拉刷新模式
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 设置header属性
        ILoadingLayout topLayout = listView.getLoadingLayoutProxy(true, false);//获取header
        topLayout.setLastUpdatedLabel("刚刚");
        topLayout.setPullLabel("下拉可以刷新");
        topLayout.setRefreshingLabel("正在刷新...");
        topLayout.setReleaseLabel("释放可以刷新");

        // 设置footer属性
        ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);//获取footer
        footerLayout.setLastUpdatedLabel("刚刚");
        footerLayout.setPullLabel("上拉可以加载");
        footerLayout.setRefreshingLabel("正在加载...");
        footerLayout.setReleaseLabel("释放加载更多");
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down sends a new request. After 3000 ms, message 0 re-applies the last parsed
        // response and closes the header.
        initData();
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-up sends no request: after 3000 ms, message 1 appends the stored response's orders
        // to the adapter again.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onItemClick(int position, List<DriverOrderInfo> data) {
        // Any exception, such as an out-of-range position, ends in a toast instead of a crash.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
            // place the call.
            Uri data1 = Uri.parse("tel:" + data.get(position).getCustomerPhone());
            intent.setData(data1);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "获取客户电话异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // what 0 replaces the rows and what 1 appends them; both then close the refresh header or
        // footer.
        switch (message.what) {
            case 0:
                if (custormOrderBeanLsit != null) {
                    adapter.updateRes(custormOrderBeanLsit.getResult().getDriverOrder());
                }
                //设置刷新完成
                refresh.onRefreshComplete();
                break;
            case 1:
                if (custormOrderBeanLsit != null) {
                    adapter.addRes(custormOrderBeanLsit.getResult().getDriverOrder());
                }
                //设置刷新完成
                refresh.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }
}
