/*
 * Exercises the carpool side of the app against RideServer. It covers publishing a trip on
 * FreerideActivity, searching positions in ChoosePositionActivity, the trip page with its nearby
 * orders, and the order tabs of OrderActivity. The ServedGeocoder shadow replaces Geocoder's
 * lookup with a static list that each test sets before searching. The helpers replay the driver's
 * actions: choose runs a whole position search in the child activity and feeds its result back,
 * pickTime turns the time popup's wheels, pullDown drags a list to refresh it, and tripPage seeds
 * a published trip and opens its page. Tests change server.carpoolOrders between pulls and wait
 * until the lists reflect the change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.ChoosePositionActivity;
import com.mitevia.conveniencecardriver.activities.FreerideActivity;
import com.mitevia.conveniencecardriver.activities.MainActivity;
import com.mitevia.conveniencecardriver.activities.OrderActivity;
import com.mitevia.conveniencecardriver.activities.ShareOrderDetailActivity;
import com.mitevia.conveniencecardriver.adapter.OnTimeFragmentAdapter;
import com.mitevia.conveniencecardriver.bean.CustomerOrderBean;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfo;
import com.mitevia.conveniencecardriver.fragment.FinishFragment;
import com.mitevia.conveniencecardriver.fragment.NewOrderFragment;
import com.mitevia.conveniencecardriver.fragment.OnTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/** Publishing a carpool trip, choosing its positions, the trip's page and the order tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CarpoolTest.ServedGeocoder.class)
public class CarpoolTest extends TestSupport {

    /**
     * Robolectric's ShadowGeocoder keeps its results per Geocoder instance, and ChoosePositionActivity
     * makes a new Geocoder for each search: this shadow serves one list to every instance.
     */
    @Implements(Geocoder.class)
    public static class ServedGeocoder {
        /**
         * Static, so every Geocoder the activity creates sees the same list; each test assigns it
         * before it searches.
         */
        static List<Address> found = List.of();

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            // Answers the listener form of the lookup synchronously, capped at maxResults. An
            // empty list still calls back with no addresses, which the no-match test relies on.
            listener.onGeocode(found.subList(0, Math.min(maxResults, found.size())));
        }
    }

    /** Chooses a position the way the driver does and hands ChoosePositionActivity's result back. */
    private static void choose(FreerideActivity freeride, int field, String prefix, String name, double lat, double lon) {
        // The feature name is what gets typed into the search box; the first address line comes
        // back as the position detail checked below.
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, "北京市" + name);
        place.setLatitude(lat);
        place.setLongitude(lon);
        click(freeride.findViewById(field));
        // The field opens the chooser for a result. getNextStartedActivity then takes the same
        // launch off the plain started queue, so it is not mistaken for a later launch.
        ShadowActivity.IntentForResult request = shadowOf(freeride).getNextStartedActivityForResult();
        shadowOf(freeride).getNextStartedActivity();
        ServedGeocoder.found = List.of(place);
        // Starts the chooser with the exact intent the field sent, so the action that tells start
        // from arrive carries over.
        ChoosePositionActivity choose = start(ChoosePositionActivity.class, request.intent);
        setText(choose, R.id.choose_position_input, place.getFeatureName());
        click(choose.findViewById(R.id.choose_position_search));
        ListView list = choose.findViewById(R.id.choose_position_list);
        // Clicking row 0 picks the only geocoded place; the chooser sets its result synchronously,
        // so the result can be read at once.
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The extra key is built from the prefix, giving for example startPositionDetail or
        // arrivePositionDetail.
        assertEquals(place.getAddressLine(0), result.getStringExtra(prefix + "PositionDetail"));
        // Delivering the result against the original request intent routes it to the caller's
        // onActivityResult with the matching request code.
        shadowOf(freeride).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Picks today at the given 10-minute slot in MyTimePopupWindow. */
    private static void pickTime(FreerideActivity freeride, int field, int slot) {
        click(freeride.findViewById(field));
        // The time wheel counts 10-minute slots from midnight. Slot 48 is 48×10 = 480 minutes, or
        // 08:00; slot 57 is 570 minutes, or 09:30. Day wheel 0 is today.
        View popup = shadowOf(freeride.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.popup_day_wheel)).setValue(0);
        ((NumberPicker) popup.findViewById(R.id.popup_time_wheel)).setValue(slot);
        click(popup.findViewById(R.id.popup_time_confirm));
    }

    private static void submitRefused(FreerideActivity freeride, String toast) {
        // Used only for refusals made before any request, so the toast already exists right after
        // the click.
        click(freeride.findViewById(R.id.sure_submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static ListAdapter rows(Activity activity) {
        // Trip pages and order lists share the neworder_lv id; the adapter sits on the inner
        // ListView that the pull-to-refresh view wraps.
        return ((PullToRefreshListView) activity.findViewById(R.id.neworder_lv)).getRefreshableView().getAdapter();
    }

    /** A pull from the top of the list, as the driver's finger makes it. */
    private static void pullDown(ListView list) {
        // The ListView's parent is the pull-to-refresh wrapper, which is where the touches must
        // go.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.getParent();
        // Goes down at y 0, moves to 300 and lifts at 600: a downward drag from the top of the
        // list, long enough to start its refresh.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 600}}) {
            pull.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 0, move[1], 0));
        }
    }

    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the inner list of the first attached fragment of the given type, and fails the
        // test if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.neworder_lv)).getRefreshableView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** D0001's published trip in the server's state, and its page once the details are shown. */
    private ShareOrderDetailActivity tripPage() {
        // Seeds trip H0001 for the approved driver, in the same state and with the same owner the
        // publishing test finds on the server after submitting.
        RideServer.CarpoolOrder trip = new RideServer.CarpoolOrder();
        trip.hitchhikeOrderId = "H0001";
        trip.trip = true;
        trip.driverId = APPROVED;
        trip.orderState = "RCS0003";
        trip.origin = "北京西站";
        trip.earliestDepartureTime = trip.latestDepartureTime = trip.orderCreateTime = "2030-01-01 08:00:00";
        trip.freeSeatNumber = 2;
        server.carpoolOrders.put(trip.hitchhikeOrderId, trip);
        logInAs(APPROVED);
        ShareOrderDetailActivity page = start(ShareOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareOrderDetailActivity.class).putExtra("hitchhikeOrderId", "H0001"));
        // The page loads asynchronously. It counts as ready once the start position is filled and
        // the nearby list holds the server's three orders.
        idleUntil(() -> "北京西站".equals(text(page, R.id.sf_start_postition)) && rows(page).getCount() == 3);
        return page;
    }

    @Test
    public void tripIsPublishedFromTheDriverPageFieldByFieldAndThenShownWithNearbyOrders() {
        logInAs(APPROVED);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.driverCarpoolOrder));
        FreerideActivity freeride = start(FreerideActivity.class, started(main));
        // The page is ready once both counters carry their server answers: three orders nearby and
        // none waiting.
        idleUntil(() -> text(freeride, R.id.fujin_order).equals("您附近共有 3 个订单 ")
                && text(freeride, R.id.wait_dingdan).equals("您附近暂时没有订单 "));

        // Each submit is refused for the first field still empty. The calls below therefore follow
        // the form's check order: earliest time, latest time, start, end, then seats.
        submitRefused(freeride, "最早时间为空");
        pickTime(freeride, R.id.first_time, 48);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertEquals(today + " 08:00", text(freeride, R.id.first_time));
        submitRefused(freeride, "最晚时间为空");
        pickTime(freeride, R.id.later_time, 57);
        submitRefused(freeride, "上车地点为空");
        choose(freeride, R.id.sf_start_postition, "start", "北京西站", 39.894912, 116.321698);
        submitRefused(freeride, "下车地点为空");
        choose(freeride, R.id.sf_end_position, "arrive", "首都机场T3", 40.052631, 116.614012);
        submitRefused(freeride, "剩余座位数不能为空");
        click(freeride.findViewById(R.id.seat_number));
        // Dialog item 2 becomes freeSeatNumber 3 on the server, so the items count from one seat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        setText(freeride, R.id.passageMessage, "可带一个行李箱");
        click(freeride.findViewById(R.id.sure_submit));

        Intent detail = started(freeride);
        assertEquals(ShareOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H0001", detail.getStringExtra("hitchhikeOrderId"));
        RideServer.CarpoolOrder trip = server.carpoolOrders.get("H0001");
        String date = LocalDate.now().toString();
        // Joined into one string so a single assertion reports all three fields at once.
        assertEquals("RCS0003 " + APPROVED + " 3", trip.orderState + " " + trip.driverId + " " + trip.freeSeatNumber);
        // The date is today because the day wheel was set to 0; the times come from slots 48 and
        // 57.
        assertEquals(date + " 08:00:00|" + date + " 09:30:00", trip.earliestDepartureTime + "|" + trip.latestDepartureTime);
        // Coordinates are stored as integer millionths of a degree: 39.894912 becomes 39894912.
        assertEquals("北京西站 39894912 116321698", trip.origin + " " + trip.originLatitude + " " + trip.originLongitude);
        assertEquals("首都机场T3 40052631 116614012",
                trip.destination + " " + trip.destinationLatitude + " " + trip.destinationLongitude);

        ShareOrderDetailActivity page = start(ShareOrderDetailActivity.class, detail);
        idleUntil(() -> "北京西站".equals(text(page, R.id.sf_start_postition)) && rows(page).getCount() == 3);
        assertEquals("首都机场T3", text(page, R.id.sf_end_position));
        assertEquals(date + " 08:00:00", text(page, R.id.first_time));
        assertEquals(date + " 09:30:00", text(page, R.id.later_time));
        assertEquals("空座位 3 个", text(page, R.id.seat_number));
        assertEquals("可带一个行李箱", text(page, R.id.passageMessage));
    }

    @Test
    public void positionSearchRefusesAnEmptyNameAndReportsNoMatch() {
        ChoosePositionActivity choose = start(ChoosePositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePositionActivity.class).setAction("ChooseArrivePositionAction"));
        // An empty name is refused before any lookup is made.
        click(choose.findViewById(R.id.choose_position_search));
        assertEquals("地点不能为空", ShadowToast.getTextOfLatestToast());
        // An empty list makes the shadow report no addresses, so the search finds nothing.
        ServedGeocoder.found = List.of();
        setText(choose, R.id.choose_position_input, "无名之地");
        click(choose.findViewById(R.id.choose_position_search));
        assertEquals("没有找到该地点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tripPageWithoutAPublishedTripOrServerToastsAndCloses() throws Exception {
        logInAs(APPROVED);
        FreerideActivity freeride = start(FreerideActivity.class);
        // check_order opens the trip page. With no trip published, the page toasts and closes
        // itself.
        click(freeride.findViewById(R.id.check_order));
        ShareOrderDetailActivity page = start(ShareOrderDetailActivity.class, started(freeride));
        idleUntilToast("您还没有发布订单，请重新发布...");
        assertTrue(page.isFinishing());

        ShareOrderDetailActivity offline;
        // The silent proxy is open only while the page starts, so the page's first load goes to it
        // and ends in the server-error toast.
        try (ServerSocket silent = silentProxy()) {
            offline = start(ShareOrderDetailActivity.class);
        }
        idleUntilToast("服务器异常");
        // After the failed load, a pull and three seconds of main-looper time end with the page
        // finishing.
        pullDown(((PullToRefreshListView) offline.findViewById(R.id.neworder_lv)).getRefreshableView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void takingANearbyOrderGivesItToTheDriverAndCountsItAsWaiting() {
        ShareOrderDetailActivity page = tripPage();
        ListAdapter rows = rows(page);
        // Keeps the server record behind row 0 so its state can be checked after the take.
        RideServer.CarpoolOrder taken = server.carpoolOrders.get(((CustomerOrderBean) rows.getItem(0)).getHitchhikeOrderId());
        click(rows.getView(0, null, null).findViewById(R.id.sure_tog));
        // A successful take removes the order from the nearby list: two rows remain, and none has
        // its id.
        idleUntil(() -> rows.getCount() == 2 && IntStream.range(0, rows.getCount())
                .noneMatch(i -> taken.hitchhikeOrderId.equals(((CustomerOrderBean) rows.getItem(i)).getHitchhikeOrderId())));
        assertEquals("RCS0005", taken.orderState);
        assertEquals(APPROVED, taken.driverId);

        // The next order is changed on the server to belong to D0002 before the click. The take
        // then fails with the taken-by-another-driver toast.
        RideServer.CarpoolOrder gone = server.carpoolOrders.get(((CustomerOrderBean) rows.getItem(0)).getHitchhikeOrderId());
        gone.orderState = "RCS0005";
        gone.driverId = "D0002";
        click(rows.getView(0, null, null).findViewById(R.id.sure_tog));
        idleUntilToast("订单已被其他司机抢走");

        // A fresh FreerideActivity reloads its counters: one order waiting, the one taken, and one
        // nearby, since the other now belongs to D0002.
        FreerideActivity freeride = start(FreerideActivity.class);
        idleUntil(() -> text(freeride, R.id.wait_dingdan).equals("您附近共有 1 个订单 ")
                && text(freeride, R.id.fujin_order).equals("您附近共有 1 个订单 "));
    }

    @Test
    public void cancellingTheTripEndsItOnTheServer() {
        ShareOrderDetailActivity page = tripPage();
        // Moves RC0001 to the state a taken order has, so the refresh drops it from the three
        // nearby rows.
        server.carpoolOrders.get("RC0001").orderState = "RCS0005";
        pullDown(((PullToRefreshListView) page.findViewById(R.id.neworder_lv)).getRefreshableView());
        idleUntil(() -> rows(page).getCount() == 2);
        click(page.findViewById(R.id.cancel_Order));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cancel is sent only after the dialog is confirmed. The server then holds RCS0008 for
        // the trip, and the page finishes.
        click(confirm.findViewById(R.id.dialog_confirm));
        idleUntilToast("司机订单取消成功");
        assertEquals("RCS0008", server.carpoolOrders.get("H0001").orderState);
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderTabsListNearbyWaitingAndFinishedOrdersAndDialTheCustomer() throws Exception {
        logInAs(APPROVED);
        FreerideActivity freeride = start(FreerideActivity.class);
        click(freeride.findViewById(R.id.click_cus_order));
        OrderActivity nearby = start(OrderActivity.class, started(freeride));
        ListView near = list(nearby, NewOrderFragment.class);
        idleUntil(() -> near.getAdapter().getCount() == 3);

        RideServer.CarpoolOrder waiting = server.carpoolOrders.get("RC0002");
        // Assigns RC0002 to this driver in state RCS0002, so after a refresh it leaves the nearby
        // list and shows under waiting.
        waiting.orderState = "RCS0002";
        waiting.driverId = APPROVED;
        pullDown(near);
        idleUntil(() -> near.getAdapter().getCount() == 2);
        click(freeride.findViewById(R.id.wait_order));
        OrderActivity orders = start(OrderActivity.class, started(freeride));
        ListView onTime = list(orders, OnTimeFragment.class);
        idleUntil(() -> onTime.getAdapter().getCount() == 1);
        // The row view comes straight from the adapter. Its phone button launches ACTION_DIAL with
        // the customer's number.
        click(onTime.getAdapter().getView(0, null, onTime).findViewById(R.id.user_phone));
        Intent dial = started(orders);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + waiting.customerPhone, dial.getDataString());
        // A second waiting order is added on the server, and the pull must raise the waiting count
        // from one to two.
        server.carpoolOrders.get("RC0003").orderState = "RCS0002";
        server.carpoolOrders.get("RC0003").driverId = APPROVED;
        pullDown(onTime);
        idleUntil(() -> onTime.getAdapter().getCount() == 2);

        click(orders.findViewById(R.id.order_tab_finish));
        ListView done = list(orders, FinishFragment.class);
        idleUntil(() -> done.getAdapter().getCount() == 2);
        // The finished tab lists RC0004 first and RC0005 second.
        assertEquals("RC0004", ((DriverOrderInfo) done.getAdapter().getItem(0)).getHitchhikeOrderId());
        assertEquals("RC0005", ((DriverOrderInfo) done.getAdapter().getItem(1)).getHitchhikeOrderId());
        // The pull and leaving the pages both happen while the silent proxy is open. The failed
        // refresh then answers after the pages are gone and must still show its toast.
        try (ServerSocket silent = silentProxy()) {
            pullDown(done);
            leavePages(orders);
        }
        idleUntilToast("服务器异常");

        List<DriverOrderInfo> shown = new ArrayList<>(List.of(new DriverOrderInfo()));
        // The adapter starts from a one-item list; after updateRes with two items it must report a
        // count of 2.
        OnTimeFragmentAdapter adapter = new OnTimeFragmentAdapter(orders, shown, null);
        shown.add(new DriverOrderInfo());
        adapter.updateRes(shown);
        assertEquals(2, adapter.getCount());
    }
}
