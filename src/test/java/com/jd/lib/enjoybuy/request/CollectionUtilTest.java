/*
 * Calls CollectionUtil's price helpers and checkList directly; Robolectric supplies the Android
 * text classes behind buildPriceText's Spanned result.
 */
package com.jd.lib.enjoybuy.request;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** CollectionUtil's price texts and list check. */
@RunWith(RobolectricTestRunner.class)
public class CollectionUtilTest {

    @Test
    public void priceTextsAndListCheck() {
        // formatPrice gives two decimals, keeps a leading ¥, trims spaces and rounds 12.345 to
        // 12.35. It returns non-numeric text and a bare ¥ unchanged, and null gives "".
        assertEquals("99.00", CollectionUtil.formatPrice("99"));
        assertEquals("¥99.00", CollectionUtil.formatPrice("¥99"));
        assertEquals("12.35", CollectionUtil.formatPrice("12.345"));
        assertEquals("0.10", CollectionUtil.formatPrice(" 0.1 "));
        assertEquals("待发布", CollectionUtil.formatPrice("待发布"));
        assertEquals("¥", CollectionUtil.formatPrice("¥"));
        assertEquals("", CollectionUtil.formatPrice(null));

        Spanned text = (Spanned) CollectionUtil.buildPriceText("9.90");
        assertEquals("¥9.90", text.toString());
        // There is exactly one span, which shrinks only the ¥ at index 0 to 0.7 of the text size.
        RelativeSizeSpan[] spans = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0.7f, spans[0].getSizeChange(), 0f);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(1, text.getSpanEnd(spans[0]));

        List<String> some = Arrays.asList("a");
        // A non-empty list comes back as the same instance; an empty list and null both give null.
        assertSame(some, CollectionUtil.checkList(some));
        assertNull(CollectionUtil.checkList(new ArrayList<String>()));
        assertNull(CollectionUtil.checkList(null));
    }
}
