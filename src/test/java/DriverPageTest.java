/*
 * Covers MainActivity for an approved driver and the screens it opens. The tests take in
 * work-state changes with the location service, answers that arrive after a page is left, tab
 * fragments after recreation, location upload, ranking, order lists, recharge and logout. mainPage
 * logs in, opens the page and waits for the driver's name, so each test that uses it starts from a
 * loaded page. Screens are compared with RideServer's records, and tests change those records
 * directly to put orders into a given state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.activities.CommutingBusOrderListActivity;
import com.mitevia.conveniencecardriver.activities.LoginActivity;
import com.mitevia.conveniencecardriver.activities.MainActivity;
import com.mitevia.conveniencecardriver.activities.OrderListActivity;
import com.mitevia.conveniencecardriver.activities.RechargeActivity;
import com.mitevia.conveniencecardriver.activities.SettingActivity;
import com.mitevia.conveniencecardriver.bean.RankInfo;
import com.mitevia.conveniencecardriver.fragment.MineFragment;
import com.mitevia.conveniencecardriver.fragment.RankListFragment;
import com.mitevia.conveniencecardriver.service.UploadLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/** The driver's page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DriverPageTest extends TestSupport {

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MainActivity mainPage() {
        logInAs(APPROVED);
        MainActivity main = start(MainActivity.class);
        // Waits for the name first, so the driver info has loaded before the number is read.
        idleUntil(() -> "张师傅".equals(text(main, R.id.deiverName)));
        assertEquals("10001", text(main, R.id.deiverNumber));
        return main;
    }

    @Test
    public void workStateCycleChangesTheServerAndTheButtonsAndRunsTheLocationService() {
        MainActivity main = mainPage();
        RideServer.Driver driver = server.drivers.get(APPROVED);
        click(main.findViewById(R.id.go_rest));
        // Going to rest is refused while the driver is not at work.
        idleUntilToast("当前状态不能进行此操作");

        // Starting work sets DS00002, swaps the start button for off-work and rest, and starts
        // UploadLocationService.
        click(main.findViewById(R.id.driverStatus));
        idleUntil(() -> visible(main, R.id.go_rest));
        assertEquals("DS00002", driver.driverState);
        assertTrue(visible(main, R.id.off_work) && !visible(main, R.id.driverStatus));
        assertEquals(UploadLocationService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // Rest and its end toggle the state between DS00007 and DS00002; going off work then sets
        // DS00001 and stops the service.
        click(main.findViewById(R.id.go_rest));
        idleUntil(() -> visible(main, R.id.stop_rest));
        assertEquals("DS00007", driver.driverState);
        click(main.findViewById(R.id.stop_rest));
        idleUntil(() -> visible(main, R.id.go_rest));
        assertEquals("DS00002", driver.driverState);

        click(main.findViewById(R.id.off_work));
        idleUntil(() -> visible(main, R.id.driverStatus));
        assertEquals("DS00001", driver.driverState);
        assertEquals(UploadLocationService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void answersThatArriveAfterTheDriverLeftTheMainPageAreStillHandled() throws Exception {
        MainActivity main = mainPage();
        click(main.findViewById(R.id.driverStatus));
        idleUntil(() -> visible(main, R.id.off_work));
        // performClick is called directly and the page is left before the answer arrives. The
        // stopped service shows the late answer was still handled.
        main.findViewById(R.id.off_work).performClick();
        leavePages(main);
        idleUntil(() -> shadowOf(main.getApplication()).getNextStoppedService() != null);

        MainActivity again = mainPage();
        // The click goes through the silent proxy and the page is left inside the try, yet the
        // connection-failure toast must still appear.
        try (ServerSocket silent = silentProxy()) {
            again.findViewById(R.id.driverStatus).performClick();
            leavePages(again);
        }
        idleUntilToast("服务器连接异常");
    }

    @Test
    public void recreatedMainPageShowsOnePagePerTab() {
        logInAs(APPROVED);
        // The rank tab is clicked before and after recreate. The saved fragments are reused, so
        // exactly two exist, with only the rank page visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.main_tab_rank));
        MainActivity main = controller.recreate().get();
        click(main.findViewById(R.id.main_tab_rank));
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof MineFragment && pages.get(0).isHidden());
        assertTrue(pages.get(1) instanceof RankListFragment && pages.get(1).isVisible());
    }

    @Test
    public void locationUpdatesReachTheServerWhileTheServiceRuns() {
        logInAs(APPROVED);
        // Only create is run, and that is enough for simulated GPS fixes to reach the server.
        Robolectric.buildService(UploadLocationService.class).create();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.915123);
        location.setLongitude(116.403456);
        shadowOf(manager).simulateLocation(location);
        RideServer.Driver driver = server.drivers.get(APPROVED);
        idleUntil(() -> driver.latitude != null);
        // The server keeps millionths of a degree: 39.915123 becomes 39915123.
        assertEquals(39915123, (int) driver.latitude);
        assertEquals(116403456, (int) driver.longitude);
    }

    @Test
    public void rankingShowsTheDriversAndTheOwnRowOrDashesWithoutIt() {
        MainActivity main = mainPage();
        click(main.findViewById(R.id.main_tab_rank));
        ListAdapter adapter = ((PullToRefreshListView) main.findViewById(R.id.orderListView)).getRefreshableView().getAdapter();
        idleUntil(() -> adapter.getCount() > 1);
        // The last row is the driver's own, and its rank and order count are copied into the
        // summary fields.
        RankInfo own = (RankInfo) adapter.getItem(adapter.getCount() - 1);
        assertEquals("我", own.getDriverName());
        assertEquals(String.valueOf(own.getNum()), text(main, R.id.mine_rank));
        assertEquals(String.valueOf(own.getOrderCount()), text(main, R.id.mine_ordercounts));
        assertEquals(1, ((RankInfo) adapter.getItem(0)).getNum());

        // D9999 has no row of its own, so the own-rank field shows dashes while the list still
        // shows the other drivers.
        logInAs("D9999");
        MainActivity stranger = start(MainActivity.class);
        click(stranger.findViewById(R.id.main_tab_rank));
        ListAdapter list = ((PullToRefreshListView) stranger.findViewById(R.id.orderListView)).getRefreshableView().getAdapter();
        idleUntil(() -> list.getCount() > 0);
        assertEquals("--", text(stranger, R.id.mine_rank));
    }

    @Test
    public void historyOrdersListTheFinishedOnes() {
        MainActivity main = mainPage();
        click(main.findViewById(R.id.driverHistoryOrder));
        Intent intent = started(main);
        // orderType 0 is the history list, where the pick-passenger button is hidden.
        assertEquals(0, intent.getIntExtra("orderType", -1));
        OrderListActivity history = start(OrderListActivity.class, intent);
        ListView list = history.findViewById(R.id.order_list_view);
        idleUntil(() -> list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.adapterOrderPickPassenger).getVisibility());
    }

    @Test
    public void appointmentOrderIsCalledAndItsPassengerPickedUp() {
        // Assigns OS0002 to this driver in state OS00002 so it lists as an appointment. Picking up
        // moves it to OS00003, where a second pick is refused.
        RideServer.CallOrder order = server.callOrders.get("OS0002");
        order.orderState = "OS00002";
        order.driverId = APPROVED;
        logInAs(APPROVED);
        OrderListActivity appointments = start(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("orderType", 1));
        assertEquals("预约订单", text(appointments, R.id.order_list_title));
        ListView list = appointments.findViewById(R.id.order_list_view);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);

        click(row.findViewById(R.id.adapterOrderCallPhone));
        Intent dial = started(appointments);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order.customerPhone, dial.getDataString());

        click(row.findViewById(R.id.adapterOrderPickPassenger));
        idleUntilToast("已接到乘客");
        assertEquals("OS00003", order.orderState);
        click(row.findViewById(R.id.adapterOrderPickPassenger));
        idleUntilToast("当前状态不能进行此操作");
    }

    @Test
    public void commutingBusOrdersAreListed() {
        MainActivity main = mainPage();
        click(main.findViewById(R.id.commuting_bus_history_order));
        CommutingBusOrderListActivity commuting = start(CommutingBusOrderListActivity.class, started(main));
        ListView list = commuting.findViewById(R.id.commuting_order_list);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // The first row matches the first value in the iteration order of server.commutingOrders.
        RideServer.CommutingOrder first = server.commutingOrders.values().iterator().next();
        assertEquals(first.itineraryName, ((android.widget.TextView) row.findViewById(R.id.line_name)).getText().toString());
    }

    @Test
    public void rechargeShowsTheDiscountAndIsAnsweredUnpaid() {
        MainActivity main = mainPage();
        click(main.findViewById(R.id.driverRecharge));
        RechargeActivity recharge = start(RechargeActivity.class, started(main));
        // The rate arrives from the server; contains allows for text around 0.95.
        idleUntil(() -> text(recharge, R.id.recharge_discount_rate).contains("0.95"));
        assertEquals(server.walletRechargeDiscountRateRemark, text(recharge, R.id.recharge_discount_remark));
        click(recharge.findViewById(R.id.recharge_submit));
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        setText(recharge, R.id.recharge_money, "100");
        click(recharge.findViewById(R.id.recharge_submit));
        // The amount passes the local checks, and the payment step then ends unpaid.
        idleUntilToast("支付未完成");
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        MainActivity main = mainPage();
        // Sets a session on the server so the logout can be seen clearing it.
        server.drivers.get(APPROVED).session = "S1";
        click(main.findViewById(R.id.driverSetting));
        SettingActivity setting = start(SettingActivity.class, started(main));
        click(setting.findViewById(R.id.setting_logout));
        Intent login = started(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK drops the earlier screens, and the stored driver id is emptied on logout.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", BaseActivity.getDriverId(setting));
        assertEquals(null, server.drivers.get(APPROVED).session);
    }
}
