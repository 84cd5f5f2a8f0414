/*
 * Runs the main activity against TestGateway with two tabs, the category tab C001 first, and
 * checks the CategoryTabFragment that appears. Answers for queryBrandCategoryByTabId and
 * queryBrandCategoryProducts are keyed by TAB. Rewriting them and then calling onRetry and settle
 * changes what the fragment loads without reopening it. The floors helper turns the fragment's
 * floors list into a code string, which the tests compare after loading, paging and failures. The
 * product, row, texts, reports and scrollToEnd helpers are shared from PreBrandFragmentTest;
 * reports gives the values recorded under an event id.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.TestGateway;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ICategoryFloor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.jd.lib.enjoybuy.ui.PreBrandFragmentTest.product;
import static com.jd.lib.enjoybuy.ui.PreBrandFragmentTest.reports;
import static com.jd.lib.enjoybuy.ui.PreBrandFragmentTest.row;
import static com.jd.lib.enjoybuy.ui.PreBrandFragmentTest.scrollToEnd;
import static com.jd.lib.enjoybuy.ui.PreBrandFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category tab (any tab id but A001 and A002), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class CategoryTabFragmentTest {

    /**
     * C001, named 好物, is listed first, and its name begins every report string below.
     */
    static final String TABS = "{\"code\":\"0\",\"data\":{\"tabList\":[{\"tabName\":\"好物\",\"tabId\":\"C001\"},{\"tabName\":\"预告\",\"tabId\":\"A002\"}]}}";
    /**
     * The canonical params key under which the gateway answers both category requests.
     */
    static final String TAB = "tabId=C001";

    /**
     * Kept in a field so closeActivity can destroy the activity that open created.
     */
    ActivityController<EnjoyBuyMainActivity> controller;

    /** Open activities stay registered on the shared EventBus: close this test's one. */
    @After
    public void closeActivity() {
        if (controller != null) {
            controller.destroy();
        }
    }

    static String brand(int id, String... skus) {
        List<String> products = new ArrayList<>();
        for (String sku : skus) {
            products.add(product(sku, 2));
        }
        // Each brand gets operate "品牌"+id, which its row displays, and biinfo "c"+id, which ends
        // its report strings.
        return "{\"id\":" + id + ",\"operate\":\"品牌" + id + "\",\"biinfo\":\"c" + id + "\",\"productList\":[" + String.join(",", products) + "]}";
    }

    static String brands(int pageSize, String... brands) {
        // pageSize is how many activities show at first and how many each "more" adds.
        return "{\"code\":\"0\",\"data\":{\"pageSize\":" + pageSize + ",\"brandCategoryList\":[" + String.join(",", brands) + "]}}";
    }

    static String products(String... products) {
        return "{\"code\":\"0\",\"data\":{\"productList\":[" + String.join(",", products) + "]}}";
    }

    /** Opens the main page with the category tab first and waits for its answers. */
    CategoryTabFragment open(TestGateway gateway) throws Exception {
        // queryTabList takes no params, hence the "" key.
        gateway.answer("queryTabList", "", TABS);
        controller = Robolectric.buildActivity(EnjoyBuyMainActivity.class).setup();
        // setup only sends the requests; settle idles until the gateway has had no request for
        // half a second, so the answers are shown before the fragment is looked up.
        gateway.settle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryTabFragment) {
                return (CategoryTabFragment) fragment;
            }
        }
        // Reached when no CategoryTabFragment was added, for example when the tab list failed to
        // load.
        throw new AssertionError("no category tab");
    }

    /** The floors in order: B id (* when it shows "more"), T title, P sku and side, F footer, E error. */
    static String floors(CategoryTabFragment fragment) {
        StringBuilder kinds = new StringBuilder();
        for (ICategoryFloor floor : fragment.floors) {
            if (floor instanceof CategoryBrandItem) {
                kinds.append('B').append(((CategoryBrandItem) floor).id).append(((CategoryBrandItem) floor).isLastActivity ? "* " : " ");
            } else if (floor instanceof CategoryProductItem) {
                CategoryProductItem item = (CategoryProductItem) floor;
                kinds.append('P').append(item.skuId).append(item.isleft == 1 ? "L " : "R ");
            } else {
                // Other floors map by category type through index type - 2 into " EFT": 3 gives
                // 'E', 4 gives 'F', 5 gives 'T'.
                kinds.append(" EFT".charAt(floor.getCategoryType() - 2)).append(' ');
            }
        }
        // trim drops the trailing space, so an empty floor list gives "".
        return kinds.toString().trim();
    }

    @Test
    public void categoryTabShowsActivitiesAPageAtATimeThenProductsAndOpensTaps() throws Exception {
        // Eight products, 3001 to 3008, make the list long enough to scroll; the second is built
        // with 1 instead of 2.
        List<String> eight = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            eight.add(product("300" + i, i == 2 ? 1 : 2));
        }
        try (TestGateway gateway = TestGateway.start()) {
            // With pageSize 2 over three brands, 301 and 302 show first with "more" on 302; 303,
            // whose products have no prices, waits for the click.
            gateway.answer("queryBrandCategoryByTabId", TAB, brands(2, brand(301, "3011", "3012", "3013"), brand(302),
                    "{\"id\":303,\"operate\":\"品牌303\",\"productList\":[{\"skuId\":\"3031\"},{\"skuId\":\"3032\"},{\"skuId\":\"3033\"}]}"))
                    .answer("queryBrandCategoryProducts", TAB, products(eight.toArray(new String[0])));
            CategoryTabFragment fragment = open(gateway);
            RecyclerView list = fragment.rootView.findViewById(R.id.recycler_view);
            EnjoyBuyMainActivity activity = controller.get();

            assertTrue(texts(row(list, 0)).contains("品牌301"));
            assertFalse(texts(row(list, 0)).contains("更多活动"));
            assertTrue(texts(row(list, 1)).contains("品牌302 更多活动"));
            assertEquals("精选 ", texts(row(list, 2)));
            // Row 2 is the title "精选" and row 3 the first product, so activity floors come before
            // products.
            assertTrue(texts(row(list, 3)).contains("商品3001"));

            row(list, 0).findViewById(R.id.root).performClick();
            Intent brandPage = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.jd.lib.enjoybuy.EnjoyBuyBrandActivity", brandPage.getComponent().getClassName());
            assertEquals("301", brandPage.getStringExtra("brandCategoryId"));
            // Clicking a brand floor opens EnjoyBuyBrandActivity with the brand id as a string
            // extra, and reports once.
            assertEquals(List.of("好物_1_2_301_1_1_3011,3012,3013_c301"), reports("JDiscountMain_BrandCategoryActivity"));
            row(list, 3).performClick();
            // A product row opens product detail with its SKU parsed to the long id.
            assertEquals(3001L, shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));
            assertEquals(List.of("好物_1_2_1_3001_1_b3001"), reports("JDiscountMain_Product"));

            // "More" brings the next page of activities in after the last one, and moves to it only when more remain.
            row(list, 1).findViewById(R.id.ll_more_activity).performClick();
            // idle lets the added floors reach the list before rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(texts(row(list, 1)).contains("更多活动"));
            assertTrue(texts(row(list, 2)).contains("品牌303"));
            assertFalse(texts(row(list, 2)).contains("更多活动"));
            assertEquals(List.of("2"), reports("JDiscountMain_MoreActivity"));

            scrollToEnd(list, gateway);
            // Once scrolled to the end, the last row is the "已全部加载" footer.
            assertEquals("已全部加载 ", texts(row(list, list.getAdapter().getItemCount() - 1)));
            assertEquals(View.VISIBLE, fragment.snapToTopView.getVisibility());
            fragment.snapToTopView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the snap-to-top click the list can't scroll further up, and one GoTop report
            // is made.
            assertFalse(list.canScrollVertically(-1));
            assertEquals(1, reports("JDiscountMain_GoTop").size());

            controller.pause().stop();
            // Pausing and stopping sends one brand exposure report, one product exposure report,
            // and a scroll-depth report that starts with the tab name.
            assertEquals(1, reports("JDiscountMain_BrandCategoryExpo").size());
            assertEquals(1, reports("JDiscountMain_ProductExpo").size());
            assertTrue(reports("JDiscountMain_ScrollDepth").get(0).startsWith("好物_1_2_"));

            // A floor bound again to another brand (303, whose products have no prices) shows none of the first one's.
            RecyclerView.ViewHolder floor = list.findViewHolderForAdapterPosition(0);
            assertEquals("¥5.00", ((TextView) floor.itemView.findViewById(R.id.tv_product_price_1)).getText().toString());
            // After the "more" click, position 2 is brand 303.
            list.getAdapter().bindViewHolder(floor, 2);
            // The price view is cleared rather than left showing brand 301's ¥5.00.
            assertEquals("", ((TextView) floor.itemView.findViewById(R.id.tv_product_price_1)).getText().toString());
        }
    }

    @Test
    public void activitiesComePageSizeAtATimeWithMoreOnTheLastAndFailuresShowTheErrorFloor() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Both requests unanswered: the error floor alone, whose retry reloads both.
            CategoryTabFragment fragment = open(gateway);
            RecyclerView list = fragment.rootView.findViewById(R.id.recycler_view);
            // With neither request answered, only the error floor shows, rendered as an ErrorView.
            assertEquals("E", floors(fragment));
            assertTrue(row(list, 0) instanceof ErrorView);

            gateway.answer("queryBrandCategoryByTabId", TAB, brands(2, brand(401), brand(402), brand(403), brand(404), brand(405)))
                    .answer("queryBrandCategoryProducts", TAB, products(product("4001", 2)));
            row(list, 0).findViewById(R.id.btn_retry).performClick();
            gateway.settle();
            // Five brands with pageSize 2: B402 carries the star, and the title, one product and
            // the footer follow.
            assertEquals("B401 B402* T P4001L F", floors(fragment));
            fragment.onMoreActivityClick();
            // Each click adds pageSize brands and moves the star to the new last one; at B405 none
            // remain, so there is no star and a further click changes nothing.
            assertEquals("B401 B402 B403 B404* T P4001L F", floors(fragment));
            fragment.onMoreActivityClick();
            assertEquals("B401 B402 B403 B404 B405 T P4001L F", floors(fragment));
            fragment.onMoreActivityClick();
            assertEquals("B401 B402 B403 B404 B405 T P4001L F", floors(fragment));
            // Every click is reported, even the last one that added nothing.
            assertEquals(List.of("2", "3", "3"), reports("JDiscountMain_MoreActivity"));

            // A new list pages from its start again; a failed activity request still shows the products.
            gateway.answer("queryBrandCategoryByTabId", TAB, brands(3, brand(501), brand(502), brand(503), brand(504)));
            fragment.onRetry();
            gateway.settle();
            // A new list of four with pageSize 3 pages from its first brand again, so B503 has the
            // star.
            assertEquals("B501 B502 B503* T P4001L F", floors(fragment));
            fragment.onMoreActivityClick();
            // After the reload the report is "2" again, as after the first load.
            assertEquals(List.of("2", "3", "3", "2"), reports("JDiscountMain_MoreActivity"));
            gateway.answer("queryBrandCategoryByTabId", TAB, "[]");
            fragment.onRetry();
            gateway.settle();
            // An activity answer of "[]" removes every brand floor but keeps the title, product
            // and footer.
            assertEquals("T P4001L F", floors(fragment));
        }
    }

    @Test
    public void productsAddATitleAndAnEndFooterAndOnlyAnEmptyListGetsTheErrorFloor() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            gateway.answer("queryBrandCategoryByTabId", TAB, brands(5))
                    .answer("queryBrandCategoryProducts", TAB, products(product("6001", 2), product("6002", 2), product("6003", 2)));
            CategoryTabFragment fragment = open(gateway);
            // With no activities and three products there are no brand floors, and the sides
            // alternate L, R, L by position.
            assertEquals("T P6001L P6002R P6003L F", floors(fragment));

            // Without products, the title goes but the footer stays under any brands; with
            // neither, E stands alone. A "[]" product answer and a code-0 answer without data both
            // count as no products.
            String[][] cases = {
                    // activities, products, floors shown
                    {brands(5), products(), "E"},
                    {brands(5, brand(601)), products(), "B601 F"},
                    {brands(5, brand(601)), null, "B601 F"},
                    {brands(5), null, "E"},
                    {brands(5), "{\"code\":\"0\"}", "E"},
            };
            for (String[] answers : cases) {
                gateway.answer("queryBrandCategoryByTabId", TAB, answers[0])
                        .answer("queryBrandCategoryProducts", TAB, answers[1] == null ? "[]" : answers[1]);
                fragment.onRetry();
                gateway.settle();
                assertEquals(answers[2], floors(fragment));
            }
        }
    }

    @Test
    public void exposureAndScrollDepthStringsCoverTheRecordedRange() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Floors: 0 brand 301, 1 brand 302 (no products), 2 title, 3 product 3001, 4 product 3002, 5 footer.
            gateway.answer("queryBrandCategoryByTabId", TAB, brands(5, brand(301, "3011", "3012", "3013"), brand(302)))
                    .answer("queryBrandCategoryProducts", TAB, products(product("3001", 2), product("3002", 1)));
            CategoryTabFragment fragment = open(gateway);
            assertEquals("B301 B302 T P3001L P3002R F", floors(fragment));
            // Clearing ShadowLog drops what was logged while opening, before the loop below
            // reports.
            ShadowLog.clear();

            // Positions run 0 to 5, so {1,9} ends past the list.
            int[][] ranges = {{0, 4}, {3, 4}, {5, 5}, {1, 9}};
            for (int[] range : ranges) {
                // The visible range is set by hand, so reportExposure runs without any scrolling.
                fragment.firstVisiblePosition = range[0];
                fragment.lastVisiblePosition = range[1];
                fragment.reportExposure();
            }
            // Only {0,4} covers brand floors within the list, so one report joins both brands with
            // "@", and 302 has 0 for its empty product list.
            assertEquals(List.of("好物_1_2_301&0&1&3011,3012,3013&c301@302&0&1&0&c302"), reports("JDiscountMain_BrandCategoryExpo"));
            // {0,4} and {3,4} each cover both products and give the same string twice; {5,5} holds
            // only the footer.
            assertEquals(List.of("好物_1_2_1&3001&1&b3001@2&3002&2&b3002", "好物_1_2_1&3001&1&b3001@2&3002&2&b3002"),
                    reports("JDiscountMain_ProductExpo"));
            // Depth counts rows: title and footer left out, two products to a row; a range past the list reports nothing.
            assertEquals(List.of("好物_1_2_3", "好物_1_2_3", "好物_1_2_3"), reports("JDiscountMain_ScrollDepth"));
        }
    }
}
