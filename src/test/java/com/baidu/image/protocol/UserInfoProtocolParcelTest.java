/*
 * Parses a UserInfoProtocol with plain Gson and passes it through a Parcel. It checks that plain
 * fields, a list, a nested location and a nested wealth object come back. The second test also
 * writes an int after the user and reads it back. This proves that reading the user consumes
 * exactly the bytes that writing it produced.
 */
package com.baidu.image.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoProtocolParcelTest {

    @Test
    public void userParsedFromJsonSurvivesAParcelRoundTrip() {
        // suggestionName is a string list and location a nested object. Both must be written and
        // read by the user's parcel code.
        UserInfoProtocol user = new Gson().fromJson("{\"uid\":\"u1\",\"userName\":\"name\","
                + "\"suggestionName\":[\"a\",\"b\"],\"location\":{\"city\":\"c\"},\"fansNum\":7,"
                + "\"hiToken\":\"t\",\"friendStatus\":2}", UserInfoProtocol.class);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(user, 0);
        parcel.setDataPosition(0);
        UserInfoProtocol copy = parcel.readParcelable(UserInfoProtocol.class.getClassLoader());
        parcel.recycle();

        assertEquals("u1", copy.getUid());
        assertEquals("name", copy.getUserName());
        // Compared as a list, so both the order and the count of names must survive.
        assertEquals(Arrays.asList("a", "b"), copy.getSuggestionName());
        assertEquals("c", copy.getLocation().getCity());
        assertEquals(7, copy.getFansNum());
        assertEquals("t", copy.getHiToken());
        assertEquals(2, copy.getFriendStatus());
    }

    @Test
    public void videoRightsAppIdAndWealthSurviveAParcelRoundTrip() {
        UserInfoProtocol user = new Gson().fromJson("{\"uid\":\"u1\",\"longVideo\":1,\"urlUpload\":1,"
                + "\"appuid\":\"a1\",\"detailAbtest\":3,\"wealth\":{\"diamond\":5}}", UserInfoProtocol.class);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(user, 0);
        // A marker written right after the user. If write and read disagreed in the number or
        // order of fields, the int read back would not be 9.
        parcel.writeInt(9);
        parcel.setDataPosition(0);
        UserInfoProtocol copy = parcel.readParcelable(UserInfoProtocol.class.getClassLoader());
        // Read after the user, in the same order as written.
        int next = parcel.readInt();
        parcel.recycle();

        assertEquals(1, copy.getLongVideo());
        assertEquals(1, copy.getUrlUpload());
        assertEquals("a1", copy.getAppuid());
        assertEquals(3, copy.getDetailAbtest());
        assertEquals(5, copy.getWealth().getDiamond());
        assertEquals(9, next);
    }
}
