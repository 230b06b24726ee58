/*
 * An abstract broadcast receiver for push messages. It ignores any intent whose action is not
 * ACTION, reads the type, title, message and extras as strings, and calls the one abstract handler
 * matching the type. Subclasses implement all six handlers. The base passes the strings on
 * unchanged, including nulls for missing extras, and does not parse the extras JSON.
 */
package org.elderen.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送消息接收基类：推送客户端收到消息后发出一条广播（ACTION），
 * 本类按消息类型（EXTRA_TYPE）分发到对应的方法。
 */
public abstract class NotificationReceiver extends BroadcastReceiver {

    /** 推送广播的 action */
    public static final String ACTION = "org.elderen.client.NOTIFICATION";
    /** 消息类型，取值见 TYPE_* */
    public static final String EXTRA_TYPE = "notificationType";
    /** 推送标题 */
    public static final String EXTRA_TITLE = "notificationTitle";
    /** 推送内容 */
    public static final String EXTRA_MESSAGE = "notificationMessage";
    /** 附加的 JSON 数据 */
    public static final String EXTRA_EXTRAS = "notificationExtras";

    /**
     * These six values are the only types that reach a handler.
     */
    public static final String TYPE_PUSH_ORDER = "pushOrder";
    public static final String TYPE_CAR_POOL_ORDER = "carPoolOrder";
    public static final String TYPE_PAY_SUCCESSFUL = "paySuccessful";
    public static final String TYPE_CANCEL_ORDER = "cancelOrder";
    public static final String TYPE_GRAB_ORDER_SUCCESS = "grabOrderSuccess";
    public static final String TYPE_GRAB_ORDER_FAILURE = "grabOrderFailure";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with no action is ignored instead of throwing.
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra comes back as null and is passed to the handler as it is.
        String type = intent.getStringExtra(EXTRA_TYPE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        String extras = intent.getStringExtra(EXTRA_EXTRAS);
        // Because the constants are compared first, a null or unknown type matches no branch and
        // the broadcast is dropped without any call.
        if (TYPE_PUSH_ORDER.equals(type)) {
            getPushOrderInfo(context, title, message, extras);
        } else if (TYPE_CAR_POOL_ORDER.equals(type)) {
            getCarPoolOrderInfo(context, title, message, extras);
        } else if (TYPE_PAY_SUCCESSFUL.equals(type)) {
            getPaySuccessfulInfo(context, title, message, extras);
        } else if (TYPE_CANCEL_ORDER.equals(type)) {
            getCancelOrderInfo(context, title, message, extras);
        } else if (TYPE_GRAB_ORDER_SUCCESS.equals(type)) {
            getGrabOrderSuccess(context, title, message, extras);
        } else if (TYPE_GRAB_ORDER_FAILURE.equals(type)) {
            getGrabOrderFailure(context, title, message, extras);
        }
    }

    /** 一键叫车订单 */
    public abstract void getPushOrderInfo(Context context, String notificationTitle, String notificationMessage, String notificationExtras);

    /** 拼车订单 */
    public abstract void getCarPoolOrderInfo(Context context, String notificationTitle, String notificationMessage, String notificationExtras);

    /** 支付成功 */
    public abstract void getPaySuccessfulInfo(Context context, String notificationTitle, String notificationMessage, String notificationExtras);

    /** 订单取消 */
    public abstract void getCancelOrderInfo(Context context, String notificationTitle, String notificationMessage, String notificationExtras);

    /** 抢单成功 */
    public abstract void getGrabOrderSuccess(Context context, String notificationTitle, String notificationMessage, String notificationExtras);

    /** 抢单失败 */
    public abstract void getGrabOrderFailure(Context context, String notificationTitle, String notificationMessage, String notificationExtras);
}
