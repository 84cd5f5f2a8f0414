/*
 * Holds the views of one product card, used by CategoryAdapter and PreBrandFloorAdapter, which
 * inflate item_brand_product for it. The constructor also styles the original-price view once with
 * a strike-through, so the adapters only set its text and visibility.
 */
package com.jd.lib.enjoybuy.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public SimpleDraweeView image;
    public TextView name;
    public TextView subName;
    public TextView jdPrice;
    public TextView promotionPrice;
    public TextView buyButton;
    public TextView soldOutCover;
    public TextView promotionFlag;
    public TextView message;
    public ImageView hotIcon;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The adapters cast this view's layout params to RecyclerView.LayoutParams to set column
        // margins, and attach the card's click listener to it.
        root = itemView.findViewById(R.id.product_root);
        image = itemView.findViewById(R.id.image_product);
        name = itemView.findViewById(R.id.tv_product_name);
        subName = itemView.findViewById(R.id.tv_product_name2);
        jdPrice = itemView.findViewById(R.id.tv_jdPrice);
        // setFlags replaces all paint flags with strike-through alone, which clears anti-aliasing,
        // so the next line turns it back on.
        jdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        jdPrice.getPaint().setAntiAlias(true);
        promotionPrice = itemView.findViewById(R.id.tv_promotionPrice);

        buyButton = itemView.findViewById(R.id.btn_go_buy);

        soldOutCover = itemView.findViewById(R.id.tv_sole_out_cover);

        promotionFlag = itemView.findViewById(R.id.tv_promotionPrice_flag);
        message = itemView.findViewById(R.id.tv_message);
        hotIcon = itemView.findViewById(R.id.img_hot);
    }
}
