/*
 * Rebuilds PicProtocol objects from a Parcel: createFromParcel delegates to readPicProtocol, and
 * newArray delegates to an allocator of null-filled arrays. The read mixes scalar values, nested
 * user, video and point records, and four lists. One of those lists, objList, is read with
 * PicProtocol's own loader, so a picture can nest further pictures inside it.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class PicProtocolCreator implements Parcelable.Creator<PicProtocol> {
    PicProtocolCreator() {
    }

    @Override

    public PicProtocol createFromParcel(Parcel parcel) {
        return readPicProtocol(parcel);
    }

    @Override

    public PicProtocol[] newArray(int size) {
        return newPicProtocolArray(size);
    }

    /**
     * All 42 values are read in a fixed order that must match the writer. Many are Integer or
     * String, so a shifted read corrupts values without throwing.
     */
    public PicProtocol readPicProtocol(Parcel parcel) {
        PicProtocol protocol = new PicProtocol();
        protocol.thumbnailWidth = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.color = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.height = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.width = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // ratio is the only Double. Double.TYPE is double.class, whose loader is null, and
        // readValue decodes a Double from its tag without needing one.
        protocol.ratio = (Double) parcel.readValue(Double.TYPE.getClassLoader());
        protocol.picId = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.title = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.type = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.isGif = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.style = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // userInfo and video are nested Parcelable values: readValue uses the passed class loader
        // to find each type, and a null written there returns null.
        protocol.userInfo = ((UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader()));
        protocol.video = ((VideoProtocol) parcel.readValue(VideoProtocol.class.getClassLoader()));
        // thumbnailHeight is read here, far from thumbnailWidth at the start, so the pair cannot
        // be grouped without changing the write order too.
        protocol.thumbnailHeight = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.thumbnailUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.gaussUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.fromUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.fromUrlHost = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.objUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.desc = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.timestamp = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.extra = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.location = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.distance = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.setNum = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.setCommentNum = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // objList, tagList, likeUserList and giftUserList are each filled by readList, which adds
        // to the list the new PicProtocol already holds rather than assigning one.
        parcel.readList(protocol.objList, PicProtocol.class.getClassLoader());
        protocol.isSetLike = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // Each list is read at its own point between scalar values, so the writer must interleave
        // them in the same way.
        parcel.readList(protocol.tagList, TagProtocol.class.getClassLoader());
        protocol.likeNum = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.giftUserNum = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.time = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.albumId = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.hotScore = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.rankValue = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // bodyPos and thumbBodyPos are both PointProtocol values, so only their order keeps the
        // two apart.
        protocol.bodyPos = ((PointProtocol) parcel.readValue(PointProtocol.class.getClassLoader()));
        protocol.thumbBodyPos = ((PointProtocol) parcel.readValue(PointProtocol.class
                .getClassLoader()));
        protocol.flag = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.isCollect = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.setBrowseNum = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        protocol.isOriginal = (Integer) parcel.readValue(Integer.TYPE.getClassLoader());
        // The two user lists close the sequence: likeUserList elements use LikeProtocol's loader
        // and giftUserList elements use GiftContributionListItem's, and both must also come last
        // in the write order.
        parcel.readList(protocol.likeUserList, LikeProtocol.class.getClassLoader());
        parcel.readList(protocol.giftUserList, GiftContributionListItem.class.getClassLoader());
        return protocol;
    }

    public PicProtocol[] newPicProtocolArray(int size) {
        return new PicProtocol[size];
    }
}
