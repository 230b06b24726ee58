/*
 * Drives the push receiver end to end under Robolectric. Each push broadcasts the intent the push
 * client sends, idles the main looper so the receiver runs, then starts by hand the service the
 * receiver asked for, because Robolectric records started services without running them. One
 * PushOrderQueueService controller is created on the first push and reused, so queued orders
 * persist across pushes within a test. Activities it starts are taken from the shadow application
 * and built with show or start, while order data comes from the inherited RideServer, with the
 * driver logged in as APPROVED before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.OrderCancelActivity;
import com.mitevia.conveniencecardriver.activities.PopDialogActivity;
import com.mitevia.conveniencecardriver.activities.UserPaySuccessfulCallBackActivity;
import com.mitevia.conveniencecardriver.bean.OrderInfo;
import com.mitevia.conveniencecardriver.service.PushOrderQueueService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.elderen.client.NotificationReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Pushed orders, grab results, cancellation and payment notices, WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until a push first starts a service; stopQueue destroys it after each test.
     */
    private ServiceController<PushOrderQueueService> queue;
    /**
     * Reassigned whenever the service or a popup is built, so assertions read the newest
     * TextToSpeech instance.
     */
    private ShadowTextToSpeech tts;

    @Before
    public void logIn() {
        logInAs(APPROVED);
    }

    @After
    public void stopQueue() {
        if (queue != null) queue.destroy();
    }

    /** Sends the broadcast as the push client does; a service that MyReceiver starts is run. */
    private void push(String type, String extras) {
        app.sendBroadcast(new Intent(NotificationReceiver.ACTION)
                .putExtra(NotificationReceiver.EXTRA_TYPE, type)
                .putExtra(NotificationReceiver.EXTRA_TITLE, "订单通知")
                .putExtra(NotificationReceiver.EXTRA_MESSAGE, "乘客取消了订单")
                .putExtra(NotificationReceiver.EXTRA_EXTRAS, extras));
        // Runs the receiver's onReceive, which the broadcast only queues.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // A push the receiver ignores starts no service, and then nothing else happens.
        if (started == null) return;
        if (queue == null) {
            queue = Robolectric.buildService(PushOrderQueueService.class, started).create();
            tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        }
        // Start id 1 and flags 0 deliver the intent as onStartCommand would receive it.
        queue.withIntent(started).startCommand(0, 1);
    }

    private String callOrder(String id) {
        RideServer.CallOrder o = server.callOrders.get(id);
        // Map.of throws NullPointerException on a null value, so the chosen order must have all
        // seven fields set.
        return new Gson().toJson(Map.of("orderId", o.orderId, "orderType", o.orderType,
                "orderBeginAddress", o.orderBeginAddress, "orderTargetAddress", o.orderTargetAddress,
                "expectDistance", o.expectDistance, "expectDurationTime", o.expectDurationTime,
                "useCarTime", o.useCarTime));
    }

    private Intent next() {
        // Returns null once no started activity is left, which tests use to prove nothing else was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the popup the queue started, as the system would. */
    private ActivityController<PopDialogActivity> show(Intent intent) {
        assertEquals(PopDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PopDialogActivity> popup = Robolectric.buildActivity(PopDialogActivity.class, intent).setup();
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        return popup;
    }

    /** The system destroys a finished popup. */
    private static void close(ActivityController<PopDialogActivity> popup) {
        assertTrue(popup.get().isFinishing());
        // Pausing, stopping and destroying the finished popup as the system would lets the queue
        // move on to the next order.
        popup.pause().stop().destroy();
    }

    private static String orderId(Intent intent) {
        // A missing orderInfo extra makes getOrderId throw NullPointerException.
        return intent.<OrderInfo>getParcelableExtra("orderInfo").getOrderId();
    }

    @Test
    public void pushedOrdersQueueAndTheNextPopsUpWhenThePopupCloses() {
        push(NotificationReceiver.TYPE_PUSH_ORDER, null);
        // A push with no extras starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());

        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0002"));
        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0005"));
        Intent first = next();
        // Two pushes start only one popup; the second order waits in the queue.
        assertNull(next());
        assertEquals("OS0002", orderId(first));
        // Call orders carry flag 0; the carpool test expects 1.
        assertEquals(0, first.getIntExtra("flag", -1));
        ActivityController<PopDialogActivity> popup = show(first);
        click(popup.get().findViewById(R.id.closeImage));
        close(popup);

        Intent second = next();
        assertEquals("OS0005", orderId(second));
        PopDialogActivity rental = show(second).get();
        // A half-day rental has no destination and shows 暂无.
        assertEquals("暂无", text(rental, R.id.orderEndPosition));
        assertEquals("您听到一个半日租订单,起点三里屯太古里", tts.getLastSpokenText());
        // The rental popup closes itself after ten seconds: open at nine, finishing one second
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(rental.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rental.isFinishing());
    }

    @Test
    public void grabbingAnOpenAppointmentOrderTakesItAndATakenOneFails() {
        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0002"));
        ActivityController<PopDialogActivity> popup = show(next());
        PopDialogActivity pop = popup.get();
        assertEquals("预约订单", text(pop, R.id.orderType));
        assertEquals("西单大悦城(北门)", text(pop, R.id.orderStartPosition));
        assertEquals("北京大学(西门)", text(pop, R.id.orderEndPosition));
        assertEquals("预约时间:" + server.callOrders.get("OS0002").useCarTime, text(pop, R.id.pushOrderPredictTime));
        assertEquals("您听到一个预约订单,起点西单大悦城终点北京大学", tts.getLastSpokenText());
        click(pop.findViewById(R.id.robOrder));
        // idleUntil keeps running tasks until the grab result is spoken, since the grab goes
        // through the server first.
        idleUntil(() -> "抢单成功".equals(tts.getLastSpokenText()));
        // The server now holds the order as OS00002 with the logged-in driver.
        assertEquals("OS00002", server.callOrders.get("OS0002").orderState);
        assertEquals(APPROVED, server.callOrders.get("OS0002").driverId);
        idleUntil(pop::isFinishing);
        close(popup);

        // Pushing the same order again gives a popup whose grab fails, because the order is
        // already taken.
        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0002"));
        PopDialogActivity again = show(next()).get();
        click(again.findViewById(R.id.robOrder));
        idleUntil(() -> "抢单失败".equals(tts.getLastSpokenText()));
        idleUntil(again::isFinishing);
    }

    @Test
    public void carpoolOrderStaysOpenUntilConfirmedAndIsGivenToTheDriver() throws Exception {
        RideServer.CarpoolOrder o = server.carpoolOrders.get("RC0001");
        // Origin and destination are set before the push, so the spoken text and popup can include
        // them.
        o.origin = "北京西站";
        o.destination = "首都国际机场";
        push(NotificationReceiver.TYPE_CAR_POOL_ORDER, new Gson().toJson(Map.of("orderId", o.hitchhikeOrderId,
                "orderType", o.orderType, "orderBeginAddress", o.origin, "orderTargetAddress", o.destination,
                "useCarTime", o.earliestDepartureTime)));
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("flag", 0));
        PopDialogActivity pop = show(intent).get();
        assertEquals("顺风车订单", text(pop, R.id.orderType));
        assertEquals("确定", text(pop, R.id.robOrder));
        assertEquals("您听到一个顺风车订单,起点北京西站,终点首都国际机场", tts.getLastSpokenText());
        // Unlike the rental popup, thirty idle seconds do not close this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(pop.isFinishing());

        pop.findViewById(R.id.robOrder).performClick();
        // Steps the main looper one task at a time, sleeping while it is idle so background
        // replies can arrive, and stops as soon as 接单成功 is spoken, with a ten-second wall-clock
        // limit; that lets the next line see the popup still open.
        long end = System.currentTimeMillis() + 10000;
        while (!"接单成功".equals(tts.getLastSpokenText()) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(pop.isFinishing());
        assertEquals("RCS0002", o.orderState);
        assertEquals(APPROVED, o.driverId);
        idleUntil(pop::isFinishing);
    }

    @Test
    public void immediateOrderIsShownAsAcceptedWithoutAGrabButton() {
        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0001"));
        PopDialogActivity pop = show(next()).get();
        assertEquals("立即订单", text(pop, R.id.orderType));
        assertEquals(View.GONE, pop.findViewById(R.id.robOrder).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.pushOrderPredictTime).getVisibility());
        // Immediate orders are announced as already accepted.
        assertEquals("您有一个立即订单,接单成功!", tts.getLastSpokenText());
    }

    @Test
    public void cancellationStopsTheAnnouncementAndPostsANotificationThatOpensTheDetails() throws Exception {
        push(NotificationReceiver.TYPE_PUSH_ORDER, callOrder("OS0002"));
        show(next());
        // The popup's announcement is still running before the cancel push.
        assertFalse(tts.isStopped());
        push(NotificationReceiver.TYPE_CANCEL_ORDER, new Gson().toJson(Map.of("orderType", "预约订单",
                "orderStartAddress", "西单大悦城(北门)", "orderEndAddress", "北京大学(西门)", "orderCancelReason", "行程有变")));
        assertTrue(tts.isStopped());
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("订单通知", all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("乘客取消了订单", all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent.
        Intent open = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(OrderCancelActivity.class.getName(), open.getComponent().getClassName());
        OrderCancelActivity details = start(OrderCancelActivity.class, open);
        assertEquals("预约订单", text(details, R.id.cancel_order_type));
        assertEquals("西单大悦城(北门)", text(details, R.id.cancel_order_start));
        assertEquals("北京大学(西门)", text(details, R.id.cancel_order_end));
        assertEquals("行程有变", text(details, R.id.cancel_order_reason));

        // Waits two milliseconds before the second cancel push; the assertion below requires the
        // two notifications to carry different content intents.
        Thread.sleep(2);
        push(NotificationReceiver.TYPE_CANCEL_ORDER, new Gson().toJson(Map.of("orderCancelReason", "不用车了")));
        List<Notification> both = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, both.size());
        assertNotEquals(both.get(0).contentIntent, both.get(1).contentIntent);
    }

    @Test
    public void paymentNoticeShowsThePaidOrder() {
        push(NotificationReceiver.TYPE_PAY_SUCCESSFUL, callOrder("OS0002"));
        Intent intent = next();
        assertEquals(UserPaySuccessfulCallBackActivity.class.getName(), intent.getComponent().getClassName());
        UserPaySuccessfulCallBackActivity paid = start(UserPaySuccessfulCallBackActivity.class, intent);
        // The order number gets a prefix with a full-width colon.
        assertEquals("订单号：OS0002", text(paid, R.id.pay_order_id));
        assertEquals("西单大悦城(北门)", text(paid, R.id.pay_order_start));
        assertEquals("北京大学(西门)", text(paid, R.id.pay_order_end));
    }

    @Test
    public void grabResultPushIsSpokenWithoutAPopup() {
        // This first push creates the service and sets tts; grab results are only spoken, and no
        // activity starts.
        push(NotificationReceiver.TYPE_GRAB_ORDER_SUCCESS, callOrder("OS0002"));
        assertEquals("抢单成功", tts.getLastSpokenText());
        push(NotificationReceiver.TYPE_GRAB_ORDER_FAILURE, callOrder("OS0003"));
        assertEquals("抢单失败", tts.getLastSpokenText());
        assertNull(next());
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        // The receiver for this action registers the app id with WXAPIFactory, as the registered
        // id read back below shows.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.getRegisteredAppId());
    }
}
