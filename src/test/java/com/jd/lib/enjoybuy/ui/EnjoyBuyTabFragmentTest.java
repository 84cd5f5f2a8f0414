/*
 * Drives the chosen tab of the main activity under Robolectric against a TestGateway that serves
 * canned single-quoted JSON by request name and query. Each test registers answers, then opens the
 * activity through open(), which also finds the tab fragment and its list. It then waits with
 * settle() before reading any rows. Rows are checked by their adapter view types joined by
 * types(), by the screens their clicks start, and by analytics reports read back from the log.
 * scrollToEnd() collapses the header and flings the list to its end, which is the step that asks
 * the gateway for the next feed page.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.TestGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chosen tab, and the rules it rests on: its report strings and the feed's paging. */
@RunWith(RobolectricTestRunner.class)
public class EnjoyBuyTabFragmentTest {

    /**
     * Opening of every successful answer: callers append the data value and one closing brace, as
     * in OK + "{}}" for empty data.
     */
    static final String OK = "{'code':'0','data':";
    /**
     * Four chosen floors, one for each chosenType from 1 to 4. The type-3 floor holds three
     * promotion floors with one, two and three stages, which show as rows 31, 32 and 33 in the
     * retry test.
     */
    static final String CHOSEN = OK + "{'chosenList':[{'chosenType':1,'strategyList':[{'imgUrl':'http://i/b','linkUrl':'http://a/banner'}]},"
            + "{'chosenType':2,'grabData':{'grabName':'限时抢购','grabActList':[{'actId':1,'preFlag':1,'season':['10:00','抢购中'],'grabProductList':[{'skuId':'11'}]}]}},"
            + "{'chosenType':3,'floorList':[{'floorType':1,'stageList':" + stages(1) + "},{'floorType':2,'stageList':" + stages(2) + "},{'floorType':3,'stageList':" + stages(3) + "}]},"
            + "{'chosenType':4,'stDayGrab':{'mainTitle':'今日爆款','tdayActList':[{'actId':'61','skuId':'61','stockFlag':2,'preFlag':1}]}}]}}";
    /**
     * Feed page 1: a title, a brand with three products, two products and one inserted promotion
     * floor, shown as rows 7, 5, 6, 6 and 41.
     */
    static final String FEED = OK + "{'mainTitle':'为你推荐','feedInfoList':[{'showType':2,'brandCategory':{'id':21,'type':1,'productList':[{'skuId':'211'},{'skuId':'212'},{'skuId':'213'}]}},"
            + "{'showType':4,'bdProductList':[{'skuId':'31','productName':'羽绒服','promotionPrice':'499.00'},{'skuId':'32','productName':'内衣'}]},"
            + "{'showType':5,'insertPromotionFloor':[{'floorType':1,'stageList':" + stages(1) + "}]}]}}";
    /**
     * Feed page 2 has no title, only two inserted floors of floorType 2 and 3, which append rows
     * 42 and 43.
     */
    static final String FEED2 = OK + "{'feedInfoList':[{'showType':5,'insertPromotionFloor':[{'floorType':2,'stageList':" + stages(2) + "}]},"
            + "{'showType':5,'insertPromotionFloor':[{'floorType':3,'stageList':" + stages(3) + "}]}]}}";

    /**
     * Kept in a field so closeActivity can destroy whatever activity the test opened.
     */
    ActivityController<EnjoyBuyMainActivity> controller;

    /** Open activities stay registered on the shared EventBus: close this test's one. */
    @After
    public void closeActivity() {
        if (controller != null) {
            controller.destroy();
        }
    }
    /**
     * Set by open() through fragment(), which also sets list to the fragment's recycler view.
     */
    EnjoyBuyTabFragment fragment;
    RecyclerView list;

