/*
 * Lists the orders returned by the ServerConnection.nearCusOrder endpoint in a pull-to-refresh
 * list. Each fetch posts the driver id with the session cookie, parses the reply into
 * CustormOrderBeanLsit, keeps it in a field and gives its result list to the adapter. A pull-down
 * starts a new fetch and, three seconds later through the Handler, reapplies the kept list and
 * ends the refresh animation. A pull-up just waits three seconds and appends the kept list.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.content.Context;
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
import com.mitevia.conveniencecardriver.adapter.NewOrderFragmentAdapter;
import com.mitevia.conveniencecardriver.bean.CustomerOrderBean;
import com.mitevia.conveniencecardriver.bean.CustormOrderBeanLsit;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewOrderFragment extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, NewOrderFragmentAdapter.OnItemClickListener {

    private static final String TAG = NewOrderFragment.class.getSimpleName();
    private PullToRefreshListView refresh;
    /**
     * Created with the fragment, so it uses the looper of the constructing thread; what values 0
     * and 1 are handled in handleMessage.
     */
    private Handler handler = new Handler(this);
    private ListView listview;
    private NewOrderFragmentAdapter adapter;
    private TextView bag;
    private Context context;
    /**
     * Last parsed reply, read by handleMessage; a delayed message that comes before any reply
     * finds it null and only ends the refresh.
     */
    private CustormOrderBeanLsit custormOrderBeanLsit;
    private WhiteSnowLoadingDialog dialog;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.new_roder_fragment, container, false);
        // Must exist before initView, because initView calls initData, which shows it.
        dialog = new WhiteSnowLoadingDialog(getContext());
        initView();
        initData();
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    private void initView() {
        refresh = (PullToRefreshListView) layout.findViewById(R.id.neworder_lv);
        bag = (TextView) layout.findViewById(R.id.bag);
        configPullToRefreshListView(refresh);
        refresh.setOnRefreshListener(this);
        listview = refresh.getRefreshableView();
        // Starts with null data; item clicks come back to this fragment's onItemClick.
        adapter = new NewOrderFragmentAdapter(getContext(), null, this);
        listview.setAdapter(adapter);
        // The ListView shows bag while the adapter reports no items.
        listview.setEmptyView(bag);
        initData();

    }

    private void initData() {
        RequestParams params = new RequestParams(ServerConnection.nearCusOrder);
        params.addHeader("cookie", BaseActivity.getCookieInfo(getContext()));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(getContext()));
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccdess:11 " + result);
                Gson gson = new Gson();
                // The result list replaces the adapter contents. The dialog is not dismissed here;
                // onFinished does that.
                custormOrderBeanLsit = gson.fromJson(result, CustormOrderBeanLsit.class);
                adapter.updateRes(custormOrderBeanLsit.getResult());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 配置PullToRefreshListView
     *
     * @param listView
     */
    private void configPullToRefreshListView(PullToRefreshListView listView) {
        // 设置模式，只可以下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 配置listView的属性--上方的布局
        ILoadingLayout layout = listView.getLoadingLayoutProxy(true, false);
        layout.setLastUpdatedLabel("刚刚");
        layout.setPullLabel("下拉可以刷新");
        layout.setRefreshingLabel("正在刷新...");
        layout.setReleaseLabel("释放可以刷新");
        // listView的下方布局
        layout = listView.getLoadingLayoutProxy(false, true);
        layout.setLastUpdatedLabel("刚刚");
        layout.setPullLabel("上拉可以加载");
        layout.setRefreshingLabel("正在加载...");
        layout.setReleaseLabel("释放加载更多");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
        // The 3000 ms delay is not tied to the request, so the indicator ends after three seconds
        // whether or not the reply has come, and case 0 applies whatever list is stored.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request is made; after three seconds case 1 appends the stored list through addRes.
        handler.sendEmptyMessageDelayed(1, 3000);

    }

    @Override
    public void onItemClick(int position, List<CustomerOrderBean> data) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (custormOrderBeanLsit != null) {
                    adapter.updateRes(custormOrderBeanLsit.getResult());
                }
                refresh.onRefreshComplete();
                break;
            case 1:
                if (custormOrderBeanLsit != null) {
                    adapter.addRes(custormOrderBeanLsit.getResult());
                }
                refresh.onRefreshComplete();
                break;
            default:
                break;

        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // because the Handler is not subclassed.
        return false;
    }
}
