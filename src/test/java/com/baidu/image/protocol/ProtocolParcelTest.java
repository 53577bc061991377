/*
 * Parses protocol objects from JSON with GsonUtil, writes each to a Parcel and reads it back, then
 * checks that the chosen fields survive. roundTrip is the shared write, rewind and read step used
 * by every test.
 */
package com.baidu.image.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.appdns.AppDnsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolParcelTest {

    /**
     * The result is the object read back from the Parcel. The Parcel is recycled after reading, so
     * it must not be used again.
     */
    private static <T extends Parcelable> T roundTrip(T value, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        // Rewinding is required. Without it, reading starts after the written data.
        parcel.setDataPosition(0);
        // The class loader of the requested type is used to resolve the class that writeParcelable
        // recorded.
        T copy = parcel.readParcelable(type.getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void albumKeepsItsCountsPicturesAndTimeThroughAParcel() {
        // objList holds one empty object, and only its count is checked after the round trip.
        AlbumProtocol album = GsonUtil.fromJson("{\"albumId\":\"a1\",\"likeNum\":3,\"setBrowseNum\":4,"
                + "\"setCommentNum\":5,\"isSetOriginal\":1,\"objList\":[{}],\"setNum\":6,"
                + "\"isSetLike\":1,\"time\":\"t\"}", AlbumProtocol.class);

        AlbumProtocol copy = roundTrip(album, AlbumProtocol.class);

        assertEquals("a1", copy.getAlbumId());
        assertEquals(3, copy.getLikeNum());
        assertEquals(4, copy.getSetBrowseNum());
        assertEquals(5, copy.getSetCommentNum());
        assertEquals(1, copy.getIsSetOriginal());
        assertEquals(1, copy.getObjList().size());
        assertEquals(6, copy.getSetNum());
        assertEquals(1, copy.getIsSetLike());
        assertEquals("t", copy.getTime());
    }

    @Test
    public void pushMessageKeepsItsMessageIdThroughAParcel() {
        // behiveType is parsed but not checked. Only activeId and msgID are asserted.
        PushMessageModel message = GsonUtil.fromJson("{\"behiveType\":\"6\",\"activeId\":\"c1\","
                + "\"msgID\":\"m1\"}", PushMessageModel.class);

        PushMessageModel copy = roundTrip(message, PushMessageModel.class);

        assertEquals("c1", copy.getActiveId());
        assertEquals("m1", copy.getMsgID());
    }

    @Test
    public void appDnsResponseKeepsItsBosSwitchThroughAParcel() {
        AppDnsResponse response = GsonUtil.fromJson("{\"code\":0,\"data\":{\"imgapp\":\"1\","
                + "\"hiphotos\":\"1\",\"imgappdomain\":\"d\",\"bos\":\"1\"}}", AppDnsResponse.class);

        // The nested data object has to come back as well, because the checks read through
        // getData.
        AppDnsResponse copy = roundTrip(response, AppDnsResponse.class);

        assertEquals("1", copy.getData().getHiphotos());
        assertEquals("1", copy.getData().getBos());
    }

    @Test
    public void followFeedDataKeepsItsNewFollowCountAndTimeThroughAParcel() {
        com.baidu.image.protocol.browsehomefollow.Data data = GsonUtil.fromJson("{\"totalNum\":2,"
                + "\"lasttime\":\"l\",\"newFollowNum\":4,\"currentTime\":\"c\",\"picList\":[{}]}",
                com.baidu.image.protocol.browsehomefollow.Data.class);

        com.baidu.image.protocol.browsehomefollow.Data copy = roundTrip(data,
                com.baidu.image.protocol.browsehomefollow.Data.class);

        assertEquals(4, copy.getNewFollowNum());
        assertEquals("c", copy.getCurrentTime());
        assertEquals("l", copy.getLasttime());
        assertEquals(1, copy.getPicList().size());
    }

    @Test
    public void userSourceKeepsItsUsersThroughAParcel() {
        // One nested user in the list, so the round trip must carry a list of parcelable users.
        UserSourceProtocol source = GsonUtil.fromJson("{\"sourceId\":1,\"reason\":\"r\","
                + "\"userInfoList\":[{\"userName\":\"bob\"}]}", UserSourceProtocol.class);

        UserSourceProtocol copy = roundTrip(source, UserSourceProtocol.class);

        assertEquals(1, copy.getUserInfoList().size());
        assertEquals("bob", copy.getUserInfoList().get(0).getUserName());
    }
}
