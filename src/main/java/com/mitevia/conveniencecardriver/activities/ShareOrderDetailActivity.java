/*
 * Shows the driver's current shared ride order and a pull-to-refresh list of nearby passenger
 * orders, and lets the driver cancel the order or act on a passenger order. onCreate binds the
 * views, builds the dialogs and adapter, then starts two POST requests. intData fills the order
 * fields and stores hitchhikeOrderId, and getNearCustomerOrder loads nearby orders into the
 * adapter and keeps the response in custormOrderBeanLsit. cancelOrder sends the stored
 * hitchhikeOrderId, and tapping a passenger order goes through getCustormOrder, which reruns both
 * loads afterwards. Pull gestures post delayed messages to handleMessage, which reapplies the last
 * stored nearby list.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.adapter.NearCustomerOrderAdapter;
import com.mitevia.conveniencecardriver.bean.CanscelBean;
import com.mitevia.conveniencecardriver.bean.CustomerOrderBean;
import com.mitevia.conveniencecardriver.bean.CustormOrderBeanLsit;
import com.mitevia.conveniencecardriver.bean.DriverCheckMyOrderList;
import com.mitevia.conveniencecardriver.dialog.ConfirmArrivedEndPositionDialog;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Handler.Callback serves the delayed pull messages, and OnRefreshListener2 receives both pull
 * directions. Of the two item-click interfaces, the adapter's own callback does the work.
 */
