/*
 * Wraps a single word string, with the same shape and one-value parcel layout as TagProtocol, and
 * TermProtocolCreator does the reading; a null word is written as a null marker.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class TermProtocol implements Parcelable {

    String word;

    public static final Parcelable.Creator<TermProtocol> CREATOR = new TermProtocolCreator();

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
