/*
 * Result of a delete-comment call with code, msg and an untyped data value, all flattened into a
 * Parcel for passing between components.
 */
package com.baidu.image.protocol.deletecomment;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteCommentResponse implements Parcelable {

    int code;
    String msg;
    Object data;

    public static final Parcelable.Creator<DeleteCommentResponse> CREATOR = new DeleteCommentResponseCreator();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever object sits in data must be a type Parcel supports, or writeValue throws.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
