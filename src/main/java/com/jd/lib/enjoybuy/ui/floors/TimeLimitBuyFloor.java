/*
 * A LinearLayout that shows a limited-time-buy floor: a title, one or two session tabs and a
 * horizontal product list. Every constructor runs initViews, which looks up the views and creates
 * the adapter before any bind. bindData reads the first one or two GrabAct entries, fills the tab
 * texts, picks a default tab and attaches the tab listeners. Those listeners later call
 * switchSession through selectSession. switchSession applies a selection: it sets the adapter's
 * columns, screen time and items, updates the subtitle with the act's operate text, and colours
 * the chosen tab red and the other grey.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.adapter.LimitBuyAdapter;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.bean.ChoicenessData.ChosenData.GrabData.GrabAct;
import com.jd.lib.enjoybuy.ui.NoHorizontalParentRecyclerView;
import com.jd.lib.enjoybuy.request.CollectionUtil;
import com.jd.lib.enjoybuy.widget.WrapContentLinearLayoutManager;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

/**
 * 限时购
 */
public class TimeLimitBuyFloor extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView leftSessionTitle;
    private TextView rightSessionTitle;
    private NoHorizontalParentRecyclerView productList;
    private LinearLayout leftSession;
    private LinearLayout rightSession;
    private TextView leftSubtitle;
    private TextView rightSubtitle;
    private View divider;
    private LimitBuyAdapter adapter;
    private List<CategoryProductItem> products;
    /**
     * -1 means no tab has been applied yet, so the next switchSession call with 0 or 1 always
     * passes its inequality check.
     */
    private int selectedIndex = -1;
    /**
     * The first and second entries of grabActList from the latest bind. rightAct is not reassigned
     * when a later bind has fewer than two entries.
     */
    private GrabAct leftAct;
    private GrabAct rightAct;
    private FloorClickListener clickCallback;
    /**
     * Kept for the tracking call in switchSession.
     */
    private Context context;

    /**
     * Static entry point for the session click listeners. Passing block as false means the switch
     * is reported to tracking.
     */
    static void selectSession(TimeLimitBuyFloor floor, int index) {
        floor.switchSession(index, false);
    }

    public TimeLimitBuyFloor(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TimeLimitBuyFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TimeLimitBuyFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.floor_time_limit_buy_layout, this);

        titleView = findViewById(R.id.tv_limit_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        leftSubtitle = findViewById(R.id.tv_left_subtitle);
        rightSubtitle = findViewById(R.id.tv_right_subtitle);
        leftSessionTitle = findViewById(R.id.tv_left_session_title);
        rightSessionTitle = findViewById(R.id.tv_right_session_title);
        productList = findViewById(R.id.rv_product);
        // Turning off nested scrolling keeps the horizontal list out of the parent's nested-scroll
        // handling.
        productList.setNestedScrollingEnabled(false);
        leftSession = findViewById(R.id.ll_limit_left_session);
        rightSession = findViewById(R.id.ll_limit_right_session);

        productList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        adapter = new LimitBuyAdapter(getContext());
        productList.setAdapter(adapter);
        // This local decoration shadows the divider field, which is why the field is assigned with
        // this.divider below.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getContext().getResources().getDrawable(R.drawable.limit_buy_vertical_divider));
        productList.addItemDecoration(divider);
        this.divider = findViewById(R.id.v_divider);

    }

    /**
     * If data or its grabActList is null, only clickCallback is stored and every view stays as it
     * was.
     */
    public final void bindData(ChoicenessData.ChosenData.GrabData data, FloorClickListener callback) {
        // The callback is stored first because switchSession hands clickCallback to the adapter.
        clickCallback = callback;
        int defaultFlag = 0;
        if (data != null && data.grabActList != null) {
            titleView.setText(data.grabName);
            // With fewer than two acts the floor runs in single-session mode, with the right tab
            // and the divider hidden.
            if (data.grabActList.size() < 2) {
                rightSession.setVisibility(View.GONE);
                //隐藏分割线
                divider.setVisibility(View.GONE);
                // An empty list makes leftAct null, and the method returns before any default
                // selection or tab listeners are set up.
                leftAct = data.grabActList.isEmpty() ? null : data.grabActList.get(0);
                if (leftAct == null) return;
                // A season list with at least two entries is needed here: entry 0 becomes the tab
                // title and entry 1 the subtitle. Otherwise the subtitle is hidden but still takes
                // up its space.
                if (CollectionUtil.checkList(leftAct.season) != null && leftAct.season.size() > 1) {
                    leftSessionTitle.setText(leftAct.season.get(0));
                    leftSubtitle.setText(leftAct.season.get(1));
                    leftSubtitle.setVisibility(View.VISIBLE);
                } else {
                    leftSubtitle.setVisibility(View.INVISIBLE);
                }
                // When season has two entries, switchSession(0, true) below replaces this with
                // season entry 0.
                adapter.setScreenTime("-100");
                products = leftAct.grabProductList;
                adapter.setItems(products, callback);
                // A disabled view does not perform clicks, so the listeners attached below never
                // fire for these tabs in single-session mode.
                leftSession.setEnabled(false);
                rightSession.setEnabled(false);
            } else {
                //显示分割线
                divider.setVisibility(View.VISIBLE);
                rightSession.setVisibility(View.VISIBLE);
                leftAct = data.grabActList.get(0);
                rightAct = data.grabActList.get(1);
                // A null entry in either of the first two slots returns early, before the default
                // tab is applied.
                if (leftAct == null || rightAct == null) return;
                if (CollectionUtil.checkList(leftAct.season) != null && leftAct.season.size() > 1) {
                    leftSessionTitle.setText(leftAct.season.get(0));
                    leftSubtitle.setText(leftAct.season.get(1));
                    adapter.setScreenTime(leftAct.season.get(0));
                }
                if (CollectionUtil.checkList(rightAct.season) != null && rightAct.season.size() > 1) {
                    rightSessionTitle.setText(rightAct.season.get(0));
                    rightSubtitle.setText(rightAct.season.get(1));
                } else if (rightAct.preFlag == 2) {
                    rightSessionTitle.setText("下一场");
                    rightSubtitle.setText("敬请期待");
                }
                // preFlag 1 on the right act makes the right tab the default.
                if (rightAct.preFlag == 1) {
                    //默认选中右边Tab
                    defaultFlag = 1;
                }
                leftSession.setEnabled(true);
                rightSession.setEnabled(true);
                // On a first bind selectedIndex is -1, so this loads the right act's list.
                // switchSession below then replaces it with the list for the default tab.
                products = selectedIndex == 0 ? leftAct.grabProductList : rightAct.grabProductList;
                adapter.setItems(products, callback);
            }
            // Passing block as true skips the click tracking, so only user taps are reported. Each bind
            // selects its default session afresh, even when that side is already the selected one.
            selectedIndex = -1;
            switchSession(defaultFlag, true);
            // New listeners are created on every bind; each holds this floor and acts on the acts
            // stored at tap time.
            leftSession.setOnClickListener(new LeftSessionClickListener(this));
            rightSession.setOnClickListener(new RightSessionClickListener(this));
        }
    }

    /**
     * Applies tab 0 (left) or 1 (right). If that index is already selected, nothing happens.
     */
    private void switchSession(int index, boolean block) {
        if (selectedIndex != index) {
            // Column value passed to the adapter: 1 for the left tab, 2 for the right.
            adapter.setColumns(index + 1);
            // Tracking label. It stays empty when the chosen act is null or has fewer than two
            // season entries.
            String defaultFlag = "";
            if (index == 0) {
                if (leftAct != null && leftAct.season != null && leftAct.season.size() > 1) {
                    adapter.setScreenTime(leftAct.season.get(0));
                    // For example, a left season entry 0 of "X" gives "X_-100", and the same entry
                    // on the right gives "-100_X".
                    defaultFlag = leftAct.season.get(0) + "_-100";
                }
            } else if (index == 1) {
                if (rightAct != null && rightAct.season != null && rightAct.season.size() > 1) {
                    adapter.setScreenTime(rightAct.season.get(0));
                    defaultFlag = "-100" + "_" + rightAct.season.get(0);
                }
            }
            // Only selections made with block false, which come from tab taps, send the click
            // event with the label.
            if (!block) {
                Log.d("Enjoybuy-", "defaultFlag....." + defaultFlag);
                JDMtaUtils.onClickWithPageId(context, "JDiscountMain_PanicBuyScreening", "EnjoyBuyTabFragment",
                        defaultFlag, "JDiscount_Main");
            }

            // The index is stored before the lookup, so 0 reads the left act and any other value
            // reads the right one. The chosen act must be non-null here, or reading its product
            // list throws.
            selectedIndex = index;
            products = selectedIndex == 0 ? leftAct.grabProductList : rightAct.grabProductList;
            adapter.setItems(products, clickCallback);

            //切换文字红色显示
            if (selectedIndex == 0) {
                if (leftAct != null) {
                    subtitleView.setText(leftAct.operate);
                }
                leftSessionTitle.setTextColor(getResources().getColor(R.color.red_price));
                leftSubtitle.setTextColor(getResources().getColor(R.color.red_price));
                rightSessionTitle.setTextColor(getResources().getColor(R.color.text_color_999999));
                rightSubtitle.setTextColor(getResources().getColor(R.color.text_color_999999));

            } else {
                if (rightAct != null) {
                    subtitleView.setText(rightAct.operate);
                }
                leftSessionTitle.setTextColor(getResources().getColor(R.color.text_color_999999));
                leftSubtitle.setTextColor(getResources().getColor(R.color.text_color_999999));
                rightSessionTitle.setTextColor(getResources().getColor(R.color.red_price));
                rightSubtitle.setTextColor(getResources().getColor(R.color.red_price));

            }
            // Jumps back to the first item so the newly loaded list starts at its beginning.
            productList.scrollToPosition(0);
        }
    }
}
