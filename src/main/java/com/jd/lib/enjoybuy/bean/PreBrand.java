/*
 * Holds a list of pre-brand entries, and each entry always reports TYPE_PRE_BRAND whatever its
 * fields hold.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class PreBrand {


    public List<BrandCategoryListBean> brandCategoryList;

    public static class BrandCategoryListBean implements IPreBrandFloor {

        public String timeText;
        /**
         * A boxed Long, so it may be null, unlike the primitive id of CategoryBrandItem.
         */
        public Long id;
        public String name;
        public String biinfo;
        public String promotion;
        public String operate;
        public long startTime;
        public long endTime;
        public String feedImgUrl;
        public String logoUrl;
        public String linkUrl;
        public int type;
        public String time;



        @Override
        public int getPreType() {
            return IPreBrandFloor.TYPE_PRE_BRAND;
        }
    }
}
