/*
 * Static helpers for list checks and price strings.
 */
package com.jd.lib.enjoybuy.request;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class CollectionUtil {

    /**
     * 列表有内容时返回该列表，否则返回null
     */
    public static List<?> checkList(List<?> list) {
        // Lets callers test a single null instead of both null and empty.
        if (list != null && list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * 价格保留两位小数（"99" -> "99.00"，"¥99" -> "¥99.00"）；不是数字时原样返回，null返回""
     */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        // Only a leading "¥" is set aside; the rest is trimmed and rounded half-up, so " 12.345"
        // gives 12.35 and "¥9.995" gives ¥10.00.
        String sign = price.startsWith("¥") ? "¥" : "";
        try {
            return sign + new BigDecimal(price.substring(sign.length()).trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * "¥" + 价格，"¥"比数字小
     */
    public static CharSequence buildPriceText(String price) {
        SpannableString text = new SpannableString("¥" + price);
        // The span covers only index 0, the "¥", shrinking it to 70% of the surrounding size.
        text.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
