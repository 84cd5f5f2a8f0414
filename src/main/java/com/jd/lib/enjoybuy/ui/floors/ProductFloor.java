/*
 * Floor that shows two products side by side. Construction inflates the layout and looks up the
 * views of both halves. bindData fills the image, name and both prices of each half and installs
 * one click listener per half, each given the whole data pair and the caller's FloorClickListener.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryCombineProduct;
import com.weltetia.common.utils.JDImageUtils;

public class ProductFloor extends RelativeLayout {
    /**
     * Container view of each half; these containers are the views that receive the click
     * listeners.
     */
    private View leftContainer;
    private SimpleDraweeView leftImage;
    private TextView leftTitle;
    private TextView leftOldPrice;
    private TextView leftPrice;
    private TextView leftBuyText;
    private View rightContainer;
    private SimpleDraweeView rightImage;
    private TextView rightTitle;
    private TextView rightOldPrice;
    private TextView rightPrice;
    private TextView rightBuyText;

    /**
     * Both constructors require an AttributeSet argument, which may be null.
     */
    public ProductFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.floor_product_layout, this);
        leftContainer = findViewById(R.id.left_product);
        rightContainer = findViewById(R.id.right_product);
        leftImage = findViewById(R.id.img_product_left);
        leftTitle = findViewById(R.id.tv_left_title);
        leftOldPrice = findViewById(R.id.tv_left_price_deprecated);
        leftPrice = findViewById(R.id.price);
        leftBuyText = findViewById(R.id.tv_left_buy);
        rightImage = findViewById(R.id.img_product_right);
        rightTitle = findViewById(R.id.tv_right_title);
        rightOldPrice = findViewById(R.id.tv_right_price_deprecated);
        rightPrice = findViewById(R.id.price_right);
        rightBuyText = findViewById(R.id.tv_right_buy);
    }

    public void bindData(CategoryCombineProduct data, FloorClickListener listener) {
        // Both products are required; if either is missing nothing is bound, and the views keep
        // whatever an earlier call set.
        if (data == null || data.leftProduct == null || data.rightProduct == null) {
            return;
        }
        JDImageUtils.displayImage(data.leftProduct.productImgUrl, leftImage);
        JDImageUtils.displayImage(data.rightProduct.productImgUrl, rightImage);
        leftTitle.setText(data.leftProduct.productName);
        rightTitle.setText(data.rightProduct.productName);
        // jdPrice goes into the old-price views and promotionPrice into the current-price views.
        leftOldPrice.setText(data.leftProduct.jdPrice);
        rightOldPrice.setText(data.rightProduct.jdPrice);
        leftPrice.setText(data.leftProduct.promotionPrice);
        rightPrice.setText(data.rightProduct.promotionPrice);
        // Each bind sets new listeners that replace the previous ones, so clicks report the data
        // passed to the latest completed bind.
        leftContainer.setOnClickListener(new ProductLeftClickListener(this, listener, data));
        rightContainer.setOnClickListener(new ProductRightClickListener(this, listener, data));
    }
}
