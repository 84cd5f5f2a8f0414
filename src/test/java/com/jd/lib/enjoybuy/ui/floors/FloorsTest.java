/*
 * Drives the grab (chosenType 2) and hot-sale (chosenType 4) floors of a chosen tab whose answer
 * holds only the given floors and an empty feed page. open() registers every answer, settles,
 * finds the tab's list and clears the log, so reports() sees only the actions a test performs.
 * Grab sessions are built by act(), which derives the session label and preFlag from its
 * arguments. products() and page() read what a floor's inner list or pager currently shows, after
 * idling the main looper. Started screens are checked by simple class name through started().
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.TestGateway;
import com.jd.lib.enjoybuy.ui.EnjoyBuyTabFragment;
import com.jd.lib.enjoybuy.widget.CustomViewPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The grab and hot-sale floors of the chosen tab, and the grab floor's session switch. */
@RunWith(RobolectricTestRunner.class)
public class FloorsTest {

    /**
     * Grab floor prefix, left open inside its act list; callers add acts and close it with "]}}".
     */
    static final String GRAB = "{'chosenType':2,'grabData':{'grabName':'限时抢购','grabActList':[";
    /**
     * Two sessions: 10:00 with two products, the second with stockFlag 1, and 20:00 with one
     * product. act() gives each a preFlag equal to its id, 1 and 2.
     */
    static final String TWO_SESSIONS = GRAB + act(1, "['10:00','抢购中']", "{'skuId':'11','productName':'饭盒','promotionPrice':'49.00'},{'skuId':'12','productName':'牙刷','stockFlag':1}")
            + "," + act(2, "['20:00','即将开始']", "{'skuId':'21','productName':'耳机','stockFlag':2}") + "]}}";

    ActivityController<EnjoyBuyMainActivity> controller;
    /**
     * Set in open() together with list, the tab's recycler view.
     */
    EnjoyBuyMainActivity activity;
    RecyclerView list;

