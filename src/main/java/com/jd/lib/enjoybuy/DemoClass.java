/*
 * Carries a description, an item list and a String/Integer pair across an Android Parcel.
 * writeToParcel writes the description, the list, the pair's first and then its second as an int,
 * and the Parcel constructor reads them back in exactly that order, so the two must change
 * together. Reading always builds a new list and pair, so an unset pair comes back as one holding
 * null and 0.
 */
package com.jd.lib.enjoybuy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DemoClass{


    public static class DemoParcelableClass implements Parcelable {

        public String description = "It's a demo for parcelable generator";

        public static final Creator<DemoParcelableClass> CREATOR = new ParcelableCreator();

        public List<Item> items;

        public Pair<String,Integer> pair;

        public static class Item{

        }

        final class Pair<X,Y>{
            public X first;

            public Y second;

        }

        public DemoParcelableClass() {
        }

        protected DemoParcelableClass(Parcel in) {
            description = in.readString();
            items = new ArrayList<Item>();
            // Each list element is rebuilt with Item's class loader.
            in.readList(items,Item.class.getClassLoader());

            pair = new Pair<String, Integer>();

            pair.first = in.readString();

            pair.second = in.readInt();

        }



        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeList(items);
            // A null pair or second (the no-argument constructor sets neither) is written as null and 0.
            dest.writeString(pair == null ? null : pair.first);
            dest.writeInt(pair == null || pair.second == null ? 0 : pair.second);
        }
    }

}
