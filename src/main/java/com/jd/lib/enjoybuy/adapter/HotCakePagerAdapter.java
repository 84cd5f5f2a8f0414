/*
 * Supplies ViewPager pages for a list of hot-sale activities, inflating a fresh
 * layout_hotcake_item page each time a position is instantiated. A page shows the activity's
 * image, a today or tomorrow label, stock state, up to two promo labels, a sales progress bar,
 * both prices and an action icon chosen from the stock and preview flags. Taps on the page go to
 * HotCakeItemClickListener and taps on the icon to HotCakeRemindClickListener, which receives the
 * reminder state read here. Returning POSITION_NONE makes notifyDataSetChanged rebuild every live
 * page, which is how reminder changes reach the icon.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.request.CollectionUtil;
import com.jd.lib.enjoybuy.widget.CustomProgressBar;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 热卖楼层商品 PagerAdapter
 */
public final class HotCakePagerAdapter extends PagerAdapter {

    /**
     * Must be non-null: getCount and the page tagging after binding call size() on it directly.
     */
    private List<ChoicenessData.ChosenData.STDayGrab.TdayAct> acts; //活动列表
    /**
     * Package-visible so both click listeners can log events and open screens through it; those
     * listeners cast it to Activity.
     */
    Context context;

    public HotCakePagerAdapter(Context context, List<ChoicenessData.ChosenData.STDayGrab.TdayAct> acts) {
        this.context = context;
        this.acts = acts;
    }

    @Override
    public final int getCount() {
        return acts.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated without a parent, so the page is only attached by the addView call at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hotcake_item, null);
        // Any exception during binding is printed and swallowed; the partly bound page is still
        // added and returned, so the pager always gets a view for the position.
        try {
            if (view != null && acts != null && acts.size() > 0) {
                ChoicenessData.ChosenData.STDayGrab.TdayAct act = acts.get(position);
                if (act != null) {

                    TextView tvTodayLabel = view.findViewById(R.id.tv_today_label);// 今日标签
                    TextView tvTomorrowLabel = view.findViewById(R.id.tv_tomorrow_label);// 明日标签
                    final TextView tvProductName = view.findViewById(R.id.tv_product_name);// 商品名称
                    final SimpleDraweeView imgProduct = view.findViewById(R.id.img_product);// 商品图
                    TextView tvSaleOut = view.findViewById(R.id.tv_sale_out);
                    TextView tvLabel1 = view.findViewById(R.id.tv_label_1);// 爆炸价描述1
                    TextView tvLabel2 = view.findViewById(R.id.tv_label_2);// 爆炸价描述2
                    LinearLayout llLabel1 = view.findViewById(R.id.ll_label_1);// 爆炸价标签1
                    LinearLayout llLabel2 = view.findViewById(R.id.ll_label_2);// 爆炸价标签2
                    TextView tvPromotionPrice = view.findViewById(R.id.tv_promotion_price);// 促销价
                    TextView tvJdPrice = view.findViewById(R.id.tv_jd_price);// 原价
                    final ImageView imgAction = view.findViewById(R.id.btn_action);
                    CustomProgressBar progressBar = view.findViewById(R.id.pb_sale);
                    TextView tvProgressSaleOut = view.findViewById(R.id.sale_out);
                    JDImageUtils.displayImage(act.productImgUrl, imgProduct);

                    // An empty eventTitle hides both labels; otherwise preFlag 1 shows the today
                    // label and every other value the tomorrow label.
                    if (StringUtil.isEmpty(act.eventTitle)) {//无活动文案
                        tvTodayLabel.setVisibility(View.GONE);
                        tvTomorrowLabel.setVisibility(View.GONE);
                    } else if (act.preFlag == 1) {//今日热卖
                        tvTodayLabel.setVisibility(View.VISIBLE);
                        tvTomorrowLabel.setVisibility(View.GONE);
                        tvTodayLabel.setText(act.eventTitle);
                    } else {//明日预告
                        tvTodayLabel.setVisibility(View.GONE);
                        tvTomorrowLabel.setVisibility(View.VISIBLE);
                        tvTomorrowLabel.setText(act.eventTitle);
                    }

                    if (act.stockFlag == 1) {//无货
                        tvSaleOut.setVisibility(View.VISIBLE);
                    } else {//有货
                        tvSaleOut.setVisibility(View.GONE);
                    }
                    tvProductName.setText(act.productName);

                    if (!TextUtils.isEmpty(act.operate1)) {//展示爆炸价文案
                        llLabel1.setVisibility(View.VISIBLE);
                        tvLabel1.setText(act.operate1);
                    } else {//隐藏爆炸价文案
                        llLabel1.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(act.operate2)) {//展示爆炸价文案
                        llLabel2.setVisibility(View.VISIBLE);
                        tvLabel2.setText(act.operate2);
                    } else {//隐藏爆炸价文案
                        llLabel2.setVisibility(View.GONE);
                    }

                    // Progress is npCount as a whole percentage of pmCount, guarded against
                    // division by zero; e.g. 37 of 120 gives 3700 / 120 = 30.
                    int progress = act.pmCount == 0 ? 0 : act.npCount * 100 / act.pmCount;
                    if (act.pmCount > 0 && act.preFlag == 1) {// 仅今日热卖且 pmCount>0 时展示进度条
                        progressBar.setItemCount(act.pmCount);
                        progressBar.setProgress(progress);
                        // At 3 percent or less the bar uses pb_progress_1 instead of pb_shape.
                        if (progress > 3) {
                            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_shape));
                        } else {
                            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_progress_1));
                        }
                        tvProgressSaleOut.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the bar's space so the page layout stays the same
                        // whether or not it is shown.
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    tvPromotionPrice.setText(CollectionUtil.buildPriceText("" + (CollectionUtil.formatPrice(act.promotionPrice))));
                    FontsUtil.changeTextFont(tvPromotionPrice, 4099);
                    // The original price is drawn struck through next to the promotion price.
                    tvJdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvJdPrice.setText(CollectionUtil.formatPrice("" + act.jdPrice));
                    FontsUtil.changeTextFont(tvJdPrice, 4099);

