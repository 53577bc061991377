/*
 * Rebuilds a DeleteCommentRequest from a parcel as three tagged strings, commentId, uid and guid,
 * and makes typed arrays of the request.
 */
package com.baidu.image.protocol.deletecomment;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteCommentRequestCreator implements Parcelable.Creator {
    public DeleteCommentRequest readFromParcel(Parcel _aParcel) {
        DeleteCommentRequest _aDeleteCommentRequest = new DeleteCommentRequest();
        // Position decides which field each value lands in, so these reads must match the writer's
        // order exactly.
        _aDeleteCommentRequest.commentId = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDeleteCommentRequest.uid = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDeleteCommentRequest.guid = (String) _aParcel.readValue(String.class.getClassLoader());
        return _aDeleteCommentRequest;
    }

    /**
     * The array comes back filled with nulls; for example, createArray(2) gives two null slots.
     */
    public DeleteCommentRequest[] createArray(int _aSize) {
        return new DeleteCommentRequest[_aSize];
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
