/*
 * Drives the brand-preview tab, placed first of two tabs, under Robolectric against a TestGateway
 * that serves canned JSON for queryPreviewBrand by page. The JSON is built with product(),
 * brand(), products() and page(), so every page carries the same title and subtitle. Tests read
 * rows through list(), row() and texts(), count requests in the gateway log and read analytics
 * params with reports(). Some steps skip the scroll listener and use the fragment's loadPage,
 * nextPage, floors, firstVisible, lastVisible and reportExposure directly, so those members must
 * stay reachable from this package.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.TestGateway;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.IPreBrandFloor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The brand-preview tab (A002), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class PreBrandFragmentTest {

    /**
     * Only the tab list is answered in open(). The preview tab A002 comes first, so its page 1 is
     * requested as soon as the activity is set up.
     */
    static final String TABS = "{\"code\":\"0\",\"data\":{\"tabList\":[{\"tabName\":\"预告\",\"tabId\":\"A002\"},{\"tabName\":\"好物\",\"tabId\":\"C001\"}]}}";
    /**
     * The queries the gateway matches for each preview page; requests() counts log lines by the
     * same strings.
     */
    static final String PAGE1 = "page=1&tabId=A002";
    static final String PAGE2 = "page=2&tabId=A002";
    static final String PAGE3 = "page=3&tabId=A002";

    ActivityController<EnjoyBuyMainActivity> controller;

    /** Open activities stay registered on the shared EventBus: close this test's one. */
    @After
    public void closeActivity() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * One product in double-quoted JSON whose name and biinfo derive from the sku: product("9001",
     * 2) shows as 商品9001 with biinfo b9001.
     */
    static String product(String sku, int stockFlag) {
        return "{\"skuId\":\"" + sku + "\",\"productName\":\"商品" + sku + "\",\"jdPrice\":\"9.00\",\"promotionPrice\":\"5.00\",\"stockFlag\":"
                + stockFlag + ",\"biinfo\":\"b" + sku + "\"}";
    }

    /** A brand floor; its products are listed by sku. */
    static String brand(int id, String... skus) {
        List<String> products = new ArrayList<>();
        for (String sku : skus) {
            // Every brand product is given stockFlag 2.
            products.add(product(sku, 2));
        }
        // The brand's operate text is 品牌 plus its id and its biinfo is c plus its id. With no
        // skus, productList is an empty array.
        return "{\"showType\":2,\"brandCategory\":{\"id\":" + id + ",\"operate\":\"品牌" + id + "\",\"biinfo\":\"c" + id
                + "\",\"productList\":[" + String.join(",", products) + "]}}";
    }

    /**
     * One showType 4 floor. Each of its products becomes its own list item, as the floor trace in
     * the paging test shows.
     */
    static String products(String... products) {
        return "{\"showType\":4,\"bdProductList\":[" + String.join(",", products) + "]}";
    }

    /**
     * With no feeds the list is empty, which the tests use as a page that adds nothing.
     */
    static String page(String... feeds) {
        return "{\"code\":\"0\",\"data\":{\"mainTitle\":\"品牌预告\",\"subTitle\":\"提前看\",\"feedInfoList\":[" + String.join(",", feeds) + "]}}";
    }

    /** Opens the main page with the preview tab first and waits for its answers. */
    PreBrandFragment open(TestGateway gateway) throws Exception {
        // No preview pages are answered here; each test registers them before calling open().
        gateway.answer("queryTabList", "", TABS);
        controller = Robolectric.buildActivity(EnjoyBuyMainActivity.class).setup();
        gateway.settle();
        // If no preview fragment is attached, the test fails at once.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreBrandFragment) {
                return (PreBrandFragment) fragment;
            }
        }
        throw new AssertionError("no preview tab");
    }

    static RecyclerView list(PreBrandFragment fragment) {
        return fragment.rootView.findViewById(R.id.recycler_view);
    }

    /**
     * Five seconds of main-looper time for the smooth scroll, then a wait for any page it asked
     * for.
     */
    static void scrollToEnd(RecyclerView list, TestGateway gateway) throws Exception {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        gateway.settle();
    }

    /** The row on screen at an adapter position. */
    static View row(RecyclerView list, int position) {
        // Null when that position has no laid-out holder, for example one scrolled off screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Depth-first text of the visible TextViews, each followed by a space. A hidden view drops its
     * whole subtree, so the title row gives "品牌预告 提前看 ".
     */
    static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        // A leaf that is neither a TextView nor a ViewGroup ends the loop at once and gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static List<String> reports(String event) {
        List<String> params = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            // The space after the event name keeps JDiscountMain_Product apart from
            // JDiscountMain_ProductExpo.
            if (item.msg.contains("event=" + event + " ")) {
                // Keeps only the text between param= and pageId=.
                params.add(item.msg.replaceAll(".* param=(.*) pageId=.*", "$1"));
            }
        }
        return params;
    }

    static long requests(TestGateway gateway, String key) {
        // Counts every logged preview request whose bracketed query starts with this key.
        return gateway.log().stream().filter(line -> line.contains("queryPreviewBrand [" + key + "]")).count();
    }

    @Test
    public void previewTabPagesToAnEndFooterOpensTapsSnapsToTopAndReports() throws Exception {
        // Eight products, of which only 9002 has stockFlag 1.
        List<String> eight = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            eight.add(product("900" + i, i == 2 ? 1 : 2));
        }
        try (TestGateway gateway = TestGateway.start()) {
            // Page 1 holds a brand with three products followed by the eight products; page 2 is
            // empty.
            gateway.answer("queryPreviewBrand", PAGE1, page(brand(201, "2011", "2012", "2013"), products(eight.toArray(new String[0]))))
                    .answer("queryPreviewBrand", PAGE2, page());
            PreBrandFragment fragment = open(gateway);
            RecyclerView list = list(fragment);
            EnjoyBuyMainActivity activity = controller.get();

            assertEquals("品牌预告 提前看 ", texts(row(list, 0)));
            assertTrue(texts(row(list, 1)).contains("品牌201"));
            // After brand row 1, each product is its own row, so row 2 is 9001 and row 3 is 9002,
            // the product with stockFlag 1.
            assertTrue(texts(row(list, 2)).contains("商品9001"));
            assertTrue(texts(row(list, 3)).contains("已抢光"));

            // Tapping the brand opens the brand page with its id as a string extra.
            row(list, 1).findViewById(R.id.root).performClick();
            Intent brandPage = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.jd.lib.enjoybuy.EnjoyBuyBrandActivity", brandPage.getComponent().getClassName());
            assertEquals("201", brandPage.getStringExtra("brandCategoryId"));
            // The product row opens detail with the sku as a long id and sends one product click
            // report.
            row(list, 2).performClick();
            assertEquals(9001L, shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));
            assertEquals(1, reports("JDiscountMain_Product").size());

            // Scrolling to the end asks for page 2, which adds nothing: the end footer closes the list.
            scrollToEnd(list, gateway);
            // Exactly one page-2 request.
            assertEquals(1, requests(gateway, PAGE2));
            // A second fling at the end asks for nothing more and leaves the end footer as the
            // last row.
            scrollToEnd(list, gateway);
            assertEquals("已全部加载 ", texts(row(list, list.getAdapter().getItemCount() - 1)));
            assertEquals(0, requests(gateway, PAGE3));

            assertEquals(View.VISIBLE, fragment.snapToTopView.getVisibility());
            fragment.snapToTopView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // At the top, the list can no longer scroll up.
            assertFalse(list.canScrollVertically(-1));
            assertEquals(1, reports("JDiscountMain_GoTop").size());

            // Leaving the page sends one brand exposure report, one product exposure report and a
            // depth report whose param starts with the tab name.
            controller.pause().stop();
            assertEquals(1, reports("JDiscountMain_BrandCategoryExpo").size());
            assertEquals(1, reports("JDiscountMain_ProductExpo").size());
            assertTrue(reports("JDiscountMain_ScrollDepth").get(0).startsWith("预告_1_2_"));
        }
    }

    @Test
    public void pagesAppendUntilOneAddsNothingAndAnEmptyListShowsTheErrorFloorWhoseRetryReloads() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Page 1 unanswered: the gateway's 404s end in onError, the list holds the error floor alone.
            PreBrandFragment fragment = open(gateway);
            RecyclerView list = list(fragment);
            // Only the error floor is in the list.
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(row(list, 0) instanceof ErrorView);

            // An answer with no floors at all is the same error floor.
            gateway.answer("queryPreviewBrand", PAGE1, page());
            row(list, 0).findViewById(R.id.btn_retry).performClick();
            gateway.settle();
            // By now four page-1 requests are logged, across the first load and this retry.
            assertEquals(4, requests(gateway, PAGE1));
            assertTrue(row(list, 0) instanceof ErrorView);
            assertEquals(1, list.getAdapter().getItemCount());

            // The retry reloads page 1; page 2 appends (title on page 1 only, positions running on);
            // page 3 adds nothing and ends the list with the footer, after which no page 4 is asked for.
            gateway.answer("queryPreviewBrand", PAGE1, page(brand(201), products(product("9001", 2), product("9002", 2))))
                    .answer("queryPreviewBrand", PAGE2, page(brand(202), products(product("9003", 2), product("9004", 2), product("9005", 2))))
                    .answer("queryPreviewBrand", PAGE3, page());
            // The second retry loads page 1, which holds a brand and two products.
            row(list, 0).findViewById(R.id.btn_retry).performClick();
            gateway.settle();
            // Three direct loads: page 2, then page 3, which ends the list, then one more after
            // the end, which must send no request.
            for (int scrolls = 0; scrolls < 3; scrolls++) {
                fragment.loadPage(fragment.nextPage); // as the scroll listener does at the list's end
                gateway.settle();
            }
            assertEquals(0, requests(gateway, "page=4&tabId=A002"));
            // Builds one token per floor: its preType, then a position for brands and products,
            // with L or R for products depending on isleft.
            StringBuilder kinds = new StringBuilder();
            for (IPreBrandFloor floor : fragment.floors) {
                kinds.append(floor.getPreType()).append(' ');
                if (floor instanceof CategoryBrandItem) {
                    kinds.append(((CategoryBrandItem) floor).position).append(' ');
                }
                if (floor instanceof CategoryProductItem) {
                    kinds.append(((CategoryProductItem) floor).position).append(((CategoryProductItem) floor).isleft == 1 ? "L " : "R ");
                }
            }
            // Title 7, then brands 12 numbered 1 and 2 across pages, then products 11 numbered 1
            // to 5 across pages and alternating L and R, then the footer 3.
            assertEquals("7 12 1 11 1L 11 2R 12 2 11 3L 11 4R 11 5L 3 ", kinds.toString());
            // There is one adapter item per floor, nine in all.
            assertEquals(9, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void exposureAndScrollDepthStringsCoverTheRecordedRange() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Floors: 0 title, 1 brand 201, 2 brand 202 (no products), 3 product 9001, 4 product 9002, 5 footer.
            gateway.answer("queryPreviewBrand", PAGE1, page(brand(201, "2011", "2012", "2013"), brand(202),
                    products(product("9001", 2), product("9002", 1)))).answer("queryPreviewBrand", PAGE2, page());
            PreBrandFragment fragment = open(gateway);
            // Page 2 is empty, so this load adds the footer and ends the list.
            fragment.loadPage(fragment.nextPage);
            gateway.settle();
            // The six floors listed above.
            assertEquals(6, fragment.floors.size());
            ShadowLog.clear();

            // Each pair is set as the visible range, and reportExposure is then called directly,
            // in this order.
            int[][] ranges = {{1, 4}, {3, 4}, {5, 5}, {2, 9}};
            // Traced: range 1 to 4 reports both brands, both products and depth. Range 3 to 4
            // reports the products and depth. Range 5 to 5, the footer alone, reports depth only.
            // Range 2 to 9 runs past the six floors and reports nothing.
            for (int[] range : ranges) {
                fragment.firstVisible = range[0];
                fragment.lastVisible = range[1];
                fragment.reportExposure();
            }
            // One brand report covers both brands; 202 has no products, so it has 0 in place of a
            // sku list.
            assertEquals(List.of("预告_1_2_201&1&0&2011,2012,2013&c201@202&2&0&0&c202"), reports("JDiscountMain_BrandCategoryExpo"));
            // The same products are reported again for range 3 to 4, so product exposure is not
            // de-duplicated across calls.
            assertEquals(List.of("预告_1_2_1&9001&1&b9001@2&9002&2&b9002", "预告_1_2_1&9001&1&b9001@2&9002&2&b9002"),
                    reports("JDiscountMain_ProductExpo"));
            // Depth counts rows: title and footer left out, two products to a row; a range past the list reports nothing.
            assertEquals(List.of("预告_1_2_3", "预告_1_2_3", "预告_1_2_3"), reports("JDiscountMain_ScrollDepth"));
        }
    }
}
