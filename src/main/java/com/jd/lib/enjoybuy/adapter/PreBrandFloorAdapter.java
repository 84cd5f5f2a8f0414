/*
 * Feeds a RecyclerView from IPreBrandFloor items and picks a holder by getPreType: a two-column
 * product card, a recommend-floor brand row, a title header, an error view or a load-more footer.
 * Header texts, listeners and floors are set from outside. The error listener is read only when
 * the error view is created, so it must be set before that row first appears. Product cards pick a
 * column from a running bind counter and store the side on the item. Their taps go through
 * FloorItemClickListener with position 0, while brand rows bind with the same FloorClickListener.
 */
package com.jd.lib.enjoybuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.IPreBrandFloor;
import com.jd.lib.enjoybuy.ui.ErrorView;
import com.jd.lib.enjoybuy.ui.LoadMoreFooter;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

@SuppressLint("LongLogTag")
public final class PreBrandFloorAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Empty or null header texts fall back to fixed default strings when the header is bound.
     */
    private String headerTitle;
    private String headerSubtitle;

    /**
     * Counts every product bind and is never reset; its parity matters only for items whose isleft
     * is still 0.
     */
    private int columnIndex = 0;

    /**
     * Package-visible so FloorItemClickListener can read it when a tap happens.
     */
    FloorClickListener listener;

    private List<IPreBrandFloor> floors;

    public final void setFloorClickListener(FloorClickListener listener) {
        this.listener = listener;
    }

    private ErrorView.OnRetryListener errorListener;

    public PreBrandFloorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not redraw; the new texts appear the next time the header row is bound.
     */
    public final void setHeaderText(String headerTitle, String headerSubtitle) {
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public final void setFloors(List<IPreBrandFloor> floors) {
        this.floors = floors;
        notifyDataSetChanged();
    }

    public final void setErrorListener(ErrorView.OnRetryListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry maps to type 0.
        IPreBrandFloor iPreBrandFloor = floors.get(position);
        int preType = 0;
        if (iPreBrandFloor != null) {
            preType = iPreBrandFloor.getPreType();
        }
        return preType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case IPreBrandFloor.TYPE_PRE_BRAND_BD:
                View root = LayoutInflater.from(context).inflate(R.layout.item_brand_product, parent, false);
                viewHolder = new ProductViewHolder(root);
                break;

            case IPreBrandFloor.TYPE_PRE_BRAND_BC:
                // Brand rows build a RecommendFloor from the context alone, with no more-activity
                // listener.
                RecommendFloor itemContainer = new RecommendFloor(context);
                viewHolder = new BrandItemHolder(itemContainer);
                break;

            case IPreBrandFloor.TYPE_PRE_TITLE:
                View headerView = LayoutInflater.from(context).inflate(R.layout.recommend_title_1, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;

            case IPreBrandFloor.TYPE_PRE_ERROR:
                viewHolder = new SimpleViewHolder(new ErrorView(context, errorListener));
                break;

            case IPreBrandFloor.TYPE_PRE_FOOTER:
                viewHolder = new FooterViewHolder(new LoadMoreFooter(context));
                break;
        }

        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The list is non-null here, since getItemCount reports 0 rows for a null list.
        final IPreBrandFloor item = floors.get(position);

        if (holder instanceof HeaderViewHolder) {
            if (TextUtils.isEmpty(headerTitle)) {
                ((HeaderViewHolder) holder).titleView.setText("明日8点开启");
            } else {
                ((HeaderViewHolder) holder).titleView.setText(headerTitle);
            }
            if (TextUtils.isEmpty(headerSubtitle)) {
                ((HeaderViewHolder) holder).subtitleView.setText("抢先关注");
            } else {
                ((HeaderViewHolder) holder).subtitleView.setText(headerSubtitle);
            }

        } else if (holder instanceof BrandItemHolder) {
            ((BrandItemHolder) holder).bindFloor(item, listener);

        } else if (holder instanceof ProductViewHolder) {

            // The cast holds because product holders are only created for TYPE_PRE_BRAND_BD rows.
            final CategoryProductItem product = (CategoryProductItem) item;

            columnIndex = columnIndex + 1;

            ProductViewHolder producHolder = (ProductViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (producHolder.root.getLayoutParams());

            // Pick left or right column margins and remember the side on the item
            if (product.isleft == 1 || (columnIndex % 2 == 1 && product.isleft == 0)) {
                // Example: an unplaced item (isleft 0) bound when columnIndex becomes 1 goes left
                // with 15dp start, 9dp top and 9dp end margins and is stamped 1, so rebinding
                // keeps it left.
                layoutParams.setMargins((DPIUtil.dip2px(15)), (DPIUtil.dip2px(9)), (DPIUtil.dip2px(9)), 0);
                product.isleft = 1;
            } else if (product.isleft == 2 || product.isleft == 0) {
                // Example: an unplaced item bound when columnIndex becomes 2 goes right with 0
                // start, 9dp top and 15dp end margins and is stamped 2; any other isleft value
                // leaves the recycled margins unchanged.
                layoutParams.setMargins(0, (DPIUtil.dip2px(9)), (DPIUtil.dip2px(15)), 0);
                product.isleft = 2;
            }
            JDImageUtils.displayImage(product.productImgUrl, producHolder.image);

            producHolder.name.setText(product.productName);
            // Both name views get the same text; whether operate is present decides which one
            // shows.
            producHolder.subName.setText(product.productName);
            if (TextUtils.isEmpty(product.operate)) {
                producHolder.message.setVisibility(View.INVISIBLE);
                producHolder.subName.setVisibility(View.VISIBLE);
                producHolder.name.setVisibility(View.GONE);
            } else {
                producHolder.message.setText(product.operate);
                producHolder.message.setVisibility(View.VISIBLE);
                producHolder.name.setVisibility(View.VISIBLE);
                producHolder.subName.setVisibility(View.GONE);
            }

            if (product.npCount >= 0) {
                String num = product.npCount + "";
                if (product.npCount > 9999) {
                    // Integer arithmetic truncates: 25999 gives 2 and 5999/1000 = 5, so "2.5万".
                    num = product.npCount / 10000 + "." + product.npCount % 10000 / 1000 + "万";
                }

                // There is no hot badge branch here; the count always uses the plain label.
                producHolder.buyButton.setText("已抢" + num + "件");
                producHolder.buyButton.setVisibility(View.VISIBLE);
            } else {
                producHolder.buyButton.setVisibility(View.INVISIBLE);
                producHolder.hotIcon.setVisibility(View.GONE);
            }
            // Hides the buy button in every case, after the visibility chosen above; its text is
            // still set.
            producHolder.buyButton.setVisibility(View.INVISIBLE);
            // Only a stockFlag of 1 shows the sold-out cover.
            if (product.stockFlag == 1) {
                producHolder.soldOutCover.setVisibility(View.VISIBLE);
            } else {
                producHolder.soldOutCover.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE, so an empty price keeps its space.
            if (TextUtils.isEmpty(product.jdPrice)) {
                producHolder.jdPrice.setVisibility(View.INVISIBLE);
            } else {
                producHolder.jdPrice.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(product.promotionPrice)) {
                producHolder.promotionFlag.setVisibility(View.INVISIBLE);
            } else {
                producHolder.promotionFlag.setVisibility(View.VISIBLE);
            }
            producHolder.jdPrice.setText("\u00A5" + product.jdPrice);
            producHolder.promotionPrice.setText(product.promotionPrice);
            FontsUtil.changeTextFont(producHolder.jdPrice, 4099);
            FontsUtil.changeTextFont(producHolder.promotionPrice, 4099);

            // A new listener is made on every bind and captures the product now shown by this
            // holder.
            producHolder.root.setOnClickListener(new FloorItemClickListener(this, product));


        } else if (holder instanceof FooterViewHolder) {

            ((FooterViewHolder) holder).bindFloor(item);
        }
    }
}
