/*
 * Exercises the main page and the title bar it shares with the brand page, using TestGateway
 * answers registered per function and query string and React events posted on the default
 * EventBus. open builds an activity through Robolectric, records its controller so closeActivities
 * can tear it down, and calls gateway.settle before returning. requests counts request log lines
 * by prefix, and tabs collects strip tabs until getTabAt gives null. pullDown, scrollFirstPageDown
 * and answerLongPreviewPage set up the scroll and touch states that the pull-to-refresh rules
 * depend on.
 */
package com.jd.lib.enjoybuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactRootView;
import com.jd.lib.enjoybuy.ui.CategoryTabFragment;
import com.jd.lib.enjoybuy.ui.EnjoyBuyTabFragment;
import com.jd.lib.enjoybuy.ui.PreBrandFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.model.smarttablayout.SmartTabLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page (start, floating button, more menu on both pages, pull-down refresh, React
 * events) and the tab-strip and button rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnjoyBuyMainActivityTest {

    /**
     * Keys are unquoted and strings single-quoted; the page still reads these answers, so its
     * parser accepts this lenient JSON.
     */
    private static final String THREE_TABS = "{code:'0',data:{tabList:[{tabId:'A001',tabName:'精选'},"
            + "{tabId:'A002',tabName:'品牌预告'},{tabId:'C001',tabName:'好物'}]}}";
    private static final String BUTTON = "{code:'0',data:{hangingBtn:{btnImg:'http://localhost/img/btn.png',"
            + "btnUrl:'http://localhost/act/btn.html'}}}";

    /**
     * Holds every controller opened in a test, in opening order, for closeActivities.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeActivities() {
        // Open activities stay registered on the shared EventBus; close them all.
        for (ActivityController<?> controller : opened) {
            // Each activity is paused and stopped before destroy so it passes through its normal
            // teardown callbacks.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent, TestGateway gateway) throws InterruptedException {
        // The controller is recorded before settle, so the activity is torn down even if settle
        // throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        gateway.settle();
        return controller.get();
    }

    private EnjoyBuyMainActivity openMain(TestGateway gateway) throws InterruptedException {
        return open(EnjoyBuyMainActivity.class, null, gateway);
    }

    private static long requests(TestGateway gateway, String functionAndKey) {
        // Log lines start with gateway, the function, the bracketed query and the status. A prefix
        // such as queryPreviewBrand [page=1&tabId=A002] therefore counts one query, and hangingBtn
        // [] 404 counts the unanswered ones.
        return gateway.log().stream().filter(line -> line.startsWith("gateway " + functionAndKey)).count();
    }

    private static List<View> tabs(SmartTabLayout strip) {
        List<View> tabs = new ArrayList<>();
        // The loop indexes by the list's current size and stops at the first index where getTabAt
        // gives null: three tabs yield indexes 0 to 2.
        for (View tab; (tab = strip.getTabAt(tabs.size())) != null; ) {
            tabs.add(tab);
        }
        return tabs;
    }

    @Test
    public void startShowsTitleHeaderAndTabsAndLoadsEachTabWhenShown() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryTabList", "", THREE_TABS);
            EnjoyBuyMainActivity activity = openMain(gateway);

            // Starting the page brings up the application class, Fresco image loading and a React
            // root inside rn_wrapper.
            assertTrue(activity.getApplication() instanceof EnjoyBuyApplication);
            assertTrue(Fresco.hasBeenInitialized());
            assertEquals("领京豆", ((TextView) activity.findViewById(R.id.tv_title_content)).getText().toString());
            assertTrue(((ViewGroup) activity.findViewById(R.id.rn_wrapper)).getChildAt(0) instanceof ReactRootView);

            SmartTabLayout strip = activity.findViewById(R.id.smart_tab);
            assertTrue(strip.isShown());
            List<View> tabs = tabs(strip);
            assertEquals(3, tabs.size());
            String[] names = {"精选", "品牌预告", "好物"};
            for (int i = 0; i < 3; i++) {
                assertEquals(names[i], ((TextView) tabs.get(i)).getText().toString());
                // Three tabs share the strip's width.
                assertEquals(strip.getWidth() / 3f, tabs.get(i).getWidth(), 1.5f);
            }
            // Page 0, for tab A001, and page 1, for tab A002, each get their own fragment type.
            assertEquals(EnjoyBuyTabFragment.class, activity.pagerAdapter.getPage(0).getClass());
            assertEquals(PreBrandFragment.class, activity.pagerAdapter.getPage(1).getClass());
            // The first tab has loaded; its neighbour, built but not shown, has not.
            assertTrue(requests(gateway, "queryChosenData [tabId=A001]") > 0);
            assertEquals(0, requests(gateway, "queryPreviewBrand"));

            // Tapping the second tab shows its page, which makes that page's first request with
            // page=1.
            tabs.get(1).performClick();
            gateway.settle();
            assertTrue(requests(gateway, "queryPreviewBrand [page=1&tabId=A002]") > 0);
            assertEquals(CategoryTabFragment.class, activity.pagerAdapter.getPage(2).getClass());
            // Page 2 exists as a CategoryTabFragment, but since it was never shown it has made no
            // request.
            assertEquals(0, requests(gateway, "queryBrandCategoryByTabId"));
        }
    }

    @Test
    public void floatingButtonShowsItsImageAndATapOpensItsLink() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("hangingBtn", "", BUTTON);
            EnjoyBuyMainActivity activity = openMain(gateway);

            View button = activity.findViewById(R.id.drag_view);
            assertEquals(View.VISIBLE, button.getVisibility());
            // The image URL is checked through the controller's string form.
            assertTrue(String.valueOf(((SimpleDraweeView) button).getController())
                    .contains("http://localhost/img/btn.png"));

            long now = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // A down and an up at the same point 50 ms apart count as a tap and open the web page
            // with the url extra.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.weltetia.host.webactivity", started.getComponent().getClassName());
            assertEquals("http://localhost/act/btn.html", started.getStringExtra("url"));

            // A drag moves the button and is no tap.
            float top = button.getY();
            // The finger moves from y 200 to 10, a 190 px drag, so the button's top moves up by
            // 190 px and no activity starts.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 10, 200, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(top - 190, button.getY(), 0.5f);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void moreMenuOnBothPagesOpensCartAndCalendarAndBackFinishes() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryTabList", "", THREE_TABS);
            // The same checks run on the main page and then on a brand page with id 101.
            checkMoreMenuAndBack(openMain(gateway));
            Intent brand = new Intent(RuntimeEnvironment.getApplication(), EnjoyBuyBrandActivity.class)
                    .putExtra("brandCategoryId", "101");
            checkMoreMenuAndBack(open(EnjoyBuyBrandActivity.class, brand, gateway));
        }
    }

    private static void checkMoreMenuAndBack(Activity activity) {
        View more = activity.findViewById(R.id.title_more);
        more.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout rows = popup.getContentView().findViewById(R.id.lib_coupon_l_layout_1);
        List<String> started = new ArrayList<>();
        // Only children holding a label count as menu rows. Each click's started activity is read
        // off in order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.lib_coupon_txt_1);
            if (label != null) {
                rows.getChildAt(i).performClick();
                started.add(label.getText() + " -> "
                        + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
            }
        }
        // There are exactly two rows, cart then calendar, each opening its own host activity.
        assertEquals("[购物车 -> com.weltetia.host.ShoppingCartActivity, 日历 -> com.weltetia.host.MyCalendarActivity]",
                started.toString());
        // A second tap on the more button closes the popup.
        more.performClick();
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullDownAtTheTopRefreshesAndTheIndicatorClosesAfterTenSeconds() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // A single A002 tab makes page 0 the preview list, which answerLongPreviewPage fills
            // taller than the screen.
            gateway.answer("queryTabList", "", "{code:'0',data:{tabList:[{tabId:'A002',tabName:'品牌预告'}]}}")
                    .answer("hangingBtn", "", BUTTON);
            answerLongPreviewPage(gateway);
            EnjoyBuyMainActivity activity = openMain(gateway);
            PullToRefreshCoordinatorLayout pull = activity.findViewById(R.id.pull);

            // Scrolled down, the page is not at its top: a pull scrolls the list, not the page.
            RecyclerView list = scrollFirstPageDown(activity);
            pullDown(pull);
            assertFalse(pull.isRefreshing());
            // No React pull-to-refresh event is logged while the pull only scrolls the list.
            assertTrue(ShadowLog.getLogsForTag("JDReactNative").isEmpty());

            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            // The library's release scroll times itself by the wall clock; frames now run only as
            // the test moves the looper's clock, so that scroll cannot push the clock on.
            ShadowChoreographer.setPaused(true);
            // Counts are taken before the pull so the refresh shows up as exactly one more request
            // for each.
            long tabLists = requests(gateway, "queryTabList");
            long buttons = requests(gateway, "hangingBtn");
            pullDown(pull);
            // The time is noted right after the pull; the indicator's ten-second close is measured
            // from it.
            long pulled = SystemClock.uptimeMillis();
            assertTrue(pull.isRefreshing());
            assertEquals("sendEvent name=JDReactEnjoyBuyPullToRefresh params=null",
                    ShadowLog.getLogsForTag("JDReactNative").get(0).msg);
            gateway.settle();
            assertEquals(tabLists + 1, requests(gateway, "queryTabList"));
            assertEquals(buttons + 1, requests(gateway, "hangingBtn"));

            // The looper runs until 10 ms before ten seconds after the pull: if 300 ms went by
            // during settle, it runs 9690 ms. The indicator must still show at that point, and 20
            // ms more crosses the mark.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pulled + 9990 - SystemClock.uptimeMillis()));
            assertTrue(pull.isRefreshing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertFalse(pull.isRefreshing());
        }
    }

    /** Page 1 of the A002 tab: eight rows of two products, taller than the screen. */
    private static void answerLongPreviewPage(TestGateway gateway) throws Exception {
        StringBuilder floors = new StringBuilder();
        // Each floor is showType 4 with two in-stock products (stockFlag 2). Page 2 is registered
        // with an empty feedInfoList for any further load.
        for (int i = 0; i < 8; i++) {
            floors.append(i == 0 ? "" : ",").append("{showType:4,bdProductList:[{skuId:'1',productName:'a',"
                    + "jdPrice:'9.00',promotionPrice:'5.00',stockFlag:2},{skuId:'2',productName:'b',"
                    + "jdPrice:'9.00',promotionPrice:'5.00',stockFlag:2}]}");
        }
        gateway.answer("queryPreviewBrand", "page=1&tabId=A002", "{code:'0',data:{feedInfoList:[" + floors + "]}}")
                .answer("queryPreviewBrand", "page=2&tabId=A002", "{code:'0',data:{feedInfoList:[]}}");
    }

    private static RecyclerView scrollFirstPageDown(EnjoyBuyMainActivity activity) {
        RecyclerView list = activity.pagerAdapter.getPage(0).getView().findViewById(R.id.recycler_view);
        // 300dp is 600 px at xhdpi. canScrollVertically(-1) confirms the list has left its top.
        list.scrollBy(0, DPIUtil.dip2px(300));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.canScrollVertically(-1));
        return list;
    }

    @Test
    public void afterTabsReloadThePullChecksThePageNowShown() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryTabList", "", "{code:'0',data:{tabList:[{tabId:'A002',tabName:'品牌预告'},"
                    + "{tabId:'C001',tabName:'好物'},{tabId:'C002',tabName:'美妆'}]}}");
            answerLongPreviewPage(gateway);
            EnjoyBuyMainActivity activity = openMain(gateway);
            SmartTabLayout strip = activity.findViewById(R.id.smart_tab);
            // The third tab is selected before the reload, so after the reload the pull must check
            // the first page again rather than the tab chosen here.
            strip.getTabAt(2).performClick();
            gateway.settle();
            // The reload brings back the first page; scrolled down, it is not at its top.
            EventBus.getDefault().post(new BaseEvent("React_EnjoyBuy_RN_retry"));
            gateway.settle();
            scrollFirstPageDown(activity);
            PullToRefreshCoordinatorLayout pull = activity.findViewById(R.id.pull);
            pullDown(pull);
            assertFalse(pull.isRefreshing());
        }
    }

    /** A finger pulls down 300dp over the lower left of the page and lets go. */
    private static void pullDown(View pull) {
        // The finger touches at a quarter of the width and 70% of the height. It sends a down,
        // moves to 20, 100, 200 and 300dp lower, and an up at the last point, each event 20 ms
        // after the one before.
        float x = pull.getWidth() / 4f;
        float y = pull.getHeight() * 0.7f;
        long time = SystemClock.uptimeMillis();
        float[] moves = {0, DPIUtil.dip2px(20), DPIUtil.dip2px(100), DPIUtil.dip2px(200), DPIUtil.dip2px(300)};
        for (int i = 0; i <= moves.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, action, x, y + moves[Math.min(i, moves.length - 1)], 0));
        }
    }

    @Test
    public void reactEventsReloadTabsAndButtonOrTheButtonAlone() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryTabList", "", THREE_TABS).answer("hangingBtn", "", BUTTON);
            openMain(gateway);
            long tabLists = requests(gateway, "queryTabList");
            long buttons = requests(gateway, "hangingBtn");

            // doLogin reloads only the floating button; retry reloads both the tab list and the
            // button.
            EventBus.getDefault().post(new BaseEvent("React_EnjoyBuy_RN_doLogin"));
            gateway.settle();
            assertEquals(tabLists, requests(gateway, "queryTabList"));
            assertEquals(buttons + 1, requests(gateway, "hangingBtn"));

            EventBus.getDefault().post(new BaseEvent("React_EnjoyBuy_RN_retry"));
            gateway.settle();
            assertEquals(tabLists + 1, requests(gateway, "queryTabList"));
            assertEquals(buttons + 2, requests(gateway, "hangingBtn"));
        }
    }

    @Test
    public void moreThanFourTabsKeepTheirWidthsAndAnEmptyListHidesTheStrip() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryTabList", "", "{code:'0',data:{tabList:[{tabId:'A001',tabName:'精选'},"
                    + "{tabId:'A002',tabName:'品牌预告'},{tabId:'C001',tabName:'好物'},{tabId:'C002',tabName:'家居生活馆'},"
                    + "{tabId:'C003',tabName:'美妆'}]}}");
            EnjoyBuyMainActivity activity = openMain(gateway);
            List<View> tabs = tabs(activity.findViewById(R.id.smart_tab));
            assertEquals(5, tabs.size());
            for (View tab : tabs) {
                // With five tabs each keeps 16dp of side padding and its own text width, so tab 0
                // and the longer tab 3 differ in width.
                assertEquals(DPIUtil.dip2px(16), tab.getPaddingLeft());
            }
            assertNotEquals(tabs.get(0).getWidth(), tabs.get(3).getWidth());

            gateway.answer("queryTabList", "", "{code:'0',data:{tabList:[]}}");
            // A fresh page given an empty tabList hides the whole tab container.
            EnjoyBuyMainActivity empty = openMain(gateway);
            assertEquals(View.GONE, empty.findViewById(R.id.ll_tab_container).getVisibility());
        }
    }

    @Test
    public void floatingButtonHidesWhenTheGatewayAnswers404() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("hangingBtn", "", BUTTON);
            EnjoyBuyMainActivity activity = openMain(gateway);
            View button = activity.findViewById(R.id.drag_view);
            assertEquals(View.VISIBLE, button.getVisibility());

            // While this answerless gateway runs, the doLogin refetch of the button is answered
            // 404 three times and the button is hidden.
            try (TestGateway empty = TestGateway.start()) {
                EventBus.getDefault().post(new BaseEvent("React_EnjoyBuy_RN_doLogin"));
                empty.settle();
                assertEquals(3, requests(empty, "hangingBtn [] 404"));
                assertEquals(View.GONE, button.getVisibility());
            }
        }
    }
}
