/*
 * Rebuilds a BrandCategoryBean from a Parcel through its protected constructor, and allocates
 * typed arrays for the Parcelable framework.
 */
package com.jd.lib.enjoybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandCategoryBeanCreator implements Parcelable.Creator<Brand.BrandCategoryBean> {
	@Override
	public final Brand.BrandCategoryBean createFromParcel(Parcel source) {
		return new Brand.BrandCategoryBean(source);
	}

	@Override
	public final Brand.BrandCategoryBean[] newArray(int size) {
		return new Brand.BrandCategoryBean[size];
	}
}