public class ShareOrderDetailActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, NearCustomerOrderAdapter.OnItemClickListener,AdapterView.OnItemClickListener{
    @Bind(R.id.reChargeBack)
    ImageView reChargeBack;
    @Bind(R.id.sf_start_postition)
    TextView sfStartPostition;
    @Bind(R.id.sf_end_position)
    TextView sfEndPosition;
    @Bind(R.id.first_time)
    TextView firstTime;
    @Bind(R.id.later_time)
    TextView laterTime;
    @Bind(R.id.seat_number)
    TextView seatNumber;
    @Bind(R.id.passageMessage)
    TextView passageMessage;
    @Bind(R.id.cancel_Order)
    TextView cancelOrder;
    @Bind(R.id.bag)
    TextView bag;
    @Bind(R.id.order_info)
    LinearLayout orderInfo;//订单提示语
    @Bind(R.id.near_state)
    TextView nearState;//附近订单的提示语
    private String TAG= ShareOrderDetailActivity.class.getSimpleName();
    /**
     * Tells getNearCustomerOrder what kind of load it is running. Its success path acts only on
     * DOWN, which replaces the adapter's rows, and every call in this class passes DOWN.
     */
    enum State {
        DOWN, UP
    }
    /**
     * One loading dialog shared by every request. Each request shows it before posting and
     * dismisses it in its callbacks.
     */
    private WhiteSnowLoadingDialog dialog;//加载框
    private DriverCheckMyOrderList shareOrderInfoList;//得到订单基本信息
    /**
     * Taken from the first driver order by intData. cancelOrder sends whatever it holds when the
     * driver confirms.
     */
    private String hitchhikeOrderId;//拼车订单id
    private ConfirmArrivedEndPositionDialog mdialog;
    private CanscelBean canscelBean;//取消订单的实体类
    /**
     * The Handler is built with this activity as its callback, so the delayed pull messages run
     * handleMessage on the thread that created the activity.
     */
    private Handler myHandler = new Handler(this);
    private NearCustomerOrderAdapter adapter;//listview的适配器
    private PullToRefreshListView refresh;
    private ListView listview;
    /**
     * Holds the last parsed nearby-orders response, which handleMessage reuses. It stays null
     * until the first response arrives.
     */
    private CustormOrderBeanLsit custormOrderBeanLsit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order_detail);
        ButterKnife.bind(this);
        // Both dialogs are created before the requests below, because each request shows the
        // loading dialog immediately.
        mdialog=new ConfirmArrivedEndPositionDialog(this);
        dialog=new WhiteSnowLoadingDialog(this);
        //初始化下拉刷新
        refresh = (PullToRefreshListView) findViewById(R.id.neworder_lv);
        configPullToRefreshListView(refresh);//配置下拉刷新
        refresh.setOnRefreshListener(this);
        // The adapter and click listener go on the inner ListView, which the pull-to-refresh view
        // only wraps.
        listview=refresh.getRefreshableView();
       // 初始化适配器
        adapter = new NearCustomerOrderAdapter(this,null,this);
        listview.setAdapter(adapter);
        // While the adapter has no rows, bag is shown in place of the list.
        listview.setEmptyView(bag);

        listview.setOnItemClickListener(this);
        // Both requests start together, so their callbacks can return in either order.
        intData();//初始化分享订单的信息
        getNearCustomerOrder(State.DOWN);//获取附近的乘客的信息
    }

    @OnClick({R.id.reChargeBack, R.id.cancel_Order})
    public void onViewClicked(View view) {
        // Both bound views arrive here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.reChargeBack://返回
                finish();
                break;
            case R.id.cancel_Order://取消订单
             showToast("点击了");
             // Taps outside the prompt do not dismiss it.
             mdialog.setCanceledOnTouchOutside(false);
             mdialog.setTitleAndContent("系统提示","是否取消订单?");
             mdialog.show();
             // Confirming closes the prompt and only then starts the cancel request.
             mdialog.setOnConfirmClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     mdialog.dismiss();
                     cancelOrder();//取消订单
                 }
             });
            mdialog.show();
            break;
        }
    }
    //取消司机订单
    private void cancelOrder(){
          // Posts driverId and hitchhikeOrderId with the session cookie. On a true success flag it
          // hides the order block and the cancel button, then closes the screen. On a false flag
          // it stays open and shows a failure toast.
          RequestParams requestParams=new RequestParams(ServerConnection.cancelOrder);
          requestParams.addHeader("cookie", getCookieInfo(this));
          requestParams.addBodyParameter("driverId",getDriverId(this));
          requestParams.addBodyParameter("hitchhikeOrderId",hitchhikeOrderId);
        Log.e(TAG, "cancelOrder: "+hitchhikeOrderId );
          dialog.show();
          x.http().post(requestParams, new Callback.CommonCallback<String>() {
              @Override
              public void onSuccess(String result) {
                  Gson gson=new Gson();
                  Log.e(TAG, "onSuccess: 333=== x"+result );
                  canscelBean=gson.fromJson(result,CanscelBean.class);
                  if (canscelBean.isSuccess()){
                      orderInfo.setVisibility(View.GONE);
                      cancelOrder.setVisibility(View.GONE);
                      showToast("司机订单取消成功");
                      // onFinished still runs after this and dismisses the loading dialog.
                      finish();
                  }else{
                      showToast("取消失败");
                  }
              }

              @Override
              public void onError(Throwable ex, boolean isOnCallback) {
              Log.e(TAG, "onError: "+ex.getMessage() );
                  dialog.dismiss();
                  showToast("服务器异常");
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
    //配置订单的刷新状态
    private void configPullToRefreshListView(PullToRefreshListView lv) {
        // Only the pull-down gesture is enabled, and the header labels below cover its pull,
        // release and refreshing states.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 头部刷新的配置
        final ILoadingLayout rpLL = lv.getLoadingLayoutProxy(true, false);
        rpLL.setLastUpdatedLabel("刚刚");
        rpLL.setPullLabel("下拉可以刷新");
        rpLL.setRefreshingLabel("正在刷新...");
        rpLL.setReleaseLabel("释放可以刷新");
        // 尾部刷新的配置
        final ILoadingLayout rpLL2 = lv.getLoadingLayoutProxy(false, true);
        rpLL2.setLastUpdatedLabel("刚刚");
        rpLL2.setPullLabel("上拉可以加载");
        rpLL2.setRefreshingLabel("正在加载...");
        rpLL2.setReleaseLabel("释放加载更多");
    }
    /**
     * 初始化分享订单的数据
     */
    private void intData(){
        // Requests the driver's orders with orderState RCS0003 and the session cookie, and shows
        // only the first order returned.
        RequestParams requestParams=new RequestParams(ServerConnection.getOrderByOrderId);
        requestParams.addHeader("cookie", getCookieInfo(this));
        requestParams.addBodyParameter("orderState","RCS0003");
        requestParams.addBodyParameter("driverId",getDriverId(this));//司机用户的ID
        Log.v(TAG,requestParams.toString());
        dialog.show();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                Gson gson =new Gson();
                shareOrderInfoList = gson.fromJson(result, DriverCheckMyOrderList.class);
                // Each level is checked in order, so a missing response, result or driverOrder
                // list, or an empty list, closes the screen before get(0) is reached.
                if (shareOrderInfoList==null||shareOrderInfoList.getResult()==null||shareOrderInfoList.getResult().getDriverOrder()==null ||shareOrderInfoList.getResult().getDriverOrder().size()==0){
                    Toast.makeText(ShareOrderDetailActivity.this,"您还没有发布订单，请重新发布...",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                hitchhikeOrderId=shareOrderInfoList.getResult().getDriverOrder().get(0).getHitchhikeOrderId();
                // Appending "" turns a null value into the text "null" instead of passing null to
                // setText.
                sfEndPosition.setText(shareOrderInfoList.getResult().getDriverOrder().get(0).getDestination()+"");//拼车的结束地点
                sfStartPostition.setText(shareOrderInfoList.getResult().getDriverOrder().get(0).getOrigin()+"");//拼车的出发地点
                firstTime.setText(shareOrderInfoList.getResult().getDriverOrder().get(0).getEarliestDepartureTime()+"");//最早出发时间
                laterTime.setText(shareOrderInfoList.getResult().getDriverOrder().get(0).getLatestDepartureTime()+"");//最晚出发时间
                // Example: a free seat count of 3 produces the text "空座位 3 个".
                seatNumber.setText("空座位 "+shareOrderInfoList.getResult().getDriverOrder().get(0).getFreeSeatNumber()+" 个");//空座位的数量
                passageMessage.setText(shareOrderInfoList.getResult().getDriverOrder().get(0).getPassengerMessage());//乘客留言的信息
                // An empty id hides the order block and the cancel button, and any other id shows
                // them.
                if (hitchhikeOrderId.equals("")){
                    orderInfo.setVisibility(View.GONE);
                    cancelOrder.setVisibility(View.GONE);
                }else {
                    orderInfo.setVisibility(View.VISIBLE);
                    cancelOrder.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: "+ex.getMessage() );
                dialog.dismiss();
                showToast("服务器异常");
                // A failed load closes the screen, since there would be no order to show.
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                finish();
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
    /**
     * 获取附近的乘客的信息
     */
    private void getNearCustomerOrder(final State state) {
        // Posts only driverId with the cookie. On a true success flag it sets the nearby hint's
        // visibility from whether the list has entries, and for DOWN it replaces the adapter's
        // rows. onFinished always ends the pull-to-refresh animation, which is what stops a
        // pull-down spinner after a refetch.
        RequestParams requestParams=new RequestParams(ServerConnection.nearCusOrder);
        requestParams.addHeader("cookie",getCookieInfo(this));
        requestParams.addBodyParameter("driverId",getDriverId(this));
        dialog.show();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess:dddddd"+result );
                Gson gson = new Gson();
                custormOrderBeanLsit = gson.fromJson(result,CustormOrderBeanLsit.class);
                // The first entry's origin is logged only when the list exists and is non-empty.
                if (custormOrderBeanLsit.getResult()!=null && custormOrderBeanLsit.getResult().size()>0) {
                    Log.e(TAG, "onSuccess1111: "+custormOrderBeanLsit.getResult().get(0).getOrigin() );
                }
                if (custormOrderBeanLsit.isSuccess()) {
                    if (custormOrderBeanLsit.getResult()==null||custormOrderBeanLsit.getResult().size()==0){
                        // With no nearby orders the hint hides, and bag shows as the list's empty
                        // view.
                        nearState.setVisibility(View.GONE);
                    }else{
                        nearState.setVisibility(View.VISIBLE);
                    }
                    // DOWN is the only branch, so any other state leaves the adapter unchanged.
                    switch (state) {
                        case DOWN:
                            adapter.updateRes(custormOrderBeanLsit.getResult());
                            break;
                    }
                }else {
                    // On a false success flag the server's message is toasted, and the adapter
                    // keeps its current rows.
                    showToast(custormOrderBeanLsit.getSuccessMessage());
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError: dd"+ex.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG,"onCancelled: dd"+cex.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                refresh.onRefreshComplete();
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down refetches now, and three seconds later sends message 1. That message
        // replaces the rows with whatever custormOrderBeanLsit holds at that moment.
        getNearCustomerOrder(State.DOWN);
        myHandler.sendEmptyMessageDelayed(1, 3000);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up fetches nothing. After three seconds, message 0 appends the last stored list
        // to the adapter.
        myHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private int position;

    @Override
    public void onItemClick(int i, final List<CustomerOrderBean> data) {
        // Forwards the adapter's row index together with the list it indexes into.
        getCustormOrder(i,data);
    }
    private void getCustormOrder(int i, final List<CustomerOrderBean> data){
        // Sends the tapped order's hitchhikeOrderId with driverId. On success it reruns both loads
        // whatever the server's flag says, and it shows a toast only when the flag is false.
        RequestParams requestParams=new RequestParams(ServerConnection.getCustormOrder);
        requestParams.addHeader("cookie",getCookieInfo(this));
        requestParams.addBodyParameter("driverId",getDriverId(this));
        requestParams.addBodyParameter("hitchhikeOrderId",data.get(i).getHitchhikeOrderId());
         dialog.show();
         x.http().post(requestParams, new Callback.CommonCallback<String>() {
             @Override
             public void onSuccess(String result) {
                 Log.e(TAG, "onSuccess: "+result );
                 CanscelBean grab = new Gson().fromJson(result, CanscelBean.class);
                 if (!grab.isSuccess()) {
                     // CodeUtils.getMessageWithCode turns the returned exception message into the
                     // text shown in the toast.
                     showToast(CodeUtils.getMessageWithCode(ShareOrderDetailActivity.this, grab.getExceptionMessage()));
                 }
                 // getNearCustomerOrder shows the dialog before the dismiss below runs, and
                 // intData then shows it again.
                 getNearCustomerOrder(State.DOWN);//重新获取附近的乘客订单
                 dialog.dismiss();
                 intData();//重新初始化一下分享订单
             }
             @Override
             public void onError(Throwable ex, boolean isOnCallback) {
                 dialog.dismiss();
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

    @Override
    public boolean handleMessage(Message msg) {
        // The codes match the pull listeners: 0 appends the stored list, and 1 replaces the
        // adapter's rows with it. Both cases end the refresh animation.
        switch (msg.what){
            case 0:
                // Skips the adapter when a pull happens before any nearby-orders response has been
                // parsed.
                if (custormOrderBeanLsit != null) {
                    adapter.addRes(custormOrderBeanLsit.getResult());
                }
                refresh.onRefreshComplete();
                break;
            case 1:
                if (custormOrderBeanLsit != null) {
                    adapter.updateRes(custormOrderBeanLsit.getResult());
                }
                refresh.onRefreshComplete();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which is empty by
        // default.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears every queued message, so a pending delayed refresh cannot reach the adapter or
        // list after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
