/*
 * Restores a PicDetailData from a Parcel one field after another: counts and flags as boxed
 * Integers, text as Strings, a nested user record, and several lists whose element types come from
 * the main protocol package. A Parcel carries no field names, so the sequence of reads is the
 * format itself; moving, adding or dropping any read shifts every later value unless the writing
 * side changes the same way. The raw Creator methods forward to typed helpers.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AdProtocol;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class PicDetailDataCreator implements Parcelable.Creator {
    public PicDetailData readFromParcel(Parcel parcel) {
        PicDetailData detailData = new PicDetailData();
        // Each (int)(Integer) cast unboxes the tagged value, so a parcelled null or a non-Integer
        // value at this position throws instead of defaulting to 0.
        detailData.tagNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        // Lists are appended into the instance's own collections, and the element class's loader
        // lets Parcel resolve each parcelled element.
        parcel.readList(detailData.tagList, TagProtocol.class.getClassLoader());
        detailData.userInfo = (UserInfoProtocol) parcel.readValue(UserInfoProtocol.class.getClassLoader());
        detailData.commentTotalNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.commentNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        parcel.readList(detailData.commentList, CommentProtocol.class.getClassLoader());
        detailData.likeTotalNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.likeNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        parcel.readList(detailData.likeList, LikeProtocol.class.getClassLoader());
        // Gift data reverses the comment and like pattern: the list comes first and its two counts
        // follow, so this order must be kept as it is.
        parcel.readList(detailData.giftContrList, GiftContributionListItem.class.getClassLoader());
        detailData.giftContrNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.giftContrTotalNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.desc = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        detailData.shareContent = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        detailData.location = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        detailData.time = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        detailData.isCollect = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.isLike = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.status = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.isOriginal = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.throughNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.type = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        detailData.extra = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        detailData.pid = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        parcel.readList(detailData.adList, AdProtocol.class.getClassLoader());
        return detailData;
    }

    /**
     * Returns an array of the given size with every slot null for the caller to fill; a negative
     * size throws NegativeArraySizeException.
     */
    public PicDetailData[] createArray(int i) {
        return new PicDetailData[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
