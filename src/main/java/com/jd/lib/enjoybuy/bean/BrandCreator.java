/*
 * Rebuilds a Brand from a Parcel through its protected constructor, and allocates Brand arrays on
 * request.
 */
package com.jd.lib.enjoybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandCreator implements Parcelable.Creator<Brand> {
	@Override
	public final Brand createFromParcel(Parcel source) {
		return new Brand(source);
	}

	@Override
	public final Brand[] newArray(int size) {
		return new Brand[size];
	}
}
