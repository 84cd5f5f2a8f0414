/*
 * Checks BrandAdapter's product card by building a Brand in code, creating a ProductViewHolder for
 * position 1, binding it and reading the holder's views. The card helper turns one binding into a
 * short string, so the first test can list sold counts, the hot threshold and preview style. The
 * second test binds one holder at several positions and checks that its column layout follows the
 * last bound position.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.Brand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** BrandAdapter's sold counts, hot threshold and product columns. */
@RunWith(RobolectricTestRunner.class)
public class BrandAdapterTest {

    /** What a product card with this sold count shows: the count button's text ("-" when hidden), "+hot" with the hot icon. */
    private static String card(int threshold, int preFlag, int npCount) {
        Context context = RuntimeEnvironment.getApplication();
        Brand brand = new Brand();
        brand.brandCategory = new Brand.BrandCategoryBean();
        brand.brandCategory.preFlag = preFlag;
        brand.productList = new ArrayList<>();
        Brand.ProductListBean product = new Brand.ProductListBean();
        product.npCount = npCount;
        brand.productList.add(product);
        // The same preFlag goes into both the bean and setStyle, so the expected texts hold
        // whichever of the two the adapter reads.
        BrandAdapter adapter = new BrandAdapter(context);
        adapter.setHighlightThreshold(threshold);
        adapter.setStyle(preFlag);
        adapter.setBrand(brand);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // Position 1 holds the brand's only product, so the view type is asked for that position.
        ProductViewHolder holder = (ProductViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        // A hidden count button reads as "-", so an npCount of -1 and a preview brand both give
        // "-".
        return (holder.buyButton.getVisibility() == View.VISIBLE ? holder.buyButton.getText().toString() : "-")
                + (holder.hotIcon.getVisibility() == View.VISIBLE ? "+hot" : "");
    }

    @Test
    public void soldCountsShowInTenThousandsAndTheHotIconOnlyPastTheThreshold() {
        assertEquals("-", card(100, 0, -1));
        assertEquals("已抢0件", card(100, 0, 0));
        // With threshold 100, exactly 100 stays "已抢" and 101 becomes "爆抢" with the icon, so the
        // check is strictly greater than.
        assertEquals("已抢100件", card(100, 0, 100));
        assertEquals("爆抢101件+hot", card(100, 0, 101));
        // A threshold of -1 leaves even 9999 and 123456 without the hot icon.
        assertEquals("已抢9999件", card(-1, 0, 9999));
        // 12999 shows as "1.2万", not "1.3万": the ten-thousands figure is cut to one decimal, not
        // rounded.
        assertEquals("爆抢1.2万件+hot", card(100, 0, 12999));
        assertEquals("已抢12.3万件", card(-1, 0, 123456));
        // A preview brand (preFlag 1) shows no counts at all.
        assertEquals("-", card(100, 1, 500));
    }

    @Test
    public void productColumnsFollowTheirPlaceWhateverIsRebound() {
        Context context = RuntimeEnvironment.getApplication();
        Brand brand = new Brand();
        brand.brandCategory = new Brand.BrandCategoryBean();
        brand.productList = new ArrayList<>();
        brand.productList.add(new Brand.ProductListBean());
        brand.productList.add(new Brand.ProductListBean());
        BrandAdapter adapter = new BrandAdapter(context);
        adapter.setBrand(brand);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // One holder takes every bind below, as when rows scroll.
        ProductViewHolder holder = (ProductViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        // The first product is bound, scrolled away and bound again before the second one shows.
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        // After binds at 1, 1 and 2, the margin is position 2's and the second product carries
        // isleft 2.
        assertEquals(0, ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).leftMargin);
        assertEquals(2, brand.productList.get(1).isleft);
    }
}
