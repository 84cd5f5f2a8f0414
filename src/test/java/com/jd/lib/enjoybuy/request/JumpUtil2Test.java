/*
 * Checks the navigation helpers in JumpUtil2 and ProductDetailNavigator through a Robolectric
 * activity whose shadow records each started Intent in order. Each call is followed by
 * getNextStartedActivity, which takes that Intent off the queue, so a null there means the call
 * started nothing. The first test covers the router, web page and product detail Intents for good
 * input. The second covers link schemes in any case, links that start nothing, and SKUs that don't
 * parse to a long.
 */
package com.jd.lib.enjoybuy.request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.navigator.ProductDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The navigation helpers, read as the Intents they start. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtil2Test {

    /**
     * Package prefix of the host activities named by the web page and product detail Intents.
     */
    private static final String HOST = "com.weltetia.host.";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * Fills only the four fields that startProductDetail is checked for.
     */
    private static Brand.ProductListBean product(String skuId, String name, String image, String price) {
        Brand.ProductListBean p = new Brand.ProductListBean();
        p.skuId = skuId;
        p.productName = name;
        p.productImgUrl = image;
        p.jdPrice = price;
        return p;
    }

    @Test
    public void helpersOpenTheRouterTheWebPageAndProductDetail() {
        JumpUtil2.openUrl(activity, "openapp.jdmobile://virtual?params=1");
        // A router-scheme link is passed on as an ACTION_VIEW Intent whose data is the link,
        // unchanged.
        Intent router = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, router.getAction());
        assertEquals(Uri.parse("openapp.jdmobile://virtual?params=1"), router.getData());

        JumpUtil2.openUrl(activity, "https://m.example.com/a");
        Intent web = shadow.getNextStartedActivity();
        // An http(s) link opens the host's web activity with the link in the "url" extra;
        // openWebPage puts the same extra.
        assertEquals(HOST + "webactivity", web.getComponent().getClassName());
        assertEquals("https://m.example.com/a", web.getStringExtra("url"));

        JumpUtil2.openWebPage(activity, "https://m.example.com/b");
        assertEquals("https://m.example.com/b", shadow.getNextStartedActivity().getStringExtra("url"));

        JumpUtil2.openProductDetail(activity, "100012", "Tea", "http://img/1.jpg", "9.90");
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(HOST + "ProductDetailActivity", detail.getComponent().getClassName());
        Bundle e = detail.getExtras();
        // The SKU string is parsed into a long "id" extra; title, image and price travel as
        // strings.
        assertEquals(100012L, e.getLong("id"));
        assertEquals("Tea", e.getString("title"));
        assertEquals("http://img/1.jpg", e.getString("image"));
        assertEquals("9.90", e.getString("price"));

        // The bean form puts the same four extras, read from skuId, productName, productImgUrl and
        // jdPrice.
        ProductDetailNavigator.startProductDetail(activity, product("77", "Cup", "http://img/2.jpg", "19.00"));
        e = shadow.getNextStartedActivity().getExtras();
        assertEquals(77L, e.getLong("id"));
        assertEquals("Cup", e.getString("title"));
        assertEquals("http://img/2.jpg", e.getString("image"));
        assertEquals("19.00", e.getString("price"));
    }

    @Test
    public void linkKindsIgnoreCaseAndBadSkusGiveMinusOne() {
        JumpUtil2.openUrl(activity, "OpenApp.jdmobile://x");
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        JumpUtil2.openUrl(activity, "HTTP://m.example.com");
        assertEquals(HOST + "webactivity", shadow.getNextStartedActivity().getComponent().getClassName());
        // null, empty, ftp, scheme-less and other-scheme links start no Activity.
        for (String other : new String[] {null, "", "ftp://m.example.com", "www.example.com", "jd://x"}) {
            JumpUtil2.openUrl(activity, other);
            assertNull(other, shadow.getNextStartedActivity());
        }

        for (String sku : new String[] {null, "", "12a", "9.5"}) {
            JumpUtil2.openProductDetail(activity, sku, "", null, "");
            Bundle e = shadow.getNextStartedActivity().getExtras();
            // The default of 0 makes -1 prove the id was put explicitly; "12a" and the decimal
            // "9.5" both fail to parse.
            assertEquals(sku, -1L, e.getLong("id", 0));
            // These calls pass an empty or null title, image and price, and none of the three keys
            // is put.
            assertFalse(e.containsKey("title") || e.containsKey("image") || e.containsKey("price"));

            ProductDetailNavigator.startProductDetail(activity, product(sku, "", null, ""));
            e = shadow.getNextStartedActivity().getExtras();
            assertEquals(sku, -1L, e.getLong("id", 0));
            assertFalse(e.containsKey("title") || e.containsKey("image") || e.containsKey("price"));
        }
        // A null bean still starts the detail page, with id -1.
        ProductDetailNavigator.startProductDetail(activity, null);
        assertEquals(-1L, shadow.getNextStartedActivity().getExtras().getLong("id", 0));
    }
}
