/*
 * Parcelable hot search entry holding a word, its url, searchNum and rankValue.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class HotSearch implements Parcelable {

    String word;
    String url;
    int searchNum;
    int rankValue;

    public static final Parcelable.Creator<HotSearch> CREATOR = new HotSearchCreator();

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public int getRankValue() {
        return rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings are followed by two boxed ints, in field order. writeValue tags types but
        // not names, so HotSearchCreator has to read word, url, searchNum and rankValue back in
        // exactly this order.
        dest.writeValue(word);
        dest.writeValue(url);
        dest.writeValue(searchNum);
        dest.writeValue(rankValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
