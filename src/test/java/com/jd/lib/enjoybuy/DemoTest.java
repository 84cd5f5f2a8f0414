/*
 * Round-trips parcelable beans through an Android Parcel under Robolectric and checks a demo
 * service. Fields written by writeToParcel must come back from the CREATOR once the parcel is
 * rewound to position zero. Two beans written one after the other must read back in the same
 * order. The service must start but refuse to bind.
 */
package com.jd.lib.enjoybuy;

import android.os.Parcel;

import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.bean.TabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The demo parcelable and the demo service. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Test
    public void parcelableSurvivesARoundTrip() {
        DemoClass.DemoParcelableClass demo = new DemoClass.DemoParcelableClass();
        demo.description = "round trip";
        demo.items = new ArrayList<>();
        // Pair is an inner class of the parcelable, so it is created through the outer instance.
        demo.pair = demo.new Pair<>();
        demo.pair.first = "first";
        demo.pair.second = 42;

        Parcel parcel = Parcel.obtain();
        demo.writeToParcel(parcel, 0);
        // Without rewinding to position zero, reading would start after the written data.
        parcel.setDataPosition(0);
        DemoClass.DemoParcelableClass copy = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("round trip", copy.description);
        assertTrue(copy.items.isEmpty());
        assertEquals("first", copy.pair.first);
        assertEquals(Integer.valueOf(42), copy.pair.second);

        // One made with the no-argument constructor has no pair yet.
        parcel = Parcel.obtain();
        new DemoClass.DemoParcelableClass().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        copy = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Dereferencing copy.pair requires the read to build a pair even when none was written;
        // its first field then comes back null.
        assertEquals(null, copy.pair.first);
    }

    /** The brand page's answer and the tab list, with their lists, survive a parcel too. */
    @Test
    public void beansWithListsSurviveARoundTrip() {
        Brand brand = new Brand();
        brand.productList = new ArrayList<>();
        brand.productList.add(new Brand.ProductListBean());
        brand.productList.get(0).skuId = "100";
        TabBean tabs = new TabBean();
        tabs.tabList = new ArrayList<>();
        tabs.tabList.add(new TabBean.TabListBean());
        tabs.tabList.get(0).tabId = "A001";

        Parcel parcel = Parcel.obtain();
        // Both beans share one parcel, so each CREATOR must read exactly what its writeToParcel
        // wrote. Any over-read or under-read would shift the second bean's fields.
        brand.writeToParcel(parcel, 0);
        tabs.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Brand brandCopy = Brand.CREATOR.createFromParcel(parcel);
        TabBean tabsCopy = TabBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("100", brandCopy.productList.get(0).skuId);
        assertEquals("A001", tabsCopy.tabList.get(0).tabId);
    }

    @Test
    public void serviceStartsButCannotBeBound() {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<DemoService> started = Robolectric.buildService(DemoService.class).create().startCommand(0, 1);
        assertNotNull(started.get());
        started.destroy();

        ServiceController<DemoService> bound = Robolectric.buildService(DemoService.class).create();
        // Binding after create must throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, bound::bind);
    }
}
