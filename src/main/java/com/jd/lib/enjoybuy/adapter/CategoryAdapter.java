/*
 * Feeds a RecyclerView from a list of ICategoryFloor items and picks a holder by each item's
 * getCategoryType: a recommend floor for brands, a two-column product card, an error view, a
 * load-more footer and a title header. The listeners must be set before rows are created, because
 * floorListener and errorListener are handed to the views in onCreateViewHolder. Product cards are
 * placed in the left or right column by a running bind counter, and the chosen side is stored on
 * the item so later binds keep it. Taps on product cards go through CategoryItemClickListener to
 * the FloorClickListener.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ICategoryFloor;
import com.jd.lib.enjoybuy.ui.ErrorView;
import com.jd.lib.enjoybuy.ui.LoadMoreFooter;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so CategoryItemClickListener can read it when a tap happens; while it is
     * null, product taps do nothing.
     */
    FloorClickListener listener;
    /**
     * Read only when a brand row's RecommendFloor is built, so setting it later does not reach
     * rows that already exist.
     */
    RecommendFloor.MoreActivityListener floorListener;

    private Context context;

    /**
     * Counts every product bind since the adapter was created, rebinds after scrolling included,
     * and is never reset; its parity matters only for items whose isleft is still 0.
     */
    private int productIndex = 0;

    /**
     * A negative value turns the hot badge off. Otherwise a product is hot when npCount is
     * strictly greater; for example, a threshold of 100 makes 101 hot but not 100.
     */
    private int hotThreshold = -1;

    /**
     * Passed to the ErrorView when it is created, so it must be set before the error row first
     * appears.
     */
    private ErrorView.OnRetryListener errorListener;


    private List<ICategoryFloor> items;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public final void setHotThreshold(int hotThreshold) {
        this.hotThreshold = hotThreshold;
    }

    public final void setFloorListener(RecommendFloor.MoreActivityListener floorListener) {
        this.floorListener = floorListener;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public final void setItems(List<ICategoryFloor> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setFloorClickListener(FloorClickListener listener) {
        this.listener = listener;
    }

    public final void setErrorListener(ErrorView.OnRetryListener errorListener) {
        this.errorListener = errorListener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case ICategoryFloor.TYPE_CATEGORY_BRAND:
                viewHolder = new CategoryBrandHolder(new RecommendFloor(context, floorListener));
                break;

            case ICategoryFloor.TYPE_CATEGORY_PRODUCT:
                // Inflated against the parent but not attached, because the RecyclerView adds the
                // item view itself.
                View root = LayoutInflater.from(context).inflate(R.layout.item_brand_product, parent, false);
                viewHolder = new ProductViewHolder(root);
                break;

            case ICategoryFloor.TYPE_CATEGORY_ERROR:
                viewHolder = new SimpleViewHolder(new ErrorView(context, errorListener));
                break;

            case ICategoryFloor.TYPE_CATEGORY_FOOTER:
                viewHolder = new FooterViewHolder(new LoadMoreFooter(context));
                break;

            case ICategoryFloor.TYPE_CATEGORY_RECOMMEND:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_title, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The list is non-null here, since getItemCount reports 0 rows for a null list.
        final ICategoryFloor item = items.get(position);

        if (holder instanceof CategoryBrandHolder) {

            ((CategoryBrandHolder) holder).bindFloor(item, listener);

        } else if (holder instanceof CategoryCombineHolder) {

            ((CategoryCombineHolder) holder).bindFloor(item, listener);

        } else if (holder instanceof ProductViewHolder) {

            // The cast holds because product holders are only created for TYPE_CATEGORY_PRODUCT
            // rows.
            final CategoryProductItem product = (CategoryProductItem) item;

            productIndex = productIndex + 1;

            ProductViewHolder producHolder = (ProductViewHolder) holder;
            // The cast requires product_root to be the item's top-level view, laid out directly by
            // the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (producHolder.root.getLayoutParams());

            // Pick left or right column margins and remember the side on the item
            if(product.isleft == 1 || (productIndex % 2 == 1 && product.isleft == 0)){
                // Example: an unplaced item (isleft 0) bound when productIndex becomes 1 gets 15dp
                // start, 9dp top and 9dp end margins and is stamped 1, so later binds keep it on
                // the left whatever the counter says by then.
                layoutParams.setMargins((DPIUtil.dip2px(15)),(DPIUtil.dip2px(9)),(DPIUtil.dip2px(9)),0);
                product.isleft = 1;
            }else if(product.isleft == 2 || product.isleft == 0){
                // Example: an unplaced item bound when productIndex becomes 2 gets 0 start, 9dp
                // top and 15dp end margins and is stamped 2; any other isleft value leaves the
                // recycled margins unchanged.
                layoutParams.setMargins(0,(DPIUtil.dip2px(9)),(DPIUtil.dip2px(15)),0);
                product.isleft = 2;
            }
            JDImageUtils.displayImage(product.productImgUrl, producHolder.image);

            // With no operate text, the message stays invisible but keeps its space and the name
            // appears in subName. With operate text, the message and the name view show and
            // subName is removed.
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

            // A negative count hides the buy button but keeps its space, and hides the hot icon.
            if (product.npCount >= 0) {
                String num = product.npCount + "";
                if (product.npCount > 9999) {
                    // Integer arithmetic truncates: 12345 gives 12345/10000 = 1 and 2345/1000 = 2,
                    // so "1.2万", and 19999 gives "1.9万".
                    num = product.npCount / 10000 + "." + product.npCount % 10000 / 1000 + "万";
                }

                if (hotThreshold >= 0 && product.npCount > hotThreshold) {
                    producHolder.hotIcon.setVisibility(View.VISIBLE);
                    producHolder.buyButton.setText("爆抢" + num + "件");
                } else {
                    producHolder.buyButton.setText("已抢" + num + "件");
                    producHolder.hotIcon.setVisibility(View.GONE);
                }
                producHolder.buyButton.setVisibility(View.VISIBLE);
            } else {
                producHolder.buyButton.setVisibility(View.INVISIBLE);
                producHolder.hotIcon.setVisibility(View.GONE);
            }

            producHolder.name.setText(product.productName);
            producHolder.subName.setText(product.productName);

            // Only a stockFlag of 1 shows the sold-out cover; any other value hides it.
            if (product.stockFlag == 1) {
                producHolder.soldOutCover.setVisibility(View.VISIBLE);
            } else {
                producHolder.soldOutCover.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE, so an empty price keeps its space in the card.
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
            // Set even when jdPrice is empty; in that case the view has just been made invisible.
            producHolder.jdPrice.setText("\u00A5" + product.jdPrice);
            producHolder.promotionPrice.setText(product.promotionPrice);
            FontsUtil.changeTextFont(producHolder.jdPrice, 4099);
            FontsUtil.changeTextFont(producHolder.promotionPrice, 4099);

            // A new listener is made on every bind and captures the product, so a recycled holder
            // reports the item it was last bound to.
            producHolder.root.setOnClickListener(new CategoryItemClickListener(this, product));


        } else if (holder instanceof FooterViewHolder) {

            ((FooterViewHolder) holder).bindFloor(item);

        } else if (holder instanceof HeaderViewHolder) {

            ((HeaderViewHolder) holder).titleView.setText(context.getString(R.string.well_choice));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry maps to type 0.
        ICategoryFloor categoryFloor = items.get(position);
        int categoryType = 0;
        if (categoryFloor != null) {
            categoryType = categoryFloor.getCategoryType();
        }
        return categoryType;
    }
}