                    // Read once per page build; the value picks the icon below and is fixed into
                    // HotCakeRemindClickListener, so a changed reminder only shows after the pages
                    // are rebuilt.
                    boolean hasReminder = JDReminderNewUtils.checkReminder("", act.actId + "", act.eventTime);

                    // In stock (2): preFlag 1 shows the flash-sale icon and preFlag 2 the remind
                    // or cancel icon. Sold out (1): a promo link shows the more-discount icon,
                    // else the go-to-product icon. Other combinations leave the icon unchanged.
                    if (act.stockFlag == 2) {
                        if (act.preFlag == 1) {
                            //热卖
                            imgAction.setImageResource(R.drawable.icon_flash_sale);
                        } else if (act.preFlag == 2) {
                            //预告
                            if (hasReminder) {
                                //已预约
                                imgAction.setImageResource(R.drawable.icon_cancel_remind);
                            } else {
                                // 未预约
                                imgAction.setImageResource(R.drawable.icon_remind);
                            }
                        }
                    } else if (act.stockFlag == 1) {
                        if (!TextUtils.isEmpty(act.promoLinkUrl)) {
                            // 更多优惠
                            imgAction.setImageResource(R.drawable.icon_more_discount);
                        } else {
                            // 跳转商品
                            imgAction.setImageResource(R.drawable.icon_to_product);
                        }
                    }

                    view.setOnClickListener(new HotCakeItemClickListener(this, act));

                    imgAction.setOnClickListener(new HotCakeRemindClickListener(this, act, hasReminder));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each page's id is set to its position, and the final page is also tagged "last".
        if (view != null) {
            if (position == (acts.size() - 1)) {
                view.setTag("last");
            }
            view.setId(position);
        }

        // The page is attached here and detached again in destroyItem.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {

        // Forces the pager to drop and re-instantiate every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
