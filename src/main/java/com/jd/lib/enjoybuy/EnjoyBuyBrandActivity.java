/*
 * Shows one brand category as a pull-to-refresh, two-column product list. onCreate reads
 * brandCategoryId from the launching Intent and wires the title bar, error view and list. Only
 * then does it ask the presenter to load the category, because the load callbacks change those
 * views. A loaded Brand arrives through showBrandCategory, which fills the adapter and sets
 * pageFlag. A load without a list arrives through showLoadResult, which swaps the list for the
 * error view. pageFlag, brandCategoryId and the deepest visible position are shared state, read by
 * the reporting calls in onResume, onStop and onProductClicked.
 */
package com.jd.lib.enjoybuy;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.adapter.BrandAdapter;
import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.navigator.ProductDetailNavigator;
import com.jd.lib.enjoybuy.presenter.BrandCategoryPresenter;
import com.jd.lib.enjoybuy.ui.BrandCategoryView;
import com.jd.lib.enjoybuy.widget.ReminderToast;
import com.jd.lib.enjoybuy.widget.WrapContentGridLayoutManager;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMyCalendarHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

@SuppressLint("LongLogTag")
public class EnjoyBuyBrandActivity extends MvpBaseActivity<BrandCategoryPresenter, ProductDetailNavigator> implements View.OnClickListener, BrandAdapter.BrandListener, BrandCategoryView {

    /**
     * Read once from the "brandCategoryId" Intent extra. If the extra is absent it is null, and
     * string concatenation in the report parameters then writes "null".
     */
    String brandCategoryId;
    float headerHeight = DPIUtil.dip2px(96);

    /**
     * Stays -1 until a Brand with a brandCategory is shown. It then becomes 0 when preFlag is 1
     * and 1 for any other preFlag.
     */
    private int pageFlag = -1;
    TextView titleView;
    SimpleDraweeView snapToTopView;
    PullToRefreshRecyclerView recyclerView;
    View gradientBgView;
    private ImageView emptyInfoView;
    private BrandAdapter adapter;
    float scrollOffset = 0f;
    /**
     * Largest last-visible adapter position seen so far. onStop only ever raises it, so it keeps
     * the deepest scroll across stops.
     */
    int maxVisiblePosition = 0;
    private Button retryButton;
    /**
     * Created on the first showMoreMenu call and reused afterwards.
     */
    private JDPopupWindow moreMenuWindow;
    private View backView;
    private View moreView;
    private View errorView;
    /**
     * Last Brand passed to showBrandCategory, possibly null; onStop reads its brandCategory for
     * the scroll-depth report.
     */
    private Brand brand;

    @Override
    protected BaseNavigator createNavigator() {
        return new ProductDetailNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BrandCategoryPresenter();
    }

    // fades the snap-to-top button in or out
    static void toggleSnapToTop(EnjoyBuyBrandActivity activity, boolean show) {
        // Visibility is set before animating, so when hiding, the button is gone at once rather
        // than after the 300 ms animation.
        activity.snapToTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Runs from 0 to 1 when showing and from 1 to 0 when hiding, and each value goes to
        // SnapToTopUpdateListener.
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new SnapToTopUpdateListener(activity, show));
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity already sees them while it is created;
        // the check further down reads both.
        statusBarTransparentEnable = true;
        statusBarTintEnable = true;

        super.onCreate(savedInstanceState);
        setUseBasePV(false); // disable pv report, calling manually bellow.

        Intent intent = getIntent();

        brandCategoryId = intent.getStringExtra("brandCategoryId");


