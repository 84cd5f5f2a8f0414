/*
 * Drives the brand page under Robolectric against a TestGateway. Each test registers a canned JSON
 * answer for the queryBrandCategoryActivity function and a brand id, opens the page with that id
 * as an intent extra, and calls gateway.settle before checking views. page and category assemble
 * that answer JSON. row idles the main looper so the requested adapter position is bound before it
 * is read. reports collects the analytics lines logged under one tag. The shared controller field
 * lets close destroy each test's page.
 */
package com.jd.lib.enjoybuy;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltetia.common.utils.JDReminderNewUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The brand page, its reminder button and the presenter's result routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnjoyBuyBrandActivityTest {

    private static final String FN = "queryBrandCategoryActivity";
    /**
     * One day (86,400,000 ms) ahead of the clock, so every category built here has a start time in
     * the future.
     */
    private static final long START = System.currentTimeMillis() + 86_400_000L;

    /** A page answer: the category (or none), specificPromoCount 100, and products P0..; P1 is sold out. */
    private static String page(String category, int products) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < products; i++) {
            // Product i gets skuId 1000+i, name Pi, jdPrice (20+i).00 and promotionPrice
            // (10+i).00. stockFlag is 1 only for i == 1 and npCount is 500 only for i == 0. For
            // example, i = 2 yields skuId 1002, P2, 22.00 and 12.00, stockFlag 2 and npCount 50.
            list.append(i == 0 ? "" : ",").append("{\"skuId\":\"").append(1000 + i).append("\",\"productName\":\"P").append(i)
                    .append("\",\"jdPrice\":\"").append(20 + i).append(".00\",\"promotionPrice\":\"").append(10 + i)
                    .append(".00\",\"stockFlag\":").append(i == 1 ? 1 : 2).append(",\"npCount\":").append(i == 0 ? 500 : 50).append('}');
        }
        // A null category leaves out the brandCategory key entirely, which gives a products-only
        // answer.
        return "{\"code\":\"0\",\"data\":{" + (category == null ? "" : "\"brandCategory\":" + category + ",")
                + "\"specificPromoCount\":100,\"productList\":[" + list + "]}}";
    }

    /**
     * id also forms the operate title (id 7 gives Op7). type and preFlag pass through unchanged,
     * startTime is START, and time is the countdown in seconds.
     */
    private static String category(int id, int type, int preFlag, long seconds) {
        return "{\"id\":" + id + ",\"type\":" + type + ",\"name\":\"Brand\",\"operate\":\"Op" + id + "\",\"promotion\":\"Promo\","
                + "\"startTime\":" + START + ",\"timeText\":\"Soon\",\"preFlag\":" + preFlag
                + ",\"time\":" + seconds + "}";
    }

    private ActivityController<EnjoyBuyBrandActivity> controller;

    private ActivityController<EnjoyBuyBrandActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnjoyBuyBrandActivity.class).putExtra("brandCategoryId", id);
        // setup runs create, start, postCreate, resume and visible. The controller is stored so
        // close can destroy it.
        return controller = Robolectric.buildActivity(EnjoyBuyBrandActivity.class, intent).setup();
    }

    /** Unregisters the page's presenter from the process-wide EventBus. */
    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static View row(EnjoyBuyBrandActivity activity, int position) {
        // Idling first lets pending layout and binding run; otherwise
        // findViewHolderForAdapterPosition can return null for a row that is not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.getRefreshableView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> reports() {
        List<String> lines = new ArrayList<>();
        // Only the message text is kept, so assertions match whole report lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void brandPageShowsHeaderAndGridScrollsAndReportsAndOpensProducts() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Category 7 has type 2, preFlag 0 and a one-hour countdown, followed by twelve
            // products.
            gateway.answer(FN, "brandCategoryId=7", page(category(7, 2, 0, 3600), 12));
            EnjoyBuyBrandActivity activity = open("7").get();
            gateway.settle();

            // The request log line holds the function, the query in brackets and the HTTP status.
            assertTrue(gateway.log().contains("gateway " + FN + " [brandCategoryId=7] 200"));
            assertEquals("Op7", activity.titleView.getText().toString());
            // The title starts fully transparent and only fades in as the list scrolls.
            assertEquals(0f, activity.titleView.getAlpha(), 0f);
            View header = row(activity, 0);
            // The brand name is spaced the way LetterSpacingTextView.refresh spaces text: a
            // no-break space between each letter.
            assertEquals("B\u00A0r\u00A0a\u00A0n\u00A0d", text(header, R.id.tv_brand_name));
            assertEquals(View.INVISIBLE, header.findViewById(R.id.image_brand_head_logo).getVisibility());
            assertEquals("Op7|Promo|Soon", text(header, R.id.tv_brand_head_main_title) + "|"
                    + text(header, R.id.tv_brand_head_sub_title) + "|" + text(header, R.id.tv_time_text));
            // With preFlag 0 the header shows no reminder button; the reminder test uses preFlag
            // 1.
            assertEquals(View.GONE, header.findViewById(R.id.btn_reminder).getVisibility());
            // Position 0 is the header, so product Pn sits at position n + 1. P0 is at 1 with
            // npCount 500 and gets the hot badge; P1 is at 2 with stockFlag 1.
            View hot = row(activity, 1);
            assertEquals("P0|10.00|20.00|爆抢500件", text(hot, R.id.tv_product_name2) + "|" + text(hot, R.id.tv_promotionPrice)
                    + "|" + text(hot, R.id.tv_jdPrice) + "|" + text(hot, R.id.btn_go_buy));
            assertEquals(View.VISIBLE, hot.findViewById(R.id.img_hot).getVisibility());
            assertEquals(View.GONE, hot.findViewById(R.id.tv_sole_out_cover).getVisibility());
            View soldOut = row(activity, 2);
            assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_sole_out_cover).getVisibility());
            assertEquals(View.GONE, soldOut.findViewById(R.id.img_hot).getVisibility());
            assertEquals("已抢50件", text(soldOut, R.id.btn_go_buy));
            // The page view is logged once the answer is on screen, under the same page id that
            // every report here uses.
            assertTrue(reports().contains("sendPagePv page=EnjoyBuyBrandActivity param=7_1 pageId=JDiscount_List shop="));

            // The title fades in with the scroll; past a screen height the snap-to-top button shows.
            RecyclerView list = activity.recyclerView.getRefreshableView();
            // A 60 px scroll leaves the title only part faded in. The further 1500 px goes past
            // both the fade range and the screen height, which is 1280 px at 640dp xhdpi.
            list.scrollBy(0, 60);
            float alpha = activity.titleView.getAlpha();
            assertTrue(alpha > 0f && alpha < 1f);
            list.scrollBy(0, 1500);
            assertEquals(1f, activity.titleView.getAlpha(), 0f);
            assertEquals(View.VISIBLE, activity.snapToTopView.getVisibility());
            activity.snapToTopView.performClick();
            // The snap-to-top scroll is animated, so the looper runs for a second before the
            // offset is checked back at 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, list.computeVerticalScrollOffset());
            assertEquals(View.GONE, activity.snapToTopView.getVisibility());
            assertTrue(reports().contains("onClickWithPageId event=JDiscountList_GoTop page=EnjoyBuyBrandActivity param= pageId=JDiscount_List"));

            // A product tap reports the product and opens its detail page.
            row(activity, 2).performClick();
            // The tapped row is position 2, which holds P1 with skuId 1001; both numbers appear in
            // the reported param.
            assertTrue(reports().contains("onClickWithPageId event=JDiscountList_Product page=EnjoyBuyBrandActivity param=7_1_2_1001_2 pageId=JDiscount_List"));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.weltetia.host.ProductDetailActivity", detail.getComponent().getClassName());
            // The detail intent carries the skuId as a long extra and P1's jdPrice of 21.00 (20 +
            // 1), not its promotion price.
            assertEquals(1001L, detail.getLongExtra("id", 0));
            assertEquals("P1|21.00", detail.getStringExtra("title") + "|" + detail.getStringExtra("price"));

            // Each resume sends the page view again; a stop reports the scroll depth.
            ShadowLog.clear();
            controller.pause().resume();
            // The log was cleared just before, so exactly one page view must follow the pause and
            // resume.
            assertEquals(1, reports().stream().filter(l -> l.startsWith("sendPagePv page=EnjoyBuyBrandActivity param=7_1 ")).count());
            list.scrollBy(0, 900);
            int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
            controller.pause().stop();
            // The expected depth uses integer division: a last visible position of 9 gives (9 + 1)
            // / 2 = 5. Only the end of the report line is matched.
            String depth = " param=7_1_" + (last + 1) / 2 + " pageId=JDiscount_List";
            assertTrue(reports().stream().anyMatch(l -> l.startsWith("onClickWithPageId event=JDiscountList_ScrollDepth ") && l.endsWith(depth)));
        }
    }

    @Test
    public void reminderButtonSetsAndCancelsAndGreysWhenTheCountdownEnds() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // Category 9 has type 1, preFlag 1 and a ten-second countdown, with two products.
            gateway.answer(FN, "brandCategoryId=9", page(category(9, 1, 1, 10), 2));
            EnjoyBuyBrandActivity activity = open("9").get();
            gateway.settle();
            // The button's text colour tells its states apart: white with no reminder set,
            // remind_green with one set, and text_color_505050 once the countdown is over.
            int white = activity.getResources().getColor(R.color.white);
            int green = activity.getResources().getColor(R.color.remind_green);

            TextView button = row(activity, 0).findViewById(R.id.btn_reminder);
            assertTrue(button.isShown() && button.isEnabled());
            assertEquals(white, button.getCurrentTextColor());

            // The first click sets the reminder. Its success appears in a popup window whose
            // content carries the reminder toast's title view.
            button.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals("提醒成功", text(popup.getContentView(), R.id.tv_toast_title));
            assertTrue(reports().contains("onClickWithPageId event=JDiscountList_Remind page=EnjoyBuyBrandActivity param=9_1 pageId=JDiscount_List"));
            // The row is looked up again after each click, so the check reads whatever view the
            // adapter has now bound at position 0.
            button = row(activity, 0).findViewById(R.id.btn_reminder);
            assertEquals(green, button.getCurrentTextColor());
            // 3.1 s of looper time must pass before the success popup counts as dismissed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertFalse(popup.isShowing());

            // The second click cancels, and this result comes as a real Toast, read through
            // ShadowToast.
            button.performClick();
            View toast = ShadowToast.getLatestToast().getView();
            assertEquals("取消成功", text(toast, R.id.tv_toast_title));
            button = row(activity, 0).findViewById(R.id.btn_reminder);
            assertEquals(white, button.getCurrentTextColor());

            // A cancel that finds no reminder (removed in the host's calendar meanwhile) toasts its failure.
            button.performClick();
            button = row(activity, 0).findViewById(R.id.btn_reminder);
            // The type, the key enjoybuy_9 and START match the reminder just set for category 9,
            // so this removes exactly that one. reset clears older toasts so the latest toast is
            // the failure.
            JDReminderNewUtils.cancelReminder("ENJOYBUY", "enjoybuy_9", START);
            ShadowToast.reset();
            button.performClick();
            assertEquals("取消失败", ShadowToast.getTextOfLatestToast());

            // Ten seconds of looper time runs out the whole ten-second countdown, after which the
            // button is disabled and grey.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            button = row(activity, 0).findViewById(R.id.btn_reminder);
            assertFalse(button.isEnabled());
            assertEquals(activity.getResources().getColor(R.color.text_color_505050), button.getCurrentTextColor());
        }
    }

    @Test
    public void presenterRoutesFailureEmptyAndProductOnlyResults() throws Exception {
        try (TestGateway gateway = TestGateway.start()) {
            // No answer is registered for id 8, so the first load ends in the error view with
            // image y_003 and a retry button.
            EnjoyBuyBrandActivity activity = open("8").get();
            gateway.settle();
            View error = activity.findViewById(R.id.error_view);
            ImageView info = activity.findViewById(R.id.empty_info);
            View retry = activity.findViewById(R.id.btn_retry);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.GONE, activity.recyclerView.getVisibility());
            assertEquals(R.drawable.y_003, shadowOf(info.getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, retry.getVisibility());

            // Retry after a failure: an answer with products and no category shows them alone.
            gateway.answer(FN, "brandCategoryId=8", page(null, 3));
            retry.performClick();
            gateway.settle();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
            // Without a category there is no header row, so the three products fill positions 0 to
            // 2.
            assertEquals(3, activity.recyclerView.getRefreshableView().getAdapter().getItemCount());
            assertEquals("P0|P2", text(row(activity, 0), R.id.tv_product_name2) + "|" + text(row(activity, 2), R.id.tv_product_name2));

            // Pull-up reloads; an answer with neither category nor products is empty: y_004, no retry.
            gateway.answer(FN, "brandCategoryId=8", "{\"code\":\"0\",\"data\":{}}");
            View pull = activity.recyclerView;
            // The pull-up is simulated: a down at y 1000, moves upward in 100 px steps from 950 to
            // 250, and an up at 250. That is a 750 px drag, with every event at the same
            // timestamp.
            float x = pull.getWidth() / 2f;
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1000, 0));
            for (int y = 950; y >= 250; y -= 100) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 250, 0));
            gateway.settle();
            // Code 0 with empty data counts as empty rather than failed: image y_004 shows and
            // retry is hidden.
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(R.drawable.y_004, shadowOf(info.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, retry.getVisibility());
        }
    }
}
