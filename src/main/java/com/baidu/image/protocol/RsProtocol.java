/*
 * Parcelable wrapper for one word string, with a getter and a setter. writeToParcel writes only
 * that word, tagged by writeValue so that a null word survives.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class RsProtocol implements Parcelable {

    String word;

    public static final Parcelable.Creator<RsProtocol> CREATOR = new RsProtocolCreator();

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(word);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
