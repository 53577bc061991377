/*
 * Feeds raw reply strings to ProtocolConverter.parseResponse together with the api that selects
 * the response type. It checks a normal reply, a reply that is not JSON, and a notice list holding
 * one malformed entry.
 */
package com.baidu.image.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.image.protocol.pullnotice.PullNoticeResponse;
import com.baidu.image.protocol.tagpicture.TagPictureResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server replies become the response class their api names, as ProtocolWrapper reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolConverterTest {

    @Test
    public void replyBecomesItsResponseAndABrokenReplyGivesCodeMinusOne() {
        TagPictureResponse ok = new ProtocolConverter<TagPictureResponse>()
                .parseResponse(EServerApi.TagPicture, "{\"code\":0,\"msg\":\"ok\"}");
        assertEquals(0, ok.getCode());
        assertEquals("ok", ok.getMsg());

        // Text that is not JSON still yields a response object, with code -1 instead of an
        // exception or null.
        TagPictureResponse broken = new ProtocolConverter<TagPictureResponse>()
                .parseResponse(EServerApi.TagPicture, "<html>busy</html>");
        assertEquals(-1, broken.getCode());
    }

    @Test
    public void pullNoticeKeepsGoodEntriesAndSkipsABadOne() {
        PullNoticeResponse response = new ProtocolConverter<PullNoticeResponse>()
                .parseResponse(EServerApi.PullNotice, "{\"code\":0,\"msg\":\"\",\"data\":{"
                        + "\"timestamp\":\"9\",\"info\":[{\"behiveType\":\"1\"},\"bad\",{\"behiveType\":\"2\"}]}}");
        assertEquals(0, response.getCode());
        assertEquals("9", response.getData().getTimestamp());
        // The middle string entry is dropped, so three entries become two. Index 1 is then the
        // third entry, whose behiveType is "2".
        assertEquals(2, response.getData().getInfo().size());
        assertEquals("2", response.getData().getInfo().get(1).getBehiveType());
    }
}
