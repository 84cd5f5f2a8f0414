/*
 * Shows a list of CategoryProductItem cards with one view type: image, optional label, title,
 * promotion price and sold-out cover. setItems stores the list and the FloorClickListener together
 * and redraws. columns and screenTime are not used for drawing; they are read by
 * LimitBuyClickListener when a card is tapped and sent, with the card's position and the item
 * count, to onProductListClick.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public final class LimitBuyAdapter extends RecyclerView.Adapter<LimitBuyAdapter.LimitBuyViewHolder> {

    /**
     * Read at tap time, so a value set after binding still reaches clicks on existing cards.
     */
    String screenTime;
    /**
     * Stays 1 until setColumns is called.
     */
    int columns = 1;

    /**
     * Package-visible so LimitBuyClickListener can read it; while it is null, taps do nothing.
     */
    FloorClickListener listener;

    private List<CategoryProductItem> items;

    private Context context;

    public LimitBuyAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<CategoryProductItem> items, FloorClickListener listener) {
        this.items = items;
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the value only affects what later taps report.
     */
    public final void setColumns(int column) {
        columns = column;
    }

    public final void setScreenTime(String screenTime) {
        Log.d("Enjoybuy-", "setScreenTime " + screenTime);
        this.screenTime = screenTime;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final LimitBuyAdapter.LimitBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_limit_buy_layout, parent, false);
        return new LimitBuyViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(LimitBuyViewHolder holder, int position) {

        // Read before the null check, so the list must be non-null; a null element returns early
        // and the holder keeps whatever it showed before.
        CategoryProductItem product = items.get(position);
        if (holder == null || product == null) {
            return;
        }

        JDImageUtils.displayImage(product.productImgUrl, holder.image);

        // The label container is shown only for a non-null, non-empty label; otherwise it is
        // removed from the layout.
        if (product.label != null && !product.label.equals("")) {
            holder.label.setText(product.label);
            holder.labelContainer.setVisibility(View.VISIBLE);
        } else {
            holder.labelContainer.setVisibility(View.GONE);
        }

        holder.title.setText(product.productName);

        // The price text is set first; an empty or null price then removes the whole price layout,
        // taking no space.
        holder.price.setText(product.promotionPrice);

        if (!TextUtils.isEmpty(product.promotionPrice)) {
            holder.priceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
        }

        // Only a stockFlag of 1 shows the sold-out cover.
        if (product.stockFlag == 1) {
            holder.soldOutCover.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutCover.setVisibility(View.GONE);
        }

        // The position is the adapter index at bind time.
        holder.root.setOnClickListener(new LimitBuyClickListener(this, product, position));
    }

    /**
     * Views looked up once for each inflated card.
     */
    final class LimitBuyViewHolder extends RecyclerView.ViewHolder {

        View root;
        SimpleDraweeView image;
        TextView label;
        TextView title;
        RelativeLayout labelContainer;
        TextView price;
        TextView soldOutCover;
        View priceLayout;

        public LimitBuyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            image = itemView.findViewById(R.id.img_product);
            label = itemView.findViewById(R.id.tv_product_label);
            title = itemView.findViewById(R.id.tv_product_title);
            labelContainer = itemView.findViewById(R.id.label_container);
            price = itemView.findViewById(R.id.tv_price);
            soldOutCover = itemView.findViewById(R.id.tv_sole_out_cover);
            priceLayout = itemView.findViewById(R.id.price_layout);
        }
    }
}
