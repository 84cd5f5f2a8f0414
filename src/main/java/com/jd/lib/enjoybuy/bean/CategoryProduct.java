/*
 * Holds a product list plus a promo count that defaults to -1.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class CategoryProduct {

    public int specificPromoCount =-1;
    public List<CategoryProductItem> productList;

}
