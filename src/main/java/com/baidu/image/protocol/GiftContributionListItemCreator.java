/*
 * Rebuilds GiftContributionListItem objects from an Android Parcel. createFromParcel and newArray
 * hand off to the typed readFromParcel and createArray. Fields are read in a fixed order: the gift
 * list first, then the user info.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftContributionListItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel src) {
        return readFromParcel(src);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /** inner used. */
    public GiftContributionListItem readFromParcel(Parcel src) {
        GiftContributionListItem giftContributionListItem = new GiftContributionListItem();
        // readList fills the list already held in giftInfo rather than assigning a new one. Its
        // elements are resolved with BrowseGiftProtocol's class loader.
        src.readList(giftContributionListItem.giftInfo,
                BrowseGiftProtocol.class.getClassLoader());
        giftContributionListItem.userInfo = (UserInfoProtocol) src.readValue(UserInfoProtocol.class
                .getClassLoader());
        return giftContributionListItem;
    }

    /** inner used. */
    public GiftContributionListItem[] createArray(int size) {
        return new GiftContributionListItem[size];
    }

}
