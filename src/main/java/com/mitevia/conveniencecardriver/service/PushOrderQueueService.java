/*
 * A started service that queues pushed orders and shows them one at a time in PopDialogActivity.
 * It also speaks grab-order results with the iFlytek speech synthesizer. A start intent carrying
 * grabOrderState "success" or "failure" is only spoken. An intent carrying an orderInfo extra is
 * wrapped in a PopDialogActivity intent and queued. The showing flag is cleared only when the
 * "EBA0001" string event arrives on the main thread, and that event starts the next queued order.
 */
package com.mitevia.conveniencecardriver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mitevia.conveniencecardriver.activities.PopDialogActivity;
import com.mitevia.conveniencecardriver.bean.OrderInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;

/**
 * 推送订单队列：一次只弹出一个订单窗口，窗口关闭（EventBus 事件 "EBA0001"）后弹出下一个；
 * 抢单结果（grabOrderState 为 success / failure）用语音播报
 */
public class PushOrderQueueService extends Service {
    private static final String TAG = PushOrderQueueService.class.getSimpleName();

    /**
     * 等待弹出的订单
     */
    private final LinkedList<Intent> orderQueue = new LinkedList<>();
    /**
     * 当前是否有订单窗口在显示
     */
    private boolean showing = false;
    private SpeechSynthesizer mTts;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // The synthesizer is created once here and released in onDestroy. onInit only logs its
        // result code.
        mTts = SpeechSynthesizer.createSynthesizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.v(TAG, "onInit " + code);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this sticky service, so nothing is spoken or
        // queued then.
        if (intent != null) {
            String grabOrderState = intent.getStringExtra("grabOrderState");
            if ("success".equals(grabOrderState)) {
                mTts.startSpeaking("抢单成功", null);
            } else if ("failure".equals(grabOrderState)) {
                mTts.startSpeaking("抢单失败", null);
            } else if (intent.hasExtra("orderInfo")) {
                OrderInfo orderInfo = intent.getParcelableExtra("orderInfo");
                Intent popIntent = new Intent(this, PopDialogActivity.class);
                // This flag is needed because a Service has no activity task of its own to start
                // the activity into.
                popIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popIntent.putExtra("orderInfo", orderInfo);
                // flag defaults to 0 when the sender left it out.
                popIntent.putExtra("flag", intent.getIntExtra("flag", 0));
                orderQueue.add(popIntent);
                showNextOrder();
            }
        }
        return START_STICKY;
    }

    /**
     * 没有订单窗口在显示时弹出队列中的下一个订单
     */
    private void showNextOrder() {
        // Only one window is shown at a time. For example, three orders arriving together start
        // the first and leave two queued until two "EBA0001" events arrive.
        if (!showing && !orderQueue.isEmpty()) {
            showing = true;
            startActivity(orderQueue.poll());
        }
    }

    /**
     * 订单窗口关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("EBA0001".equals(event)) {
            showing = false;
            showNextOrder();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mTts.stopSpeaking();
        mTts.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