    @Test
    public void chosenTabLoadsPagesRetriesOpensAndReports() throws Exception {
        // Try-with-resources closes the gateway when the test ends, even after a failed assertion.
        try (TestGateway gateway = TestGateway.start()) {
            // An answer without data fails like no answer: the error floor alone.
            gateway.answer("queryChosenData", "tabId=A001", "{'code':'3'}");
            // The first load gets the code-3 answer, so the list holds only view type 8.
            open(gateway, "{'tabName':'精选','tabId':'A001'}");
            assertEquals("8", types());
            // These answers are registered before the retry so that the reload finds them. Page 2
            // is only asked for later, by scrollToEnd.
            gateway.answer("queryChosenData", "tabId=A001", CHOSEN).answer("queryFeedInfo", "page=1&tabId=A001", FEED)
                    .answer("queryFeedInfo", "page=2&tabId=A001", FEED2);
            // The retry button on the error floor reloads the chosen data and feed page 1.
            row(0).findViewById(R.id.btn_retry).performClick();
            gateway.settle();
            // Chosen rows 1, 2, 31 to 33 and 10 come first. The feed's title 7, brand 5, two
            // products 6 and the inserted floor 41 follow them.
            assertEquals("1,2,31,32,33,10,7,5,6,6,41", types());
            assertEquals("限时抢购", text(row(1), R.id.tv_limit_title));
            // Row 6 is the feed's title row, carrying the page's mainTitle.
            assertEquals("为你推荐", text(row(6), R.id.text));
            assertEquals("羽绒服", text(row(8), R.id.tv_product_name));

            // Each assertStarted call consumes the started intent and checks that nothing else was
            // started, so each click here must start exactly one screen.
            row(0).findViewById(R.id.img_banner).performClick();
            assertStarted("com.weltetia.host.webactivity", "url", "http://a/banner");
            // Row 2 is the first promotion floor, and its image opens the first stage's link.
            row(2).findViewById(R.id.img).performClick();
            assertStarted("com.weltetia.host.webactivity", "url", "http://a/stage1");
            // The numeric brand id 21 in the JSON arrives as the string extra "21".
            row(7).findViewById(R.id.root).performClick();
            assertStarted("com.jd.lib.enjoybuy.EnjoyBuyBrandActivity", "brandCategoryId", "21");
            row(8).performClick();
            // The product row passes its skuId as a long id extra and its productName as the title
            // extra.
            assertEquals(31L, assertStarted("com.weltetia.host.ProductDetailActivity", "title", "羽绒服").getLongExtra("id", 0));

            // The fling reaches the end and asks for feed page 2, whose two inserted floors append
            // as rows 42 and 43.
            scrollToEnd(gateway);
            assertEquals("1,2,31,32,33,10,7,5,6,6,41,42,43", types());
            assertEquals(View.VISIBLE, fragment.snapToTopView.getVisibility());
            fragment.snapToTopView.performClick();
            // One second of main-looper time lets the smooth scroll back to the top finish before
            // positions are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, fragment.layoutManager.findFirstVisibleItemPosition());
            // An app bar top of 0 shows that the header is expanded again after scrollToEnd
            // collapsed it.
            assertEquals(0, ((AppBarLayout) controller.get().findViewById(R.id.app_bar)).getTop());
            // The go-top report has an empty param, hence the trailing space that reports()
            // leaves.
            assertTrue(reports().contains("JDiscountMain_GoTop "));

            // Pausing and stopping leaves the page, and that sends the depth and exposure reports.
            controller.pause().stop();
            // Only the param's prefix is checked here; the exposure test below compares whole
            // strings.
            assertTrue(reports().stream().anyMatch(r -> r.startsWith("JDiscountMain_ScrollDepth 精选_1_1_")));
            assertTrue(reports().stream().anyMatch(r -> r.startsWith("JDiscountMain_ProductExpo 精选_1_1_2&31&1&")));
        }
    }

