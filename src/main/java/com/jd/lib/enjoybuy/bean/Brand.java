/*
 * Holds a brand section, made of a category header, its product list and a promo count, and
 * carries it through an Android Parcel. Brand writes the header as a nested Parcelable, then the
 * products as a list of Serializable items, then the count. The protected Parcel constructor reads
 * them back in that same order, and BrandCreator calls that constructor. BrandCategoryBean uses
 * the same write-then-read pairing for its twelve fields and is rebuilt by
 * BrandCategoryBeanCreator.
 */
package com.jd.lib.enjoybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Brand implements Parcelable {

        public Brand.BrandCategoryBean brandCategory;

        public List<Brand.ProductListBean> productList;
        /**
         * Defaults to -1 and is written last to the parcel, so a Brand made with the empty
         * constructor carries -1 until a value is set.
         */
        public int specificPromoCount = -1;

        public Brand() {
        }

        @Override
        public String toString() {
                // Lists only brandCategory and productList; specificPromoCount is left out.
                return "Brand{" +
                        "brandCategory=" + brandCategory +
                        ", productList=" + productList +
                        '}';
        }

        /**
         * Header of a brand section. It is Parcelable so that Brand can nest it in its own parcel
         * with writeParcelable.
         */
        public static class BrandCategoryBean implements Parcelable {

                public int id;
                public int type;
                public String name;
                public String promotion;
                public String operate;
                public long startTime;

                public long endTime;
                public String feedImgUrl;
                public String logoUrl;

                @Override
                public String toString() {
                        return "BrandCategoryBean{" +
                                "id=" + id +
                                ", type=" + type +
                                ", name='" + name + '\'' +
                                ", promotion='" + promotion + '\'' +
                                ", operate='" + operate + '\'' +
                                ", startTime=" + startTime +
                                ", endTime=" + endTime +
                                ", feedImgUrl='" + feedImgUrl + '\'' +
                                ", logoUrl='" + logoUrl + '\'' +
                                ", timeText='" + timeText +
                                "" + preFlag +
                                ", time=" + time +
                                '}';
                }

                @Override
                public int describeContents() {
                        // Returns 0 because no field holds a file descriptor.
                        return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                        // This write order is the wire format. The Parcel constructor reads the
                        // same types in the same order, so inserting or reordering a field on only
                        // one side makes every later field read the wrong bytes.
                        dest.writeInt(this.id);
                        dest.writeInt(this.type);
                        dest.writeString(this.name);
                        dest.writeString(this.promotion);
                        dest.writeString(this.operate);
                        dest.writeLong(this.startTime);
                        dest.writeLong(this.endTime);
                        dest.writeString(this.feedImgUrl);
                        dest.writeString(this.logoUrl);
                        dest.writeString(this.timeText);
                        dest.writeInt(this.preFlag);
                        dest.writeLong(this.time);
                }

                public BrandCategoryBean() {
                }

                /**
                 * Mirrors writeToParcel field for field. The last three fields are declared below
                 * CREATOR, but they are still read in their written positions after logoUrl.
                 */
                protected BrandCategoryBean(Parcel in) {
                        this.id = in.readInt();
                        this.type = in.readInt();
                        this.name = in.readString();
                        this.promotion = in.readString();
                        this.operate = in.readString();
                        this.startTime = in.readLong();
                        this.endTime = in.readLong();
                        this.feedImgUrl = in.readString();
                        this.logoUrl = in.readString();
                        this.timeText = in.readString();
                        this.preFlag = in.readInt();
                        this.time = in.readLong();
                }

                /**
                 * Android looks up this public static field to rebuild instances; it hands the
                 * parcel to the protected constructor.
                 */
                public static final Creator<BrandCategoryBean> CREATOR = new BrandCategoryBeanCreator();

                public String timeText;
                public int preFlag;
                public long time;


        }


        /**
         * Product items are Serializable rather than Parcelable, so Brand's writeList stores each
         * one with Java serialization.
         */
        public static class ProductListBean implements Serializable {

                public String skuId;
                public String productName;
                public String productImgUrl;
                public String jdPrice;
                public String promotionPrice;
                public String linkUrl;
                public String biinfo;

                public String operate;

                public int stockFlag;
                public int isleft=0;
                public int npCount = -1; //-1不显示，0抢光了 其他显示数量

                @Override
                public String toString() {
                        // Covers only the id, name, image, price and link fields; biinfo, operate
                        // and the stock counters are omitted.
                        return "ProductListBean{" +
                                "skuId='" + skuId + '\'' +
                                ", productName='" + productName + '\'' +
                                ", productImgUrl='" + productImgUrl + '\'' +
                                ", jdPrice='" + jdPrice + '\'' +
                                ", promotionPrice='" + promotionPrice + '\'' +
                                ", linkUrl='" + linkUrl + '\'' +
                                '}';
                }
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // The nested header goes first, so the reading constructor must load it first too,
                // using a class loader that can find BrandCategoryBean.
                dest.writeParcelable(brandCategory, flags);
                dest.writeList(productList);
                dest.writeInt(specificPromoCount);
        }

        protected Brand(Parcel in) {
                this.brandCategory = in.readParcelable(BrandCategoryBean.class.getClassLoader());
                // readList fills a list it is given instead of returning one, so an empty list is
                // created before reading.
                this.productList = new ArrayList<>();
                in.readList(this.productList, ProductListBean.class.getClassLoader());
                this.specificPromoCount = in.readInt();
        }

        public static final Creator<Brand> CREATOR = new BrandCreator();
}
