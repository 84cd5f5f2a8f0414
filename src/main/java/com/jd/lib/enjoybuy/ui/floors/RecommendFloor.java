/*
 * Brand recommendation floor: a background image, an optional brand logo, promotion and time-limit
 * texts, three product slots with current and struck-through old prices, and an optional
 * more-activity row. Construction inflates the layout and looks up every view. bindData fills
 * these views from a CategoryBrandItem and installs click listeners for the whole floor, each
 * product slot and the more-activity row. When the floor is built with a MoreActivityListener,
 * bindData also sets the floor's margins from its position.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.request.CollectionUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

public class RecommendFloor extends LinearLayout {
    private View rootLayout;
    private SimpleDraweeView backgroundImage;
    private SimpleDraweeView brandLogo;
    private TextView promotionText;
    private TextView promotionPriceText;
    private TextView timeLimitText;
    private LinearLayout productContainer;
    private SimpleDraweeView product1Image;
    private TextView product1Price;
    private TextView product1OldPrice;
    private SimpleDraweeView product2Image;
    private TextView product2Price;
    private TextView product2OldPrice;
    private SimpleDraweeView product3Image;
    private TextView product3Price;
    private TextView product3OldPrice;
    private LinearLayout moreActivityContainer;
    private LinearLayout moreActivityLayout;
    private LinearLayout promotionContainer;
    private View firstProductLayout;
    private View secondProductLayout;
    private View thirdProductLayout;
    private Context context;
    /**
     * Set only by the listener constructor; when it is non-null, bindData also adjusts the root
     * view's margins.
     */
    MoreActivityListener moreActivityListener;

    public RecommendFloor(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The only constructor that sets moreActivityListener, so only floors built this way get
     * position-based margins.
     */
    public RecommendFloor(Context context, MoreActivityListener listener) {
        super(context);
        this.context = context;
        this.moreActivityListener = listener;
        initViews();
    }

    public RecommendFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RecommendFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.floor_recommend_layout, this);
        backgroundImage = findViewById(R.id.img_recommend_background);
        brandLogo = findViewById(R.id.img_brand_logo);
        promotionText = findViewById(R.id.tv_promotion);
        promotionPriceText = findViewById(R.id.tv_price_promotion);
        promotionContainer = findViewById(R.id.rl_promotion_container);
        timeLimitText = findViewById(R.id.tv_time_limit);
        productContainer = findViewById(R.id.ll_product_container);
        product1Image = findViewById(R.id.img_product_1);
        product1Price = findViewById(R.id.tv_product_price_1);
        product1OldPrice = findViewById(R.id.tv_product_price_deprecated_1);
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
        // switched back on after it.
        product1OldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
        product1OldPrice.getPaint().setAntiAlias(true);//抗锯齿
        product2Image = findViewById(R.id.img_product_2);
        product2Price = findViewById(R.id.tv_product_price_2);
        product2OldPrice = findViewById(R.id.tv_product_price_deprecated_2);
        product3Image = findViewById(R.id.img_product_3);
        product3Price = findViewById(R.id.tv_product_price_3);
        product3OldPrice = findViewById(R.id.tv_product_price_deprecated_3);
        moreActivityContainer = findViewById(R.id.more_activity_container);
        moreActivityLayout = findViewById(R.id.ll_more_activity);
        firstProductLayout = findViewById(R.id.product0_layout);
        secondProductLayout = findViewById(R.id.product1_layout);
        thirdProductLayout = findViewById(R.id.product2_layout);
        rootLayout =findViewById(R.id.root);
        // All three old-price views get the same strike-through and anti-alias setup, so every
        // slot looks alike.
        product1OldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
        product1OldPrice.getPaint().setAntiAlias(true);//抗锯齿
        product2OldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
        product2OldPrice.getPaint().setAntiAlias(true);//抗锯齿
        product3OldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
        product3OldPrice.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * position is the floor's index; it sets the margins and is passed on to every click listener.
     */
    public void bindData(CategoryBrandItem item, FloorClickListener listener, int position) {
        if(moreActivityListener != null){
            // The cast expects LinearLayout layout parameters on the root view.
            LayoutParams params = (LayoutParams) rootLayout.getLayoutParams(); //取根布局当前的布局参数
            // Position 0 gets no top margin and later positions a 4 dp top gap, both with 15 dp at
            // the sides; this runs before the null check, so it applies even when item is null.
            if(position == 0 ){
                params.setMargins(DPIUtil.dip2px(15),0,DPIUtil.dip2px(15),0);
            }else{
                params.setMargins(DPIUtil.dip2px(15),DPIUtil.dip2px(4),DPIUtil.dip2px(15),0);
            }
        }
        // A null item stops binding after the margin step, and the views keep whatever an earlier
        // bind set.
        if (item == null) {
            return;
        }

        // operate and promotion count as absent when null or empty; each then hides its own view,
        // and an absent operate hides the whole promotion container.
        if (item.operate != null && !item.operate.equals("")) {
            promotionText.setText(item.operate);
            promotionContainer.setVisibility(VISIBLE);
        } else {
            promotionContainer.setVisibility(GONE);
        }
        if (item.promotion != null && !item.promotion.equals("")) {
            promotionPriceText.setVisibility(VISIBLE);
            promotionPriceText.setText(item.promotion);
        } else {
            promotionPriceText.setVisibility(GONE);
        }
        // timeText may hold the placeholder time. With a non-empty item.time the placeholder is
        // swapped for it, with an empty one the time text is hidden, and text without the
        // placeholder is shown as it is.
        if (!TextUtils.isEmpty(item.timeText)) {
            if (item.timeText.contains("time")) {
                if (!TextUtils.isEmpty(item.time)) {
                    // replace swaps every occurrence, but the span below covers only the first:
                    // for timeText "ends in time" and time "02:30", text becomes "ends in 02:30",
                    // with start 8 and end 13.
                    String text = item.timeText.replace("time", item.time);
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    int start = item.timeText.indexOf("time");
                    int end = start + item.time.length();
                    // A relative size of 1.0 keeps the time at the size of the surrounding text.
                    RelativeSizeSpan span = new RelativeSizeSpan(1.0f);
                    builder.setSpan(span, start, end,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    timeLimitText.setVisibility(VISIBLE);
                    timeLimitText.setText(builder);
                } else {
                    timeLimitText.setVisibility(GONE);
                }
            } else {
                timeLimitText.setVisibility(VISIBLE);
                timeLimitText.setText(item.timeText);
            }
        } else {
            timeLimitText.setVisibility(GONE);
        }

        // The more-activity row shows only when isLastActivity is set, yet its click listener is
        // attached on every bind.
        moreActivityContainer.setVisibility(item.isLastActivity ? View.VISIBLE: View.GONE);
        moreActivityLayout.setOnClickListener(new RecommendRefreshClickListener(this));
        // The brand logo appears only for type 1 items with a non-empty logoUrl; every other case
        // hides it.
        if (item.type == 1) {
            if (item.logoUrl != null && !item.logoUrl.equals("")) {
                brandLogo.setVisibility(VISIBLE);
                JDImageUtils.displayImage(item.logoUrl, brandLogo);
            } else {
                brandLogo.setVisibility(GONE);
            }
        } else {
            brandLogo.setVisibility(GONE);
        }
        JDImageUtils.displayImage(item.feedImgUrl, backgroundImage);
        List<CategoryProductItem> products = item.productList;
        // String concatenation turns the id into the activity id passed to each product listener.
        String activityId = item.id + "";
        // Product slots need at least three entries. Only the first three are shown, and any list
        // shorter than three hides the whole container.
        if (products != null && products.size() >= 3) {
            productContainer.setVisibility(VISIBLE);
            CategoryProductItem product1 = products.get(0);
            // A null product skips its slot, so that slot keeps any image, prices and click
            // listener from an earlier bind; an empty price clears that price's text.
            if (product1 != null) {
                JDImageUtils.displayImage(product1.productImgUrl, product1Image);
                if (!TextUtils.isEmpty(product1.promotionPrice)) {
                    // Prices get a ¥ prefix before formatting, and the current and old price of
                    // each slot get the same font setting.
                    product1Price.setText(CollectionUtil.formatPrice("¥" + product1.promotionPrice));
                    FontsUtil.changeTextFont(product1Price,4099);

                } else {
                    product1Price.setText("");
                }
                if (!TextUtils.isEmpty(product1.jdPrice)) {
                    product1OldPrice.setText(CollectionUtil.formatPrice("¥" + product1.jdPrice));
                    FontsUtil.changeTextFont(product1OldPrice,4099);
                } else {
                    product1OldPrice.setText("");
                }
                // Each slot gets its own listener class, carrying the item, that slot's product,
                // the activity id and the position.
                firstProductLayout.setOnClickListener(new RecommendItemClickListener(this, listener, item, product1, activityId, position));
            }
            CategoryProductItem product2 = products.get(1);
            if (product2 != null) {
                JDImageUtils.displayImage(product2.productImgUrl, product2Image);
                if (!TextUtils.isEmpty(product2.promotionPrice)) {
                    product2Price.setText(CollectionUtil.formatPrice("¥" + product2.promotionPrice));
                    FontsUtil.changeTextFont(product2Price,4099);

                } else {
                    product2Price.setText("");
                }
                if (!TextUtils.isEmpty(product2.jdPrice)) {
                    product2OldPrice.setText(CollectionUtil.formatPrice("¥" + product2.jdPrice));
                    FontsUtil.changeTextFont(product2OldPrice,4099);
                } else {
                    product2OldPrice.setText("");
                }
                secondProductLayout.setOnClickListener(new RecommendSecondItemClickListener(this, listener, item, product2, activityId, position));
            }
            CategoryProductItem product3 = products.get(2);
            if (product3 != null) {
                JDImageUtils.displayImage(product3.productImgUrl, product3Image);
                if (!TextUtils.isEmpty(product3.promotionPrice)) {
                    product3Price.setText(CollectionUtil.formatPrice("¥" + product3.promotionPrice));
                    FontsUtil.changeTextFont(product3Price,4099);

                } else {
                    product3Price.setText("");
                }
                if (!TextUtils.isEmpty(product3.jdPrice)) {
                    product3OldPrice.setText(CollectionUtil.formatPrice("¥" + product3.jdPrice));
                    FontsUtil.changeTextFont(product3OldPrice,4099);
                } else {
                    product3OldPrice.setText("");
                }
                thirdProductLayout.setOnClickListener(new RecommendThirdItemClickListener(this, listener, item, product3, activityId, position));
            }
        } else {
            productContainer.setVisibility(GONE);
        }
        // The root listener takes the clicks that no child listener consumes, and it is set
        // whether or not the products are shown.
        rootLayout.setOnClickListener(new RecommendBrandClickListener(this, listener, item, position));
    }

    /**
     * Callback for the more-activity action; a non-null instance also turns on the margin handling
     * in bindData.
     */
    public interface MoreActivityListener {
        void onMoreActivityClick();
    }
}
