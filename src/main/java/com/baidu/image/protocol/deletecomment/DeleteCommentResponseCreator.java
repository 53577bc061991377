/*
 * Rebuilds a DeleteCommentResponse from a parcel as code, msg and an untyped data value, and makes
 * typed arrays of the response.
 */
package com.baidu.image.protocol.deletecomment;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteCommentResponseCreator implements Parcelable.Creator {
    public DeleteCommentResponse readFromParcel(Parcel _aParcel) {
        DeleteCommentResponse _aDeleteCommentResponse = new DeleteCommentResponse();
        // int.class gives a null loader, which reading a boxed Integer does not need.
        _aDeleteCommentResponse.code = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aDeleteCommentResponse.msg = (String) _aParcel.readValue(String.class.getClassLoader());
        // Reading into Object accepts any tagged value, including null.
        _aDeleteCommentResponse.data = _aParcel.readValue(Object.class.getClassLoader());
        return _aDeleteCommentResponse;
    }

    public DeleteCommentResponse[] createArray(int _aSize) {
        return new DeleteCommentResponse[_aSize];
    }

    @Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }

    @Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }
}