    /** Brand and product records, their joins, the tab prefix and the depth count, sent when the page is left. */
    @Test
    public void exposureAndDepthStringsWhenThePageIsLeft() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // The chosen data is a banner alone. Feed page 1 holds two brands, the second without
            // products, and two products with different stockFlag values. Page 2 has empty data.
            gateway.answer("queryChosenData", "tabId=A001", OK + "{'chosenList':[{'chosenType':1,'strategyList':[{'imgUrl':'http://i/b'}]}]}}")
                    .answer("queryFeedInfo", "page=1&tabId=A001", OK + "{'feedInfoList':[{'showType':2,'brandCategory':{'id':21,'biinfo':'ba','productList':[{'skuId':'211'},{'skuId':'212'},{'skuId':'213'}]}},"
                            + "{'showType':2,'brandCategory':{'id':22,'biinfo':'bb'}},"
                            + "{'showType':4,'bdProductList':[{'skuId':'31','stockFlag':2,'biinfo':'p1'},{'skuId':'32','stockFlag':1,'biinfo':'p2'}]}]}}")
                    .answer("queryFeedInfo", "page=2&tabId=A001", OK + "{}}");
            // Here the chosen tab is the second of two, so it is not the tab shown first.
            open(gateway, "{'tabName':'好物','tabId':'C001'},{'tabName':'精选','tabId':'A001'}");
            // The tab fragment's root view is a direct child of the pager, so its parent gives the
            // pager.
            ViewPager pager = (ViewPager) fragment.rootView.getParent();
            // Selecting the second tab without animation and then settling lets its chosen and
            // feed requests finish.
            pager.setCurrentItem(1, false);
            gateway.settle();
            // Banner, title, two brands and two products, with no footer yet.
            assertEquals("1,7,5,5,6,6", types());
            scrollToEnd(gateway);
            // Clearing the log keeps only the reports sent on leaving the tab.
            ShadowLog.clear();
            // Moving back to the first tab counts as leaving this one, and exactly these three
            // reports follow, in this order.
            pager.setCurrentItem(0, false);
            // Records are joined by '@' and fields by '&'. Brand 22 has no products, so it has 0
            // where brand 21 lists its skus.
            assertEquals(List.of("JDiscountMain_BrandCategoryExpo 精选_2_2_21&1&1&211,212,213&ba@22&2&1&0&bb",
                    "JDiscountMain_ProductExpo 精选_2_2_1&31&1&p1@2&32&2&p2",
                    "JDiscountMain_ScrollDepth 精选_2_2_4"), reports());
        }
    }

    /** FeedResponseListener: one title for all pages, the footer replaced by each page, the end footer, failures. */
    @Test
    public void feedPagingEndFooterAndFailures() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // One product floor of four products; each product is its own row of type 6.
            String product = "{'showType':4,'bdProductList':[{'skuId':'31'},{'skuId':'32'},{'skuId':'33'},{'skuId':'34'}]}";
            // Page 2 has no answer, so its request fails. Page 3 holds two such floors and page 4
            // has empty data.
            gateway.answer("queryChosenData", "tabId=A001", OK + "{'chosenList':[{'chosenType':1,'strategyList':[{'imgUrl':'http://i/b'}]}]}}")
                    .answer("queryFeedInfo", "page=1&tabId=A001", OK + "{'feedInfoList':[" + product + "]}}")
                    .answer("queryFeedInfo", "page=3&tabId=A001", OK + "{'feedInfoList':[" + product + "," + product + "]}}")
                    .answer("queryFeedInfo", "page=4&tabId=A001", OK + "{}}");
            open(gateway, "{'tabName':'精选','tabId':'A001'}");
            assertEquals("1,7,6,6,6,6", types());
            // page 2 fails: the footer shows its end state, and the next scroll asks for page 3
            scrollToEnd(gateway);
            // The failed page 2 appends the footer, view type 9.
            assertEquals("1,7,6,6,6,6,9", types());
            assertEquals("已全部加载", text(row(6), R.id.load_more_tv));
            // The next scroll asks for page 3, and its eight products replace the footer rather
            // than follow it.
            scrollToEnd(gateway);
            assertEquals("1,7,6,6,6,6,6,6,6,6,6,6,6,6", types());
            // an answer without a feed list ends the list with the end footer and stops paging
            scrollToEnd(gateway);
            assertEquals("1,7,6,6,6,6,6,6,6,6,6,6,6,6,9", types());
            assertEquals("已全部加载", text(row(14), R.id.load_more_tv));
            // A scroll after the end footer must send no further request.
            scrollToEnd(gateway);
            // Keeps only feed requests and reduces each logged line to its page=N part. Page 2 is
            // logged three times before page 3, and no page 5 appears.
            assertEquals("[page=1, page=2, page=2, page=2, page=3, page=4]", gateway.log().stream()
                    .filter(l -> l.contains("queryFeedInfo")).map(l -> l.replaceAll(".*\\[(page=\\d+).*", "$1")).toList().toString());
        }
    }

    /**
     * Every open also answers the tab list and the hanging button request. It then settles, so the
     * tab's first loads are done before the fragment is looked up.
     */
    void open(TestGateway gateway, String tabs) throws Exception {
        gateway.answer("queryTabList", "", OK + "{'tabList':[" + tabs + "]}}").answer("hangingBtn", "", OK + "{}}");
        // setup() carries the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(EnjoyBuyMainActivity.class).setup();
        gateway.settle();
        fragment = fragment();
    }

    /**
     * Returns the first EnjoyBuyTabFragment the fragment manager holds and sets list as a side
     * effect. Returns null when none is attached.
     */
    EnjoyBuyTabFragment fragment() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof EnjoyBuyTabFragment) {
                list = ((EnjoyBuyTabFragment) f).rootView.findViewById(R.id.rv_tab_detail);
                return (EnjoyBuyTabFragment) f;
            }
        }
        return null;
    }

    /** The user drags the header away and flings the list to its end. */
    void scrollToEnd(TestGateway gateway) throws Exception {
        ((AppBarLayout) controller.get().findViewById(R.id.app_bar)).setExpanded(false, false);
        // Scrolls to position 0 and idles, so the list is laid out before the smooth scroll
        // starts.
        row(0);
        // Aims at the last adapter position, which is the footer once one is shown.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of main-looper time let the smooth scroll run and let the list react at
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits for any page request the scroll set off.
        gateway.settle();
    }

    /**
     * Brings the position on screen and lays it out before looking it up. The layout manager
     * returns null for a position that has no view.
     */
    View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.layoutManager.findViewByPosition(position);
    }

    /**
     * The view type of every adapter position, comma-joined in order, such as "8" for the error
     * floor alone.
     */
    String types() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add("" + list.getAdapter().getItemViewType(i));
        }
        return String.join(",", types);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a null from the second call proves
     * that only one screen was started. The intent is returned so callers can check more extras.
     */
    Intent assertStarted(String screen, String extra, String value) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        return intent;
    }

    /** "event param" of each analytics report, in order. */
    static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            // Only click reports that carry a page id are kept.
            if (item.msg.startsWith("onClickWithPageId")) {
                // Keeps "event param". An empty param leaves a trailing space, as in the go-top
                // check.
                reports.add(item.msg.replaceAll(".*event=(\\S+) page=\\S+ param=(.*) pageId=.*", "$1 $2"));
            }
        }
        return reports;
    }

    /**
     * List.toString gives "[{...}, {...}]", which is a valid array. Stage i's link ends in stage
     * plus i, so stages(2) links to stage1 and stage2.
     */
    static String stages(int count) {
        List<String> stages = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            stages.add("{'imgUrl':'http://i/s" + i + "','linkUrl':'http://a/stage" + i + "'}");
        }
        return stages.toString();
    }
}