        backView = findViewById(R.id.title_back);
        backView.setOnClickListener(this);
        moreView = findViewById(R.id.title_more);
        moreView.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title_content);
        // Title and gradient start fully transparent. showLoadResult makes the gradient opaque,
        // and showBrandCategory clears it again.
        titleView.setAlpha(0);

        errorView = findViewById(R.id.error_view);
        emptyInfoView = findViewById(R.id.empty_info);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new BrandClickListener(this));
        gradientBgView = findViewById(R.id.gradient_bg);
        gradientBgView.setOnClickListener(this);
        gradientBgView.setAlpha(0);

        // status bar tint
        RelativeLayout titleLayout = findViewById(R.id.title_layout);
        // statusBarTransparentEnable was set true above, so this hinges on isStatusBarTintEnable.
        // The gradient becomes 48dp plus the status bar height, and the title bar gets a top
        // margin of the status bar height. For example, at 3 px per dp with a 72 px status bar,
        // the gradient is 144 + 72 = 216 px.
        if (isStatusBarTintEnable() && statusBarTransparentEnable) {
            ViewGroup.LayoutParams gradientLayoutParams = gradientBgView.getLayoutParams();
            gradientLayoutParams.height = DPIUtil.dip2px(48) + UnStatusBarTintUtil.getStatusBarHeight(this);
            gradientBgView.setLayoutParams(gradientLayoutParams);

            // The cast requires title_layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.setMargins(0, UnStatusBarTintUtil.getStatusBarHeight(this), 0, 0);
            titleLayout.setLayoutParams(layoutParams);
        }

        adapter = new BrandAdapter(this);
        adapter.setListener(this);
        snapToTopView = findViewById(R.id.snap_to_top);
        snapToTopView.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setOnRefreshListener(new BrandRefreshListener(this));

        RecyclerView refreshableView = recyclerView.getRefreshableView();
        // turning off over scroll mode
        refreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Two spans per row; BrandSpanSizeLookup supplies each position's span, so an item can
        // fill one column or the whole row.
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new BrandSpanSizeLookup(this));

        refreshableView.setLayoutManager(manager);
        // Tells RecyclerView that adapter content changes never alter its own size.
        refreshableView.setHasFixedSize(true);
        refreshableView.setAdapter(adapter);
        refreshableView.addOnScrollListener(new BrandScrollListener(this));

        // Loading starts last, once the adapter and every view the result callbacks change exist.
        getPresenter().loadBrandCategory(this, brandCategoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // No report is sent before the first category load sets pageFlag; every later resume
        // reports the page again.
        if (pageFlag != -1) {
            JDMtaUtils.sendPagePv(this, "EnjoyBuyBrandActivity", brandCategoryId + "_" + pageFlag, "JDiscount_List", "");
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_enjoybuy_brand;
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getRefreshableView().getLayoutManager();
            // The depth is only updated when the list's layout manager is a LinearLayoutManager;
            // otherwise the earlier maximum is kept.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int nowMaxVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                maxVisiblePosition = nowMaxVisiblePosition > maxVisiblePosition ? nowMaxVisiblePosition : maxVisiblePosition;
            }
        }
        String ex_param = "";
        if (brand != null && brand.brandCategory != null) {
            // reversed
            pageFlag = brand.brandCategory.preFlag == 1 ? 0 : 1;
            // Depth is the position halved and rounded up: 7 gives 3 + 1 = 4 and 6 gives 3, so
            // with id 123 and pageFlag 0 the parameter is 123_0_4. Without a brand or
            // brandCategory the parameter stays empty but is still reported.
            ex_param = brandCategoryId + "_" + pageFlag + "_" + (maxVisiblePosition / 2 + (maxVisiblePosition % 2 != 0 ? 1 : 0));
        }
        Log.d("Enjoybuy-EnjoyBuyBrandActivity", ex_param);
        JDMtaUtils.onClickWithPageId(this, "JDiscountList_ScrollDepth", "PreBrandFragment", ex_param, "JDiscount_List");

    }

    /**
     * Left empty; the list's refresh indicator is ended in showBrandCategory instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public final void showBrandCategory(Brand brand) {
        // Undoes the state set by showLoadResult: the gradient is transparent, the list shown, the
        // error view hidden and pull-to-refresh ended.
        gradientBgView.setAlpha(0);
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.onRefreshComplete();
        // Stored even when null. The views above still switch, but the adapter, title and pageFlag
        // stay unchanged, and onStop then reports an empty parameter.
        this.brand = brand;

        // set highlight threshold
        if (this.brand != null) {
            adapter.setHighlightThreshold(brand.specificPromoCount);
            if (brand.brandCategory != null) {
                titleView.setText(brand.brandCategory.operate);
                // preFlag picks the adapter's style and, inverted, the pageFlag below.
                adapter.setStyle(brand.brandCategory.preFlag);
                // reversed
                pageFlag = brand.brandCategory.preFlag == 1 ? 0 : 1;
                // Reported on every load that has a brandCategory, refreshes included, besides the
                // report in onResume.
                JDMtaUtils.sendPagePv(this, "EnjoyBuyBrandActivity", brandCategoryId + "_" + pageFlag, "JDiscount_List", "");
            }

            adapter.setBrand(this.brand);
        }
    }

    @Override
    public final void showLoadResult(boolean noDataLoaded) {
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // With noDataLoaded true the retry button is hidden and the first drawable is shown.
        // Otherwise retry is offered with the other drawable.
        retryButton.setVisibility(!noDataLoaded ? View.VISIBLE : View.GONE);
        emptyInfoView.setImageDrawable(getResources().getDrawable(noDataLoaded ? R.drawable.y_004 : R.drawable.y_003));

        // The gradient behind the title bar becomes fully opaque while the error view shows.
        gradientBgView.setAlpha(1);
    }

    @Override
    public final void onProductClicked(Brand.ProductListBean bean, int pos) {
        // A null bean neither reports nor navigates.
        if (bean != null) {
            // stockFlag 2 maps to 1 and any other value maps to 2.
            int stock = bean.stockFlag == 2 ? 1 : 2;
            // pos is made one-based: brandCategoryId 123, pageFlag 0, stockFlag 2, skuId 456 and
            // pos 0 give 123_0_1_456_1.
            String ex_param = brandCategoryId + "_" + pageFlag + "_" + stock + "_" + bean.skuId + "_" + (pos + 1);
            Log.d("Enjoybuy-EnjoyBuyBrandActivity", ex_param);
            JDMtaUtils.onClickWithPageId(this, "JDiscountList_Product", "EnjoyBuyBrandActivity", ex_param, "JDiscount_List");

            getNavigator();
            ProductDetailNavigator.startProductDetail(this, bean);
        }
    }

    @Override
    public final void onReminderSet() {

        // Builds a fresh popup on each call. The success layout gets its image, a title and two
        // text lines, all in the same dark colour, and is then nested into the popup's content
        // layout.
        View reminderPopMenu = ImageUtil.inflate(R.layout.reminder_popup_navigator, null);
        LinearLayout contentLayout = reminderPopMenu.findViewById(R.id.webview_popup_content);
        View successView = ImageUtil.inflate(R.layout.enjoybuy_reminder_toast_success, null);
        SimpleDraweeView successImage = successView.findViewById(R.id.jd_toast_image);
        successImage.setImageResource(R.drawable.jd_toast_tickk);
        TextView title = successView.findViewById(R.id.tv_toast_title);
        title.setText("提醒成功");
        title.setTextColor(Color.parseColor("#2E2D2D"));
        TextView toastText = successView.findViewById(R.id.jd_toast_txt);
        toastText.setText("将在开抢3分钟前提醒");
        toastText.setTextColor(Color.parseColor("#2E2D2D"));
        TextView toastTextSub = successView.findViewById(R.id.jd_toast_txt2);
        toastTextSub.setText("可在“我的日历”中查看");
        toastTextSub.setTextColor(Color.parseColor("#2E2D2D"));
        contentLayout.addView(successView);

        // Unlike the more menu, this window is new every time. It is anchored to the more button,
        // shifted 100dp left and 8dp up.
        JDPopupWindow popupWindow = new JDPopupWindow(this);
        popupWindow.addContent(reminderPopMenu);
        popupWindow.showOrClose(moreView, -DPIUtil.dip2px(100), -DPIUtil.dip2px(8));

        // The animated values are unused here; the 3,000 ms duration only times
        // PopupDismissAnimatorListener, which is given this popup.
        ValueAnimator dismissAnimator = ValueAnimator.ofFloat(0f, 1f);
        dismissAnimator.setDuration(3_000);
        dismissAnimator.addListener(new PopupDismissAnimatorListener(this, popupWindow));
        dismissAnimator.start();
    }

    @Override
    public final void onRemindToggled(boolean result) {
        // true shows the custom ReminderToast; false falls back to a centred toast with the same
        // image.
        if (result) {
            ReminderToast toast = new ReminderToast(this);
            toast.setContent("提醒已取消，您可能会抢不到哟～");
            toast.setTitle("取消成功");
            toast.setImage(R.drawable.group);
            toast.show();
        } else {
            ToastUtils.showToastInCenter(this, R.drawable.group, "取消失败", 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Id dispatch and tag dispatch run one after the other for every click, so one view could
        // trigger both.
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_more) {
            showMoreMenu();
        } else if (id == R.id.snap_to_top) {
            // The offset is zeroed together with the jump to position 0.
            scrollOffset = 0;
            JDMtaUtils.onClickWithPageId(this, "JDiscountList_GoTop", "EnjoyBuyBrandActivity", "JDiscount_List");
            recyclerView.getRefreshableView().scrollToPosition(0);
        }

        // Tags reaching here must be null or a String because of this cast. A null tag matches
        // neither branch.
        String tag = (String) v.getTag();
        if ("shopcartview".equalsIgnoreCase(tag)) {
            DeepLinkCommonHelper.startShoppingCartActivity(this, null, false);
        } else if ("calandaview".equalsIgnoreCase(tag)) {
            DeepLinkMyCalendarHelper.startMyCalendarActivity(this, null);
        }

    }

    final void showMoreMenu() {
        // A new menu view and new items are inflated on every call, while the window itself is
        // reused.
        View menu = ImageUtil.inflate(R.layout.product_detail_navigator, null);
        menu.setOnClickListener(new BrandViewClickListener(this));
        LinearLayout contentLayout = menu.findViewById(R.id.lib_coupon_l_layout_1);
        // Full-width, 1 px tall divider placed between the two items.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        View shopcartview = ImageUtil.inflate(R.layout.product_detail_navigator_item, null);

        // Each item is added only if inflation returned a view. Its tag routes its click to the
        // tag branch of onClick.
        if (shopcartview != null) {
            ((ImageView) shopcartview.findViewById(R.id.lib_coupon_img_1)).setImageResource(R.drawable.web_navi_shopping_black);
            TextView shopText = shopcartview.findViewById(R.id.lib_coupon_txt_1);
            shopText.setTextColor(Color.parseColor("#2E2D2D"));
            shopText.setText("购物车");
            contentLayout.addView(shopcartview);
            shopcartview.setTag("shopcartview");
            shopcartview.setOnClickListener(this);
        }

        View line = new View(this);
        line.setBackgroundColor(Color.parseColor("#A2DADADA"));
        contentLayout.addView(line, lineLayoutParams);

        View calandaview = ImageUtil.inflate(R.layout.product_detail_navigator_item, null);
        if (calandaview != null) {
            ((ImageView) calandaview.findViewById(R.id.lib_coupon_img_1)).setImageResource(R.drawable.web_navi_calendar_black);
            TextView calendarText = calandaview.findViewById(R.id.lib_coupon_txt_1);
            calendarText.setTextColor(Color.parseColor("#2E2D2D"));
            calendarText.setText("日历");
            contentLayout.addView(calandaview);
            calandaview.setTag("calandaview");
            calandaview.setOnClickListener(this);
        }

        if (moreMenuWindow == null) {
            moreMenuWindow = new JDPopupWindow(this);
        }
        moreMenuWindow.addContent(menu);
        // Anchored to the more button, shifted 95dp left and 8dp up.
        moreMenuWindow.showOrClose(moreView, -DPIUtil.dip2px(95), -DPIUtil.dip2px(8));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the adapter.
        if (adapter != null) {
            // Stops the header's countdown, so it no longer ticks for a destroyed page.
            adapter.stopCountdown();
        }
    }
}
