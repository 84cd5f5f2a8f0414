/*
 * Feeds a RecyclerView for one Brand: an optional header row built from brand.brandCategory,
 * followed by one row per entry in brand.productList. setBrand swaps the data, re-arms the
 * countdown and refreshes every row. getItemCount and getItemViewType agree that position 0 is the
 * header only when a category exists, and onBindViewHolder shifts product indexes by one in that
 * case. The header bind starts the countdown at most once per setBrand call and keeps its
 * CountdownView so stopCountdown can halt it later. Product binds choose a left or right column
 * margin from each item's isleft flag or its ordinal.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.countdown.CountdownView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 品牌页面 adapter
 */
public final class BrandAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate both row layouts and to resolve the reminder button colors; package-visible,
     * and the adapter itself is handed to the click listeners built during binding.
     */
    Context context;
    /**
     * Stays null until setListener is called.
     */
    BrandListener listener;

    /**
     * Values returned by getItemViewType; onCreateViewHolder maps HEADER to item_brand_header and
     * every other value to item_brand_product.
     */
    private interface ViewType {
        int HEADER = 0,
                PRODUCT = 1;
    }

    private Brand brand;
    /**
     * True until the header is first bound after setBrand, so re-binding the header while
     * scrolling does not restart the countdown.
     */
    private boolean countdownPending = true;
    /**
     * style 1 hides the sold-count button on every product row. columnCounter is overwritten from
     * the item's index on each product bind and carries nothing between binds.
     */
    private int style, columnCounter = 0;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Captured by the bind that starts the countdown, so stopCountdown can still reach it after
     * the header scrolls away; null until then.
     */
    private CountdownView countdownView;
    /**
     * Sold counts strictly above this switch a row to the hot icon and the 爆抢 label; any negative
     * value, including the default -1, turns highlighting off.
     */
    private int highlightThreshold = -1;

    public final void setHighlightThreshold(int highlightThreshold) {
        this.highlightThreshold = highlightThreshold;
    }

    /**
     * Replacing the brand lets the next header bind start a countdown from the new category's
     * time.
     */
    public final void setBrand(Brand brand) {
        this.brand = brand;
        this.countdownPending = true; // 新的倒计时等待启动
        this.notifyDataSetChanged();
    }

    /**
     * No refresh is requested here, so a new style only reaches rows bound afterwards.
     */
    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setListener(BrandListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        if (brand == null) return 0;
        Brand.BrandCategoryBean brandCategory = brand.brandCategory;
        List<Brand.ProductListBean> productList = brand.productList;
        // With a category, 5 products give 6 rows; without one, the same 5 products give 5 rows.
        if (brandCategory == null) {
            // 单纯的商品列表
            return productList == null ? 0 : productList.size();
        } else {
            // 商品列表 + head
            return 1 + (productList == null ? 0 : productList.size());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only a brand with a category has the header row; a bare product list starts with products.
        return position == 0 && brand != null && brand.brandCategory != null ? ViewType.HEADER : ViewType.PRODUCT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == ViewType.HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_brand_header, parent, false);
            holder = new BrandViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_brand_product, parent, false);
            holder = new ProductViewHolder(view);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Reached only when brandCategory is non-null, because getItemViewType yields HEADER only
        // in that case.
        if (holder instanceof BrandViewHolder) {
            // 品牌头部信息
            final Brand.BrandCategoryBean brandCategory = brand.brandCategory;

            JDImageUtils.displayImage(brandCategory.feedImgUrl, ((BrandViewHolder) holder).headBg);
            // type 1 shows the logo image; any other type shows the name text. INVISIBLE instead
            // of GONE keeps the hidden view's space, so the header layout does not shift between
            // the two cases.
            if (brandCategory.type == 1) {
                // 品牌logo
                JDImageUtils.displayImage(brandCategory.logoUrl, ((BrandViewHolder) holder).headLogo);
                ((BrandViewHolder) holder).headLogo.setVisibility(View.VISIBLE);
                ((BrandViewHolder) holder).brandName.setVisibility(View.INVISIBLE);
            } else {
                ((BrandViewHolder) holder).headLogo.setVisibility(View.INVISIBLE);
                ((BrandViewHolder) holder).brandName.setVisibility(View.VISIBLE);
                ((BrandViewHolder) holder).brandName.setText(brandCategory.name); // 品牌名称
                ((BrandViewHolder) holder).brandName.refresh();
            }
            ((BrandViewHolder) holder).mainTitle.setText(brandCategory.operate); // 主标题
            ((BrandViewHolder) holder).subTitle.setText(brandCategory.promotion); // 副标题
            ((BrandViewHolder) holder).timeText.setText(brandCategory.timeText); // 时间文案

            // For previews the stored reminder is looked up by "enjoybuy_" plus the category id
            // and startTime; that result picks the button's background and text color and is
            // passed into ReminderClickListener as well.
            if (brandCategory.preFlag == 1) {
                // 预告
                ((BrandViewHolder) holder).reminderButton.setVisibility(View.VISIBLE);
                boolean hasReminder = JDReminderNewUtils.checkReminder("ENJOYBUY", "enjoybuy_" + brandCategory.id, brandCategory.startTime);
                if (hasReminder) {
                    ((BrandViewHolder) holder).reminderButton.setText("");
                    ((BrandViewHolder) holder).reminderButton.setBackgroundResource(R.drawable.btn_remind_cancel_unselected);
                    ((BrandViewHolder) holder).reminderButton.setTextColor(context.getResources().getColor(R.color.remind_green));
                } else {
                    ((BrandViewHolder) holder).reminderButton.setText("");
                    ((BrandViewHolder) holder).reminderButton.setBackgroundResource(R.drawable.selector_remind_btn);
                    ((BrandViewHolder) holder).reminderButton.setTextColor(context.getResources().getColor(R.color.white));
                }

                ((BrandViewHolder) holder).reminderButton.setOnClickListener(new ReminderClickListener(this, brandCategory, hasReminder));
            } else {
                ((BrandViewHolder) holder).reminderButton.setVisibility(View.GONE);
            }
            // 活动倒计时
            if (countdownPending) {
                countdownPending = false; // 倒计时只启动一次

                // Multiplying by 1000L widens to long before scaling, so large times do not
                // overflow int; e.g. time 90 becomes 90000.
                final long countdownTime = TextUtils.isEmpty(brandCategory.time + "") ? 0 : brandCategory.time * 1000L;
                countdownView = ((BrandViewHolder) holder).countDown;
                // A zero or negative time stops and resets the view rather than starting it.
                if (countdownTime > 0) {
                    countdownView.start(countdownTime);
                    ((BrandViewHolder) holder).reminderButton.setEnabled(true);
                    countdownView.setOnFinishListener(new CountdownFinishListener(this, holder));
                } else {
                    countdownView.stop();
                    countdownView.reset();
                }
            }
        } else if (holder instanceof ProductViewHolder) {
            // 普通商品信息
            final int index = brand.brandCategory == null ? position : position - 1;
            // With a header in row 0 the index is one less than the position, e.g. position 3
            // reads productList[2]; without a header the two are equal.
            final Brand.ProductListBean bean = brand.productList.get(index);

            columnCounter = index + 1; // 商品在列表中的序号决定左右列
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ((ProductViewHolder) holder).root.getLayoutParams();
            // isleft 1 forces the left column (15dp left, 9dp right); 2 forces the right column (0
            // left, 15dp right); 0 falls back to ordinal parity. The chosen side is written back
            // to the bean so later binds keep it. E.g. index 0 with isleft 0 gives ordinal 1, odd,
            // left, and the bean becomes 1; index 1 gives ordinal 2, right, and the bean becomes
            // 2.
            if (bean.isleft == 1 || (columnCounter % 2 == 1 && bean.isleft == 0)) {
                params.setMargins(DPIUtil.dip2px(15), DPIUtil.dip2px(9), DPIUtil.dip2px(9), 0);
                bean.isleft = 1;
            } else if (bean.isleft == 2 || bean.isleft == 0) {
                params.setMargins(0, DPIUtil.dip2px(9), DPIUtil.dip2px(15), 0);
                bean.isleft = 2;
            } else {
                // 其他取值：计数后重新判断
                columnCounter++;
                // For any isleft other than 0, 1 or 2 both tests fail again, so neither margin is
                // set and the row keeps whatever layout params its view already had.
                if (bean.isleft == 1 || (columnCounter % 2 == 1 && bean.isleft == 0)) {
                    params.setMargins(DPIUtil.dip2px(15), DPIUtil.dip2px(9), DPIUtil.dip2px(9), 0);
                    bean.isleft = 1;
                } else if (bean.isleft == 2 || bean.isleft == 0) {
                    params.setMargins(0, DPIUtil.dip2px(9), DPIUtil.dip2px(15), 0);
                    bean.isleft = 2;
                }
            }


            // Empty marketing text swaps name for subName; both receive the same product name
            // below, so only the slot used differs.
            if (TextUtils.isEmpty(bean.operate)) {
                ((ProductViewHolder) holder).message.setVisibility(View.INVISIBLE);
                ((ProductViewHolder) holder).subName.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).name.setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).message.setText(bean.operate); //营销信息
                ((ProductViewHolder) holder).message.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).name.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).subName.setVisibility(View.GONE);
            }

            if (style == 1) {
                // style 为 1 时不展示
                ((ProductViewHolder) holder).buyButton.setVisibility(View.INVISIBLE);
            } else {
                // A negative npCount hides both the count button and the hot icon.
                if (bean.npCount >= 0) {
                    String count = bean.npCount + "";

                    if (bean.npCount > 9999) {
                        // Counts above 9999 are shown in 万 with one truncated decimal: 123456
                        // gives 12 and 3456/1000 = 3, so "12.3万".
                        count = bean.npCount / 10000 + "." + (bean.npCount % 10000) / 1000 + "万";
                    }
                    // The threshold is compared with the raw npCount, not with the formatted text.
                    if (highlightThreshold < 0 || bean.npCount <= highlightThreshold) {
                        ((ProductViewHolder) holder).buyButton.setText("已抢" + count + "件");
                        ((ProductViewHolder) holder).hotIcon.setVisibility(View.GONE);
                    } else {
                        ((ProductViewHolder) holder).hotIcon.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).buyButton.setText("爆抢" + count + "件");
                    }

                    ((ProductViewHolder) holder).buyButton.setVisibility(View.VISIBLE);

                } else {
                    ((ProductViewHolder) holder).buyButton.setVisibility(View.INVISIBLE);
                    ((ProductViewHolder) holder).hotIcon.setVisibility(View.GONE);
                }
            }

            JDImageUtils.displayImage(bean.productImgUrl, ((ProductViewHolder) holder).image);

            ((ProductViewHolder) holder).name.setText(bean.productName);
            ((ProductViewHolder) holder).subName.setText(bean.productName);

            // stockFlag 1 marks the item as sold out and shows the cover; every other value hides
            // it.
            if (bean.stockFlag == 1) {
                ((ProductViewHolder) holder).soldOutCover.setVisibility(View.VISIBLE);
            } else {
                ((ProductViewHolder) holder).soldOutCover.setVisibility(View.GONE);
            }

            ((ProductViewHolder) holder).jdPrice.setText("" + bean.jdPrice);
            ((ProductViewHolder) holder).promotionPrice.setText(bean.promotionPrice);

            // 修改价格字体
            FontsUtil.changeTextFont(((ProductViewHolder) holder).jdPrice, 4099);
            FontsUtil.changeTextFont(((ProductViewHolder) holder).promotionPrice, 4099);

            ((ProductViewHolder) holder).root.setOnClickListener(new BrandProductClickListener(this, bean, index));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    /**
     * Does nothing until a header bind has started or reset a countdown.
     */
    public final void stopCountdown() {
        if (countdownView != null) countdownView.stop();
    }

    public interface BrandListener {
        void onRemindToggled(boolean cancelled);

        void onReminderSet();

        void onProductClicked(Brand.ProductListBean bean, int position);
    }
}
