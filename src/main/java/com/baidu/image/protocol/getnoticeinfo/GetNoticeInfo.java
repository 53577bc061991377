/*
 * One notice entry, holding a type, a text and two more integers, fixed and switchState, that
 * travels as a Parcelable. GetNoticeInfoCreator rebuilds it, and the notice-info response reads a
 * list of these.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNoticeInfo implements Parcelable{
    int type;
    String text;
    int fixed;
    int switchState;
    
    
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getFixed() {
        return fixed;
    }
    public void setFixed(int fixed) {
        this.fixed = fixed;
    }
    public int getSwitchState() {
        return switchState;
    }
    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four tagged values in a fixed order. For example, type 2, text "hi", fixed 0 and
        // switchState 1 go out as Integer, String, Integer, Integer, and GetNoticeInfoCreator must
        // read them in exactly that sequence.
        dest.writeValue(type);
        dest.writeValue(text);
        dest.writeValue(fixed);
        dest.writeValue(switchState);
    }
    
    public static final Parcelable.Creator<GetNoticeInfo>
    CREATOR = new GetNoticeInfoCreator();

}
