/*
 * A ChoiceTagProtocol paged list that can be put in a Parcel. writeToParcel writes nothing and its
 * creator returns a new empty instance, so no pages are carried through a parcel.
 */
package com.baidu.image.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ChoiceTagProtocol;

public class SpecialTagLogic extends PagedList<ChoiceTagProtocol> implements
        Parcelable {
    public static final Parcelable.Creator<SpecialTagLogic> CREATOR = new SpecialTagLogicCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
