/*
 * Carries the selected tab id and the tab list through an Android Parcel. writeToParcel writes the
 * id and then the list, and the protected constructor, reached through TabBeanCreator, reads them
 * back in that order.
 */
package com.jd.lib.enjoybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabBean implements Parcelable {

        public String selTabId;
        public List<TabListBean> tabList;

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.selTabId);
                // Tab items are Serializable, so writeList stores each one with Java
                // serialization.
                dest.writeList(this.tabList);
        }

        public TabBean() {
        }

        protected TabBean(Parcel in) {
                this.selTabId = in.readString();
                // readList fills a list it is given, so one is created first.
                this.tabList = new ArrayList<TabListBean>();
                in.readList(this.tabList, TabListBean.class.getClassLoader());
        }

        public static final Creator<TabBean> CREATOR = new TabBeanCreator();

        public static class TabListBean implements Serializable {
                /**
                 * tabName : 详情
                 * tabId : detail
                 */

                public String tabName;
                public String tabId;
        }

}
