/*
 * Request carrying a uid, a tags string and a choice list string for a choice-browsing call, with
 * Parcel support so all three survive a round trip through CREATOR.
 */
package com.baidu.image.protocol.choice;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserChoiceRequest implements Parcelable {

    String uid;
    String tags;
    String choiceList;

    public static final Parcelable.Creator<BrowserChoiceRequest> CREATOR = new BrowserChoiceRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(String choiceList) {
        this.choiceList = choiceList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is uid, tags, choiceList. Adding a field means appending it here and reading
        // it at the same position in the creator.
        dest.writeValue(uid);
        dest.writeValue(tags);
        dest.writeValue(choiceList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
