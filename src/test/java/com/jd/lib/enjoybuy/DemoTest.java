package com.jd.lib.enjoybuy;

import android.os.Parcel;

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

/** J15 and J16: the demo parcelable and the demo service. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Test
    public void parcelableSurvivesARoundTrip() {
        DemoClass.DemoParcelableClass demo = new DemoClass.DemoParcelableClass();
        demo.description = "round trip";
        demo.items = new ArrayList<>();
        demo.pair = demo.new Pair<>();
        demo.pair.first = "first";
        demo.pair.second = 42;

        Parcel parcel = Parcel.obtain();
        demo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DemoClass.DemoParcelableClass copy = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("round trip", copy.description);
        assertTrue(copy.items.isEmpty());
        assertEquals("first", copy.pair.first);
        assertEquals(Integer.valueOf(42), copy.pair.second);
    }

    @Test
    public void serviceStartsButCannotBeBound() {
        ServiceController<DemoService> started = Robolectric.buildService(DemoService.class).create().startCommand(0, 1);
        assertNotNull(started.get());
        started.destroy();

        ServiceController<DemoService> bound = Robolectric.buildService(DemoService.class).create();
        assertThrows(UnsupportedOperationException.class, bound::bind);
    }
}
