/*
 * Rebuilds a TabBean from a Parcel through its protected constructor, and makes TabBean arrays for
 * the Parcelable framework.
 */
package com.jd.lib.enjoybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TabBeanCreator implements Parcelable.Creator<TabBean> {
	@Override
	public final TabBean createFromParcel(Parcel source) {
		return new TabBean(source);
	}

	@Override
	public final TabBean[] newArray(int size) {
		return new TabBean[size];
	}
}
