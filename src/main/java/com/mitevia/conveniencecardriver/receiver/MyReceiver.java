/*
 * Routes push messages from NotificationReceiver to the rest of the app. Order pushes and grab
 * results are parsed from JSON into OrderInfo and sent to PushOrderQueueService. A payment push
 * opens UserPaySuccessfulCallBackActivity. A cancellation first posts an EventBus event, then
 * shows a system notification that opens OrderCancelActivity.
 */
package com.mitevia.conveniencecardriver.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.OrderCancelActivity;
import com.mitevia.conveniencecardriver.activities.UserPaySuccessfulCallBackActivity;
import com.mitevia.conveniencecardriver.bean.OrderInfo;
import com.mitevia.conveniencecardriver.service.PushOrderQueueService;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechSynthesizer;

import org.elderen.client.NotificationReceiver;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能：推送消息接收类
 */
public class MyReceiver extends NotificationReceiver {

    private SpeechSynthesizer mTts;

    /**
     * 一键叫车推送消息
     * <p/>
     * param
     * notificationTitle 推送标题
     * param
     * notificationMessage 推送内容
     * param
     * notificationExtras 实体类
     */
    @Override
    public void getPushOrderInfo(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty extras string, and the next check drops such
        // pushes after a log line.
        OrderInfo orderInfo = gson.fromJson(notificationExtras, OrderInfo.class);
        if (orderInfo == null) {
            Log.v("MyReceiver", "订单数据异常");
            return;
        }
        Log.v("MyReceiver", notificationExtras);
        Log.v("MyReceiver", orderInfo.toString());

        //判断是不是预约单
        if ("OT00001".equals(orderInfo.getOrderType())) {
            EventBus.getDefault().post("EBA0003");
        }

        Intent intent = new Intent(mContext, PushOrderQueueService.class);
        // The extra key "orderInfo" must match the key that PushOrderQueueService reads back.
        intent.putExtra("orderInfo", orderInfo);
        mContext.startService(intent);
    }

    /**
     * 拼车订单推送消息
     * <p/>
     * param
     * notificationTitle 推送标题
     * param
     * notificationMessage 推送内容
     * param
     * notificationExtras 实体类
     */
    @Override
    public void getCarPoolOrderInfo(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        Gson gson = new Gson();
        OrderInfo orderInfo = gson.fromJson(notificationExtras, OrderInfo.class);
        if (orderInfo == null) {
            Log.v("MyReceiver", "订单数据异常");
            return;
        }
        Log.v("MyReceiver", notificationExtras);
        Log.v("MyReceiver", orderInfo.toString());

        //判断是不是预约单
        if ("OT00001".equals(orderInfo.getOrderType())) {
            EventBus.getDefault().post("EBA0003");
        }

        Intent intent = new Intent(mContext, PushOrderQueueService.class);
        intent.putExtra("orderInfo", orderInfo);
        // Carpool pushes are marked with flag 1; the one-tap path sends no flag, so the service
        // can tell the two apart.
        intent.putExtra("flag", 1);//1:拼车推送
        mContext.startService(intent);
    }

    /**
     * 支付成功通知
     */
    @Override
    public void getPaySuccessfulInfo(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        // Unlike the order pushes, this handler starts the activity without checking whether
        // parsing returned null.
        OrderInfo orderInfo = new Gson().fromJson(notificationExtras, OrderInfo.class);
        Intent it = new Intent(mContext, UserPaySuccessfulCallBackActivity.class);
        // The receiver context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("orderInfo", orderInfo);
        mContext.startActivity(it);
    }

    /**
     * 订单取消推送消息
     */
    @Override
    public void getCancelOrderInfo(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        //广播停止声音：
        EventBus.getDefault().post("EBA0002");
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(mContext, OrderCancelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cancelOrderDetail", notificationExtras);
        // Casting the millisecond clock to int keeps only its low 32 bits, so the value may be
        // negative. It serves as both the PendingIntent request code and the notification id, so
        // each cancellation gets its own entry instead of replacing the previous one.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT would overwrite the extras of a matching PendingIntent; a fresh
        // request code usually means a new one is made.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setTicker("订单取消通知")
                .setAutoCancel(false)
                .setShowWhen(true);
        Notification notification = builder.build();
        // Assigning defaults directly replaces any defaults the builder set, leaving sound only.
        notification.defaults = Notification.DEFAULT_SOUND;
        // Assigning flags overwrites every flag the builder set, so only FLAG_ONLY_ALERT_ONCE
        // remains and the notification stays after it is tapped.
        notification.flags =
                Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(id, notification);
    }

    /**
     * 抢单成功推送消息
     */
    @Override
    public void getGrabOrderSuccess(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        // Success and failure results go to the same service as the same intent, differing only in
        // the "grabOrderState" string.
        OrderInfo bean = new Gson().fromJson(notificationExtras, OrderInfo.class);
        Intent intent = new Intent(mContext, PushOrderQueueService.class);
        intent.putExtra("grabOrderState", "success");
        intent.putExtra("orderInfo", bean);
        mContext.startService(intent);
    }

    /**
     * 抢单失败推送消息
     */
    @Override
    public void getGrabOrderFailure(Context mContext, String notificationTitle, String notificationMessage, String notificationExtras) {
        OrderInfo bean = new Gson().fromJson(notificationExtras, OrderInfo.class);
        Intent intent = new Intent(mContext, PushOrderQueueService.class);
        intent.putExtra("grabOrderState", "failure");
        intent.putExtra("orderInfo", bean);
        mContext.startService(intent);
    }

}
