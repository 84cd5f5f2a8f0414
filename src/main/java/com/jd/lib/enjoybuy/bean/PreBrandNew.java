/*
 * Describes a pre-brand feed: titles and a list of SFeedInfo entries, each holding a brand, a
 * product list and one inserted floor of stages. Only SFeedInfo joins a pre-brand list, and its
 * row type is derived from showType.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class PreBrandNew {
	/**
	 * These are non-final statics, so reassigning one changes how every SFeedInfo classifies
	 * itself.
	 */
	public static int SHOWTYPE_BRANDCATEGORY = 2;
	public static int SHOWTYPE_BDPRODUCT = 4;

	/**
	 * 千人千面
	 */
	public static class SFeedInfo implements IPreBrandFloor {

		public Floor insertPromotionFloor;
		public CategoryBrandItem brandCategory;
		public int showType;
		public List<CategoryProductItem> bdProductList;

		@Override
		public int getPreType() {
			// showType 2 maps to 12 and showType 4 maps to 11; any other value, including an unset
			// 0, yields 0.
			if (SHOWTYPE_BRANDCATEGORY == showType) {
				return IPreBrandFloor.TYPE_PRE_BRAND_BC;
			} else if (SHOWTYPE_BDPRODUCT == showType) {
				return IPreBrandFloor.TYPE_PRE_BRAND_BD;
			} else {
				return 0;
			}
		}
	}
	public static class Floor{

    public long floorId;
    public String name;
    public int floorType;
    public List<Stage> stageList;

		public static class Stage {
			/**
			 * 阶段名字
			 */
			public String name;
			/**
			 * 阶段图片
			 */
			public String imgUrl;
			/**
			 * 阶段uel
			 */
			public String linkUrl;
			public int moduleSort;
			public long floorId;
			/**
			 * 阶段
			 */
			public int stage;
		}

}

	/**
	 * 主标题
	 */
	public String mainTitle;
	/**
	 * 副标题
	 */
	public String subTitle;

	public List<SFeedInfo> feedInfoList;
}
