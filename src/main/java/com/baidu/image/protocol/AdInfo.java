/*
 * Parcelable ad record holding adPosition, adUrlWise, adTitle, adDesc and adImage, each readable
 * through a getter. AdInfoCreator rebuilds it from a Parcel.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {

    int adPosition;
    String adUrlWise;
    String adTitle;
    String adDesc;
    String adImage;

    public static final Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

    public int getAdPosition() {
        return adPosition;
    }

    public String getAdUrlWise() {
        return adUrlWise;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdImage() {
        return adImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five values go in declaration order, each tagged with its type by writeValue, so the
        // creator has to read them in the same order.
        dest.writeValue(adPosition);
        dest.writeValue(adUrlWise);
        dest.writeValue(adTitle);
        dest.writeValue(adDesc);
        dest.writeValue(adImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
