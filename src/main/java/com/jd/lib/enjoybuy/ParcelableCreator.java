/*
 * Parcelable creator for DemoClass.DemoParcelableClass: createFromParcel hands the parcel to that
 * class's Parcel constructor, and newArray returns an array of nulls.
 */
package com.jd.lib.enjoybuy;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCreator implements Parcelable.Creator<DemoClass.DemoParcelableClass> {
	@Override
	public final DemoClass.DemoParcelableClass createFromParcel(Parcel source) {
		return new DemoClass.DemoParcelableClass(source);
	}

	@Override
	public final DemoClass.DemoParcelableClass[] newArray(int size) {
		return new DemoClass.DemoParcelableClass[size];
	}
}