    /** Open activities stay registered on the shared EventBus: close this test's one. */
    @After
    public void closeActivity() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void grabFloorSwitchesSessionAndOpensProduct() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            open(gateway, TWO_SESSIONS);
            // The grab floor is the tab's only chosen floor, at row 0, and its 10:00 session shows
            // first.
            ViewGroup floor = row(0);
            assertEquals("10点场", text(floor, R.id.tv_subtitle));
            assertEquals("[饭盒, 牙刷]", products(floor).toString());
            // Tapping the right session rebinds the same floor view to the 20:00 products.
            floor.findViewById(R.id.ll_limit_right_session).performClick();
            assertEquals("20点场", text(floor, R.id.tv_subtitle));
            assertEquals("[耳机]", products(floor).toString());
            ((RecyclerView) floor.findViewById(R.id.rv_product)).getChildAt(0).performClick();
            // One screening report for the switch, then one product report for the tap.
            assertEquals("[JDiscountMain_PanicBuyScreening -100_20:00, JDiscountMain_PanicBuyProduct 21_1_1_2_20:00_1]", reports().toString());
            assertEquals(21L, started("ProductDetailActivity").getLongExtra("id", 0));
        }
    }

    @Test
    public void hotSaleFloorShowsItemsRemindsAndOpens() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Format template: the two %d are stockFlag and preFlag, %s is the sku, %<s reuses the
            // sku as actId, and the last two %s are the name and any extra fields.
            String item = "{'stockFlag':%d,'preFlag':%d,'eventTime':1700000000000,'skuId':'%s','actId':'%<s','productName':'%s'%s}";
            // Four items: 601 on sale with prices and counts, 602 with preFlag 2, 603 with
            // stockFlag 1 and a promotion link, and 604 with stockFlag 1 and no link.
            open(gateway, "{'chosenType':4,'stDayGrab':{'mainTitle':'今日爆款','tdayActList':["
                    + String.format(item, 2, 1, "601", "炒锅", ",'jdPrice':'259','promotionPrice':'99','operate1':'爆炸价','pmCount':200,'npCount':120,'eventTitle':'今日热卖'") + ","
                    + String.format(item, 2, 2, "602", "炸锅", ",'eventTitle':'预告','pmCount':100") + ","
                    + String.format(item, 1, 1, "603", "水壶", ",'promoLinkUrl':'http://a/more','eventTitle':'今日热卖'") + ","
                    + String.format(item, 1, 1, "604", "榨汁杯", "") + "]}}");
            ViewGroup floor = row(0);
            assertEquals("今日爆款", text(floor, R.id.tv_title));
            View hot = page(floor, "炒锅");
            // Prices show with two decimals, so 99 becomes ¥99.00 and 259 becomes 259.00.
            assertEquals("今日热卖|爆炸价|¥99.00|259.00", text(hot, R.id.tv_today_label) + "|" + text(hot, R.id.tv_label_1) + "|"
                    + text(hot, R.id.tv_promotion_price) + "|" + text(hot, R.id.tv_jd_price));
            assertEquals(View.GONE, hot.findViewById(R.id.ll_label_2).getVisibility());
            // The asserted 60 equals 120 * 100 / 200, from npCount and pmCount.
            assertEquals(60, ((ProgressBar) hot.findViewById(R.id.pb_sale)).getProgress());
            assertEquals(R.drawable.icon_flash_sale, icon(hot));
            hot.performClick();
            assertEquals(601L, started("ProductDetailActivity").getLongExtra("id", 0));

            // The preFlag 2 item shows its eventTitle in the tomorrow label, hides the progress
            // bar and offers the remind icon.
            View upcoming = page(floor, "炸锅");
            assertEquals("预告", text(upcoming, R.id.tv_tomorrow_label));
            assertEquals(View.INVISIBLE, upcoming.findViewById(R.id.pb_sale).getVisibility());
            assertEquals(R.drawable.icon_remind, icon(upcoming));
            // The first tap sets the reminder and shows a popup window.
            upcoming.findViewById(R.id.btn_action).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("提醒成功", text(popup, R.id.tv_toast_title));
            // Looked up again by name, because the pager's pages may have been rebound after the
            // tap.
            upcoming = page(floor, "炸锅");
            assertEquals(R.drawable.icon_cancel_remind, icon(upcoming));
            // The second tap cancels the reminder, confirmed by a toast with a custom view.
            upcoming.findViewById(R.id.btn_action).performClick();
            assertEquals("提醒已取消，您可能会抢不到哟～", text(ShadowToast.getLatestToast().getView(), R.id.jd_toast_txt));
            assertEquals(R.drawable.icon_remind, icon(page(floor, "炸锅")));

            // stockFlag 1 shows the sold-out mark, and with a promoLinkUrl the action opens that
            // link in the web screen.
            View more = page(floor, "水壶");
            assertEquals(View.VISIBLE, more.findViewById(R.id.tv_sale_out).getVisibility());
            more.findViewById(R.id.btn_action).performClick();
            assertEquals("http://a/more", started("webactivity").getStringExtra("url"));
            // Without a link, this stockFlag 1 item's action opens product detail instead.
            page(floor, "榨汁杯").findViewById(R.id.btn_action).performClick();
            assertEquals(604L, started("ProductDetailActivity").getLongExtra("id", 0));
            // In order: the product tap, the reminder set, the reminder cancelled and the
            // more-discount tap. The 604 tap adds no report.
            assertEquals("[JDiscountMain_HotProduct 601_今日热卖_2, JDiscountMain_RemindMe 1, JDiscountMain_RemindMe 0, "
                    + "JDiscountMain_MoreDiscount 603_今日热卖_http://a/more]", reports().toString());
        }
    }

    /** The default session, a repeated tap, the placeholder next session and a single session. */
    @Test
    public void grabFloorSessionSwitch() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Three grab floors. The first has both sessions with preFlag 1. The second has one
            // session plus a placeholder act 2 with preFlag 2, no season and no products. The
            // third has a single session with one season entry and a stockFlag 1 product.
            open(gateway, TWO_SESSIONS.replace("'preFlag':2", "'preFlag':1") + ","
                    + GRAB + act(1, "['10:00','抢购中']", "{'skuId':'11'}") + ",{'actId':2,'preFlag':2,'grabProductList':[]}]}},"
                    + GRAB + act(1, "['10:00']", "{'skuId':'13','stockFlag':1}") + "]}}");
            ViewGroup first = row(0);
            // With both sessions at preFlag 1, the right session is shown first, unlike
            // TWO_SESSIONS.
            assertEquals("[耳机]", products(first).toString());
            // Tapping the already-selected right session again adds no report; only the left tap
            // that follows adds a screening report.
            first.findViewById(R.id.ll_limit_right_session).performClick();
            first.findViewById(R.id.ll_limit_left_session).performClick();
            assertEquals("[饭盒, 牙刷]", products(first).toString());
            assertEquals("10点场", text(first, R.id.tv_subtitle));
            ((RecyclerView) first.findViewById(R.id.rv_product)).getChildAt(1).performClick();

            // A next session without a season shows placeholder title and subtitle texts.
            ViewGroup next = row(1);
            assertEquals("下一场 敬请期待", text(next, R.id.tv_right_session_title) + " " + text(next, R.id.tv_right_subtitle));
            // Selecting the placeholder shows an empty product list.
            next.findViewById(R.id.ll_limit_right_session).performClick();
            assertEquals("[]", products(next).toString());

            // A single session hides the right switch, and one season entry leaves the left
            // subtitle invisible.
            ViewGroup single = row(2);
            assertEquals(View.GONE, single.findViewById(R.id.ll_limit_right_session).getVisibility());
            assertEquals(View.INVISIBLE, single.findViewById(R.id.tv_left_subtitle).getVisibility());
            ((RecyclerView) single.findViewById(R.id.rv_product)).getChildAt(0).performClick();
            // Selecting the placeholder session sends a screening report with an empty param.
            assertEquals("[JDiscountMain_PanicBuyScreening 10:00_-100, JDiscountMain_PanicBuyProduct 12_2_2_1_10:00_2, "
                    + "JDiscountMain_PanicBuyScreening , JDiscountMain_PanicBuyProduct 13_1_1_1_-100_2]", reports().toString());

            // The second floor, its right session selected, bound again to the first floor's sessions, whose default is the right one.
            list.getAdapter().bindViewHolder(list.getChildViewHolder(next), 0);
            assertEquals("20点场", text(next, R.id.tv_subtitle));
        }
    }

    /** Opens the main page with one chosen tab holding these chosen floors. */
    void open(TestGateway gateway, String chosen) throws Exception {
        String ok = "{'code':'0','data':";
        // The feed's first page has empty data, and the tests read only the chosen floors at the
        // top of the list.
        gateway.answer("queryTabList", "", ok + "{'tabList':[{'tabName':'精选','tabId':'A001'}]}}").answer("hangingBtn", "", ok + "{}}")
                .answer("queryChosenData", "tabId=A001", ok + "{'chosenList':[" + chosen + "]}}")
                .answer("queryFeedInfo", "page=1&tabId=A001", ok + "{}}");
        controller = Robolectric.buildActivity(EnjoyBuyMainActivity.class).setup();
        activity = controller.get();
        gateway.settle();
        // There is one tab in the tab list, so one EnjoyBuyTabFragment is expected to supply the
        // list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EnjoyBuyTabFragment) {
                list = fragment.getView().findViewById(R.id.rv_tab_detail);
            }
        }
        // Clears the load's log lines so that reports() returns only this test's actions.
        ShadowLog.clear();
    }

    /**
     * Brings the position on screen and lays it out; the floor is returned as a ViewGroup for
     * lookups inside it.
     */
    ViewGroup row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The operate label takes characters 2 and 3 of the season text: for "['10:00','抢购中']" these
     * are 10, giving 10点场. preFlag is set equal to the id.
     */
    static String act(int id, String season, String products) {
        return "{'actId':" + id + ",'preFlag':" + id + ",'operate':'" + season.substring(2, 4) + "点场','season':" + season + ",'grabProductList':[" + products + "]}";
    }

    static List<String> products(View floor) {
        // Idles first, so an inner list rebound by a session switch has laid out its children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView products = floor.findViewById(R.id.rv_product);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so an empty session gives [].
        for (int i = 0; i < products.getChildCount(); i++) {
            names.add(text(products.getChildAt(i), R.id.tv_product_title));
        }
        return names;
    }

    /**
     * Returns the pager child whose product name matches, or null when no attached page shows it.
     */
    static View page(View floor, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        CustomViewPage pager = floor.findViewById(R.id.vp_product);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.equals(text(pager.getChildAt(i), R.id.tv_product_name))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static int icon(View page) {
        // The resource id the button's drawable was created from, for comparison with R.drawable
        // ids.
        return shadowOf(((ImageView) page.findViewById(R.id.btn_action)).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the simple class name, with the package stripped, and does not check for
     * further starts.
     */
    Intent started(String screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    static List<String> reports() {
        // Every line under the log tag is kept here, not only click reports.
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            reports.add(item.msg.replaceAll(".*event=(\\S+) page=\\S+ param=(.*) pageId=.*", "$1 $2"));
        }
        return reports;
    }
}
