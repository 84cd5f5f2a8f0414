/*
 * Hosts a screen with a React Native header area above a tabbed pager, held in a pull-to-refresh
 * coordinator layout, plus a draggable floating button. initLayout, the LayoutSetup callback
 * registered in onCreate, wires the views and listeners and then requests the tab list and the
 * floating-button config through listener objects bound to this activity. updateTabs rebuilds the
 * pager and tab strip. currentPageIndex picks the fragment that isCurrentPageAtTop,
 * pauseCurrentPage and refreshCurrentPage dispatch to by its concrete type. A pull-down or a retry
 * bus event sends both requests again.
 */
package com.jd.lib.enjoybuy;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactRootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.enjoybuy.bean.HandBtn;
import com.jd.lib.enjoybuy.bean.TabBean;
import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.jd.lib.enjoybuy.ui.CategoryTabFragment;
import com.jd.lib.enjoybuy.ui.EnjoyBuyTabFragment;
import com.jd.lib.enjoybuy.ui.PreBrandFragment;
import com.jd.lib.enjoybuy.widget.DragView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMyCalendarHelper;
import com.weltetia.common.jdreactFramework.JDReactAuraHelper;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBaseActivity;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBaseCommonActivity;
import com.weltetia.common.jdreactFramework.utils.ReactModuleAvailabilityUtils;
import com.weltetia.common.model.smarttablayout.SmartTabLayout;
import com.weltetia.common.model.smarttablayout.utils.FragmentPagerItem;
import com.weltetia.common.model.smarttablayout.utils.FragmentPagerItemAdapter;
import com.weltetia.common.model.smarttablayout.utils.FragmentPagerItems;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 领京豆主页
 */
