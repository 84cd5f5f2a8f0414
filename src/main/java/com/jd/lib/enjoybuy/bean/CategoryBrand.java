/*
 * Carries a page size together with one list of brand items.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

/**
 * 分类首页 品牌大团进这一角色
 */
public class CategoryBrand {

	public int pageSize;
	public List<CategoryBrandItem> brandCategoryList;
}
