/*
 * Models a page as a list of ChosenData sections. Each section may carry banners, a grab block, a
 * special-day grab block and category floors. GrabData, STDayGrab, ChoiceBanner and Floor
 * implement IChoiceFloor so they can share one mixed list. The first three always report a fixed
 * type, while Floor returns a mutable field.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class ChoicenessData {

	public List<ChosenData> chosenList;

	public static class ChosenData {
		/**
		 * 1:广告，2：进入，3：楼层
		 */
		public int chosenType;

		public List<StrategyBanner> strategyList;
		/**
		 * (三折清仓)
		 */
		public GrabData grabData;

		public STDayGrab stDayGrab;

		/**
		 * 一级分类楼层
		 */
		public List<Floor> floorList;
		/**
		 * Always reports type 10, whatever its activity list contains.
		 */
		public static class STDayGrab implements IChoiceFloor {
			public String mainTitle;
			public String subTitle;

			public List<TdayAct> tdayActList;

			@Override
			public int getChoiceType() {
				return IChoiceFloor.TYPE_CHOICE_STDAY_GRAB;
			}

			public static class TdayAct {
				public String actId;
				public String skuId;
				public String productName;
				public String productImgUrl;
				public String linkUrl;
				public String promoLinkUrl;
				public String jdPrice;
				public String promotionPrice;
				public String operate1;
				public String operate2;
				public long eventTime;
				public int pmCount;
				public int npCount;
				public int stockFlag;
				public int preFlag;
				public String eventTitle;
			}
		}

		/**
		 * 推荐楼层
		 */
		public static class ChoiceBanner implements IChoiceFloor {

			@Override
			public int getChoiceType() {
				return IChoiceFloor.TYPE_CHOICE_BANNER;
			}

			public List<StrategyBanner> strategyList;

		}

		/**
		 * 三折清仓 抢购楼层
		 */
		public static class GrabData implements IChoiceFloor {

			@Override
			public int getChoiceType() {
				return IChoiceFloor.TYPE_CHOICE_GRAB;
			}

			public String grabName;

			public List<GrabAct> grabActList;

			public static class GrabAct {
				public long actId;
				public int preFlag;
				public String operate;
				/**
				 * 场次列表
				 */
				public List<String> season;
				/**
				 * 商品
				 */
				public List<CategoryProductItem> grabProductList;
			}
		}

		public static class StrategyBanner {

			public long bannerId;
			public String imgUrl;
			public String linkUrl;

		}

		public static class Floor implements IChoiceFloor {
			public String name;
			/**
			 * 每层的位置
			 */
			public int choiseIndex;
			@Override
			public int getChoiceType() {
				return type;
			}
			/**
			 * Lets one Floor class stand for several layouts. Setting 31, 32 or 33 changes what
			 * getChoiceType returns, and writing the public type field directly has the same
			 * effect.
			 */
			public void setChoiseType(int choiceType) {
				type = choiceType;
			}
			/**
			 * Starts at TYPE_CHOICE_FLOOR (3) until it is overwritten.
			 */
			public int type = IChoiceFloor.TYPE_CHOICE_FLOOR;

			public long floorId;
			public int floorType;
			/**
			 * 单层查看
			 */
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
	}
}