@SuppressLint("LongLogTag")
public class EnjoyBuyMainActivity extends JDReactNativeBaseCommonActivity implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<CoordinatorContainerView>,
        JDReactNativeBaseActivity.LayoutSetup {

    float tabBarHeight = DPIUtil.dip2px(96);//悬浮tab距离顶部固定高度
    View gradientBgView;//渐变背景View
    private TextView titleTextView;
    private View titleBackView;
    private View titleMoreView;
    private JDPopupWindow moreMenuPopup;
    private LinearLayout tabContainer;
    PullToRefreshCoordinatorLayout pullToRefreshLayout;
    private ViewPager viewPager;
    AppBarLayout appBarLayout;
    SmartTabLayout smartTabLayout;
    private FragmentPagerItems pagerItems;
    FragmentPagerItemAdapter pagerAdapter;
    DragView dragView;
    TabBean tabBean;
    /**
     * Random starting value for the ids given to the ViewPager; updateTabs increments it on each
     * call, so every rebuilt pager gets an id different from the one before.
     */
    private int viewIdSeed = (int) (Math.random() * 100000);
    int currentPageIndex = 0;//当前页面Index
    /**
     * One flag per tabList entry, indexed like tabList; updateTabs refills it with false and
     * resetTabFlag clears single entries.
     */
    public List<Boolean> tabLoadedFlags = new ArrayList<>();//用于标注tab对应的界面数据是否需要更新
    boolean reactModuleAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar flags and the module check are set before super.onCreate, so they are
        // already in place while the base class creates the activity.
        statusBarTransparentEnable = true;
        statusBarTintEnable = true;
        reactModuleAvailable = ReactModuleAvailabilityUtils.getModuleAvailability("JDReactEnjoyBuy");
        JDReactAuraHelper.getInstance().setPackageManger();
        super.onCreate(savedInstanceState);
        setLayoutSetup(this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_enjoybuy_main;
    }


    /**
     * Sizes the wrapper for the React root view, registers for bus events, binds the title,
     * pull-to-refresh, pager, tab strip and floating-button listeners, and adjusts for the status
     * bar. Only then does it request tab and button data, so every view field is assigned before
     * either request is sent.
     */
    @Override
    public void initLayout(ReactRootView mReactRootView, String url, boolean readBundleFromLocal, String jdBundlePath, String rctBundleFile) {
        final RelativeLayout rnWrapper = findViewById(R.id.rn_wrapper);
        ViewGroup.LayoutParams layoutParams = rnWrapper.getLayoutParams();
        layoutParams.height = DPIUtil.getWidthByDesignValue750(630);
        rnWrapper.setLayoutParams(layoutParams);
        rnWrapper.addView(mReactRootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        /** 注册EventBus*/
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard is needed because EventBus rejects registering the same subscriber twice;
            // onDestroy undoes this.
            EventBus.getDefault().register(this);
        }

        titleBackView = findViewById(R.id.title_back);
        titleBackView.setOnClickListener(this);
        titleMoreView = findViewById(R.id.title_more);
        titleMoreView.setOnClickListener(this);
        titleTextView = findViewById(R.id.tv_title_content);
        titleTextView.setText("领京豆");

        gradientBgView = findViewById(R.id.gradient_bg);
        gradientBgView.setOnClickListener(this);
        gradientBgView.setAlpha(1.0f);

        pullToRefreshLayout = findViewById(R.id.pull);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullToRefreshLayout.setHostActivity(this);
        post(new MainNoOpRunnable(this), 10000);

        viewPager = findViewById(R.id.view_pager);
        appBarLayout = findViewById(R.id.app_bar);
        smartTabLayout = findViewById(R.id.smart_tab);
        tabContainer = findViewById(R.id.ll_tab_container);

        //底部悬浮按钮View
        dragView = findViewById(R.id.drag_view);
        dragView.setOnBtnClickListener(new HangingButtonClickListener(this));

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        smartTabLayout.setOnTabClickListener(new MainTabClickListener(this));
        /**AppBar滑动监听<*/
        appBarLayout.addOnOffsetChangedListener(new MainAppBarOffsetListener(this));

        //状态栏高度适配处理
        if (isStatusBarTintEnable() && statusBarTransparentEnable) {
            //标题背景
            ViewGroup.LayoutParams params = gradientBgView.getLayoutParams();
            // With a transparent tinted status bar the title area sits under it. For example, a
            // 72px status bar plus 48dp = 144px at density 3 gives a 216px gradient background;
            // the title is pushed down 72px and the pager's bottom padding is also 216px.
            params.height = DPIUtil.dip2px(48) + UnStatusBarTintUtil.getStatusBarHeight(this);
            gradientBgView.setLayoutParams(params);
            //状态栏下边距
            RelativeLayout titleContainer = findViewById(R.id.title_layout);
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            titleLayoutParams.setMargins(0,
                    UnStatusBarTintUtil.getStatusBarHeight(this),
                    0,
                    0);
            titleContainer.setLayoutParams(titleLayoutParams);
            viewPager.setPadding(0, 0, 0, DPIUtil.dip2px(48) + UnStatusBarTintUtil.getStatusBarHeight(this));
        } else {
            // Without the transparent status bar, only the 48dp title height is reserved.
            viewPager.setPadding(0, 0, 0, DPIUtil.dip2px(48));
        }
        requestTabList();
        requestHangingButton();

    }

    /**
     * 请求悬浮按钮数据
     */
    private void requestHangingButton() {
        HttpRequestUtil.sendRequest(this, "hangingBtn", new JSONObject(), false, new HangingButtonResponseListener(this));
    }

    /**
     * 请求tab数据
     */
    private void requestTabList() {
        Log.d("Enjoybuy-EnjoyBuyMainActivity", "getTabs()....");
        // Also sent again on pull-down and on the retry bus event.
        HttpRequestUtil.sendRequest(this, "queryTabList", new JSONObject(), true, new TabResponseListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 加载tabView
     */
    public final void updateTabs(TabBean tabBean) {

        // Flags are rebuilt from scratch on every tab load; the null branch covers the public
        // field having been set to null from outside.
        if (tabLoadedFlags == null) {
            tabLoadedFlags = new ArrayList<>();
        } else {
            tabLoadedFlags.clear();
        }
        //修改ViewPager的id
        viewPager.setId(viewIdSeed++);
        this.tabBean = tabBean;

        if (tabBean != null && tabBean.tabList != null && tabBean.tabList.size() > 0) {
            // Up to four tabs share the width evenly with no extra padding. Five or more keep
            // their natural widths with 16dp of horizontal text padding. For example, 3 tabs are
            // spread evenly and 6 tabs are padded.
            if (tabBean.tabList.size() <= 4) {
                smartTabLayout.setDistributeEvenly(true);
                smartTabLayout.setTabViewTextHorizontalPadding(0);
            } else {
                smartTabLayout.setDistributeEvenly(false);
                smartTabLayout.setTabViewTextHorizontalPadding(DPIUtil.dip2px(16));
            }
            tabContainer.setVisibility(View.VISIBLE);
            pagerItems = new FragmentPagerItems(this);
            for (int index = 0; index < tabBean.tabList.size(); ++index) {
                //将tab数据对应的标志位都设置为未更新状态
                tabLoadedFlags.add(false);
                TabBean.TabListBean tab = tabBean.tabList.get(index);
                // An entry that is null or has an empty tabId still got a flag above but gets no
                // page, so page positions after it shift down while flag indices keep following
                // tabList.
                if (tab!=null&&!TextUtils.isEmpty(tab.tabId)) {
                    Bundle tabBundle = new Bundle();
                    // Each fragment receives the total entry count, its list index, its id and
                    // name, and whether it is the first entry.
                    tabBundle.putInt("totalTabCount", tabBean.tabList.size());
                    tabBundle.putInt("index", index);
                    tabBundle.putString("tabId", tab.tabId);
                    tabBundle.putString("tabName", tab.tabName);
                    tabBundle.putBoolean("firstTab", index == 0);

                    // A tabId equal to the tab_id_A002 string resource gives a PreBrandFragment,
                    // tab_id_A001 gives an EnjoyBuyTabFragment, and any other id gives a
                    // CategoryTabFragment.
                    FragmentPagerItem fragmentPagerItem = tab.tabId.equals(getResources().getString(R.string.tab_id_A002)) ?
                            FragmentPagerItem.of(tab.tabName, PreBrandFragment.class, tabBundle) : tab.tabId.equals(getResources().getString(R.string.tab_id_A001)) ?
                            FragmentPagerItem.of(tab.tabName, EnjoyBuyTabFragment.class, tabBundle) :
                            FragmentPagerItem.of(tab.tabName, CategoryTabFragment.class, tabBundle);
                    pagerItems.add(fragmentPagerItem);
                }

            }
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
            viewPager.setAdapter(pagerAdapter);
            // A new adapter shows its first page without a page-selected call; the index follows.
            currentPageIndex = viewPager.getCurrentItem();
            smartTabLayout.setViewPager(viewPager);
        } else {
            // An empty or missing tab list hides the tab strip and leaves the previous adapter on
            // the pager.
            tabContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen makes the visible page report its exposure.
        pauseCurrentPage();
    }

    /**
     * 当前页面是否在顶部
     *
     * @return
     */
    public final boolean isCurrentPageAtTop() {

        // Defaults to true, so with no adapter, no page at currentPageIndex or an unrecognised
        // fragment type, the page does not block pull-to-refresh.
        boolean isAtTop = true;
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getPage(currentPageIndex);
            if (fragment != null) {
                if (fragment instanceof PreBrandFragment) {
                    isAtTop = ((PreBrandFragment) fragment).isAtTop();

                } else if (fragment instanceof EnjoyBuyTabFragment) {
                    isAtTop = ((EnjoyBuyTabFragment) fragment).isAtTop();

                } else if (fragment instanceof CategoryTabFragment) {
                    isAtTop = ((CategoryTabFragment) fragment).isAtTop();
                }
            }
        }

        return isAtTop;
    }

    /**
     * Same per-type dispatch as isCurrentPageAtTop, here calling reportExposure; it does nothing
     * without an adapter or a page.
     */
    public final void pauseCurrentPage() {
        if (this.pagerAdapter != null) {
            Fragment fragment = this.pagerAdapter.getPage(this.currentPageIndex);
            if (fragment != null) {
                if (fragment instanceof PreBrandFragment) {
                    ((PreBrandFragment) fragment).reportExposure();
                } else if (fragment instanceof EnjoyBuyTabFragment) {
                    ((EnjoyBuyTabFragment) fragment).reportExposure();
                } else if (fragment instanceof CategoryTabFragment) {
                    ((CategoryTabFragment) fragment).reportExposure();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both the id checks and the tag checks run on every click: the title buttons are told
        // apart by id, and the popup menu rows by the tag strings set in showMoreMenu.
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_more) {
            JDMtaUtils.onClickWithPageId(EnjoyBuyMainActivity.this, "JDiscountMain_TopRight", "EnjoyBuyMainActivity", "JDiscount_Main");
            showMoreMenu();
        }
        String tag = (String) v.getTag();
        if ("shopcartview".equalsIgnoreCase(tag)) {
            JDMtaUtils.onClickWithPageId(EnjoyBuyMainActivity.this, "JDiscountMain_ShoppingCart", "EnjoyBuyMainActivity", "JDiscount_Main");
            DeepLinkCommonHelper.startShoppingCartActivity(this, null, false);
        } else if ("calandaview".equalsIgnoreCase(tag)) {
            JDMtaUtils.onClickWithPageId(EnjoyBuyMainActivity.this, "JDiscountMain_Calendar", "EnjoyBuyMainActivity", "JDiscount_Main");
            DeepLinkMyCalendarHelper.startMyCalendarActivity(this, null);
        }
    }

    /**
     * 右上角更多菜单显示
     */
    final void showMoreMenu() {
        // A fresh menu view is inflated and filled on every call, while the popup object is
        // created once and reused. The two rows share one item layout, differ only by icon, text
        // and tag, and have a 1px divider between them.
        View view = ImageUtil.inflate(R.layout.product_detail_navigator, null);
        view.setOnClickListener(new MainClickListener(this));
        LinearLayout contentLayout = view.findViewById(R.id.lib_coupon_l_layout_1);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // 购物车
        View shopCartView = ImageUtil.inflate(R.layout.product_detail_navigator_item, null);
        if (shopCartView != null) {
            ImageView img = shopCartView.findViewById(R.id.lib_coupon_img_1);
            img.setImageResource(R.drawable.web_navi_shopping_black);
            TextView shopText = shopCartView.findViewById(R.id.lib_coupon_txt_1);
            shopText.setTextColor(Color.parseColor("#2E2D2D"));
            shopText.setText("购物车");

            contentLayout.addView(shopCartView);
            shopCartView.setTag("shopcartview");
            shopCartView.setOnClickListener(this);
        }

        View finelyLine = new View(this);
        finelyLine.setBackgroundColor(Color.parseColor("#A2DADADA"));
        contentLayout.addView(finelyLine, lineLayoutParams);

        // 日历
        View calendarView = ImageUtil.inflate(R.layout.product_detail_navigator_item, null);
        if (calendarView != null) {
            ImageView img = calendarView.findViewById(R.id.lib_coupon_img_1);
            img.setImageResource(R.drawable.web_navi_calendar_black);
            TextView calendarText = calendarView.findViewById(R.id.lib_coupon_txt_1);

            calendarText.setTextColor(Color.parseColor("#2E2D2D"));
            calendarText.setText("日历");

            contentLayout.addView(calendarView);
            calendarView.setTag("calandaview");
            calendarView.setOnClickListener(this);
        }
        if (moreMenuPopup == null) {
            moreMenuPopup = new JDPopupWindow(this);
        }

        moreMenuPopup.addContent(view);
        // Anchored to the more button with offsets of -95dp and -8dp.
        moreMenuPopup.showOrClose(titleMoreView, -DPIUtil.dip2px(95),
                -DPIUtil.dip2px(8));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<CoordinatorContainerView> refreshView) {
        Log.d("Enjoybuy-EnjoyBuyMainActivity", "onPullDownToRefresh");

        // Sends the pull-to-refresh event with no payload, then requests the tab list and button
        // config again before posting a runnable with a 10000 delay argument.
        sendEvent("JDReactEnjoyBuyPullToRefresh", null);
        //刷新tab和悬浮按钮配置
        requestTabList();
        requestHangingButton();
        post(new MainRefreshCompleteRunnable(this), 10000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<CoordinatorContainerView> refreshView) {
        Log.d("Enjoybuy-EnjoyBuyMainActivity", "onPullUpToRefresh");
    }

    /**
     * 刷新当前Fragment
     */
    public final void postPageRefresh() {
        // Defers the page refresh through a posted runnable instead of refreshing inline.
        post(new MainRefreshFinishRunnable(this));
    }

    /**
     * 提醒Toast
     */
    public final void showReminderToast() {
        // Builds a one-off popup on each call, unlike the cached more-menu popup; it uses the same
        // anchor with a -100dp x offset.
        View view = ImageUtil.inflate(R.layout.reminder_popup_navigator, null);
        LinearLayout contentLayout = view.findViewById(R.id.webview_popup_content);
        View successView = ImageUtil.inflate(R.layout.enjoybuy_reminder_toast_success, null);
        SimpleDraweeView image = successView.findViewById(R.id.jd_toast_image);
        image.setImageResource(R.drawable.jd_toast_tickk);
        TextView toastTitle = successView.findViewById(R.id.tv_toast_title);
        toastTitle.setText("提醒成功");
        toastTitle.setTextColor(Color.parseColor("#2E2D2D"));
        TextView toastText = successView.findViewById(R.id.jd_toast_txt);
        toastText.setText("将在开抢3分钟前提醒");
        toastText.setTextColor(Color.parseColor("#2E2D2D"));
        TextView toastTextSub = successView.findViewById(R.id.jd_toast_txt2);
        toastTextSub.setText("可在“我的日历”中查看");
        toastTextSub.setTextColor(Color.parseColor("#2E2D2D"));

        contentLayout.addView(successView);

        JDPopupWindow popupWindow = new JDPopupWindow(this);
        popupWindow.addContent(view);
        popupWindow.showOrClose(titleMoreView, -DPIUtil.dip2px(100),
                -DPIUtil.dip2px(8));

        // The animator's values are never read: it runs from 0 to 1 over 3000 ms as a timer, and
        // its listener receives this popup.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3 * 1000);
        animator.addListener(new MainPopupDismissListener(this, popupWindow));
        animator.start();
    }

    /**
     * 展开AppBar
     */
    public final void expandAppBar() {
        // Reaches the app bar through the pull-to-refresh layout's refreshable view; nothing
        // happens if that view is null.
        CoordinatorContainerView container = pullToRefreshLayout.getRefreshableView();
        if (container != null) {
            container.expandAppBar();
        }
    }

    /**
     * 重置对应的TabIndex的数据刷新标志位
     *
     * @param index tab下标
     */
    public final void resetTabFlag(int index) {
        // Only indices below the list size are written; with 3 flags, for example, index 5 does
        // nothing.
        if (tabLoadedFlags != null && tabLoadedFlags.size() > index) {
            tabLoadedFlags.set(index, false);
        }
    }

    /**
     * EventBus delivers posted BaseEvents to this onEvent method while the activity is registered.
     * A retry reloads both the tabs and the button; a login reloads only the button.
     */
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if ("React_EnjoyBuy_RN_retry".equals(event.getType())) {
                requestTabList();
                requestHangingButton();
            } else if ("React_EnjoyBuy_RN_doLogin".equals(event.getType())) {
                requestHangingButton();
            }
        }
    }

    /**
     * 刷新当前页面的数据
     */
    static void refreshCurrentPage(EnjoyBuyMainActivity activity) {
        // Static form of the per-type dispatch, here calling refreshData on the page at
        // currentPageIndex; it does nothing without an adapter or a page.
        if (activity.pagerAdapter != null) {
            Fragment fragment = activity.pagerAdapter.getPage(activity.currentPageIndex);
            if (fragment != null) {
                if (fragment instanceof PreBrandFragment) {
                    ((PreBrandFragment) fragment).refreshData();
                } else if (fragment instanceof EnjoyBuyTabFragment) {
                    ((EnjoyBuyTabFragment) fragment).refreshData();
                } else if (fragment instanceof CategoryTabFragment) {
                    ((CategoryTabFragment) fragment).refreshData();
                }
            }
        }
    }

    /**
     * 根据悬浮按钮数据显示或隐藏悬浮按钮
     */
    static void showHangingButton(EnjoyBuyMainActivity activity, HandBtn.HangingBtnBean bean) {
        // A null bean hides the button through a posted task. Otherwise the bean is set on the
        // drag view at once, and the image load and the visibility change run later in a posted
        // HangingBtnShowTask.
        if (bean == null) {
            activity.post(new HangingBtnHideTask(activity));
        } else {
            activity.dragView.setHangingBtn(bean);
            activity.post(new HangingBtnShowTask(activity, bean));
        }
    }

}
