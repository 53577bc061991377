/*
 * Drives ImageDetailActivity against a LocalServer whose /app/detail answer has nothing liked or
 * collected and one comment, by bob. openDetail builds a one-picture home iterator and stores it
 * in DataCache under the name the Intent adds as its category. It then opens picture p1 by u1 and
 * waits until both the detail and the comments have arrived. Every test calls it after registering
 * any further answers it needs. Each test then clicks like, favourite, more, share or follow,
 * polls until the view or the recorded requests change, and checks the parameters each request
 * carried.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.home.BaseHomeListPresenter;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.view.ScrollControlableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A picture's detail page loads its detail from the server, and a like and a favourite reach it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    LocalServer server;
    /**
     * Assigned by openDetail; the tests and their idle conditions read its views and fields.
     */
    ImageDetailActivity activity;

    @Before
    public void signInAndStartServer() throws Exception {
        // The user is saved directly rather than through the login screens, so each request is
        // expected to carry uid "me1".
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        // What the sign-in's user info answer saves (UserInfoPresenter).
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        // The answer reports 21 comments but lists only one; moreCommentsComeAtTheEndOfTheList
        // then expects a request for a further page.
        server = LocalServer.start()
                .answer("/app/detail", "{\"code\":0,\"data\":{\"isLike\":0,\"isCollect\":0,\"likeTotalNum\":0,"
                        + "\"commentTotalNum\":21,\"commentList\":[{\"content\":\"nice one\",\"userInfo\":{\"uid\":\"u2\",\"userName\":\"bob\"}}]}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the detail of picture p1 by u1 as the home list does, and waits for its detail. */
    private void openDetail() throws Exception {
        // Owner u1 becomes the "guid" expected in the like and follow requests.
        UserInfoProtocol owner = new UserInfoProtocol();
        owner.setUid("u1");
        PicProtocol pic = new PicProtocol();
        pic.setPicId("p1");
        pic.setUserInfo(owner);
        pic.setWidth(100);
        pic.setHeight(100);
        List<PicProtocol> pics = new ArrayList<PicProtocol>();
        pics.add(pic);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
        intent.putExtra("currentPID", "p1");
        // The iterator is stored under "dataIterator", the same string the Intent gets as a
        // category below.
        new DataCache<>().put("dataIterator", new BaseHomeListPresenter.HomeAtlasIterator(
                new BrowserHomeHotRequest(), new AtlasModel(pics).getModels()));
        intent.addCategory("dataIterator");
        // Opens the page with the home hot list as its source, the way that list opens it.
        intent.putExtra("sourceOfDetailPage", ImageDetailActivity.SourcePage.HomeHotPage.name());
        activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // The first fragment has data only once the detail answer has been applied, so assertions
        // wait for it.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.pagerAdapter.getFragmentData(0) != null;
            }
        });
        // The detail request names the picture from the "currentPID" extra.
        assertEquals("p1", server.params("/app/detail").get(0).get("pid"));
        // The picture's comments are listed under it.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // bob comes from the detail answer's commentList, so his row shows that the
                // comments were listed.
                return HomeFeedTest.shows(activity.findViewById(R.id.lv_listview), "bob");
            }
        });
    }

    @Test
    public void likeAndFavouriteReachTheServerAndShow() throws Exception {
        server.answer("/app/putups", "{\"code\":0}").answer("/app/collect", "{\"code\":0}");
        openDetail();
        // isLike 0 and isCollect 0 in the detail answer leave both controls off at the start.
        assertFalse(activity.mLikeImageView.isLike());
        assertFalse(activity.mFavImageView.isFav());

        // Both clicks happen before the wait, and the condition requires exactly one request to
        // each path, so a repeated request would stall the wait.
        activity.findViewById(R.id.iv_like).performClick();
        activity.findViewById(R.id.iv_fav).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/putups").size() == 1 && server.requests("/app/collect").size() == 1;
            }
        });
        Map<String, String> like = server.params("/app/putups").get(0);
        // freq "1" is the value the test expects a single like to send.
        assertEquals("1", like.get("freq"));
        assertEquals("p1", like.get("picId"));
        assertEquals("me1", like.get("uid"));
        assertEquals("u1", like.get("guid"));
        Map<String, String> fav = server.params("/app/collect").get(0);
        assertEquals("p1", fav.get("picId"));
        assertEquals("me1", fav.get("uid"));
        // After answers with code 0, both controls stay on.
        assertTrue(activity.mLikeImageView.isLike());
        assertTrue(activity.mFavImageView.isFav());
    }

    /** The picture's comments after the first come as the list is scrolled to its end. */
    @Test
    public void moreCommentsComeAtTheEndOfTheList() throws Exception {
        // This later page holds carl's comment; the items scan below looks for its text.
        server.answer("/app/getcommentforpic", "{\"code\":0,\"data\":{\"totalNum\":2,\"commentList\":"
                + "[{\"content\":\"second one\",\"userInfo\":{\"uid\":\"u3\",\"userName\":\"carl\"}}]}}");
        openDetail();
        final ScrollControlableListView list = (ScrollControlableListView) activity.findViewById(R.id.lv_listview);
        // Calls the list's own scroll callbacks directly, a fling and then idle, as when a scroll
        // comes to rest.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Scans every adapter item; only CommentProtocol items are compared, so header and
                // other row types are skipped.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof CommentProtocol && "second one".equals(((CommentProtocol) item).getContent())) {
                        return true;
                    }
                }
                return false;
            }
        });
        Map<String, String> page = server.params("/app/getcommentforpic").get(0);
        assertEquals("p1", page.get("pid"));
        // pn "1" is expected for the page after the first.
        assertEquals("1", page.get("pn"));
    }

    /** The picture is reported with the reason picked; the answer's receiver outlives a collection. */
    @Test
    public void pictureIsReported() throws Exception {
        server.answer("/app/report", "{\"code\":0}");
        openDetail();
        // The more button opens the menu; the complaint entry leads to a second menu of reasons.
        activity.findViewById(R.id.iv_more).performClick();
        com.baidu.image.detail.ImageDetailActivityTest.pickMenuItem(activity.getString(R.string.str_complaint));
        // The reason at index 2 of the array is expected back verbatim as the "reason" parameter.
        String reason = activity.getResources().getStringArray(R.array.str_complaint_contents)[2];
        com.baidu.image.detail.ImageDetailActivityTest.pickMenuItem(reason);
        // The collection runs before the answer is handled, so the success toast appears only if
        // the answer's receiver is still held.
        System.gc();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return LocalServer.toastShown(activity.getString(R.string.str_complaint_success));
            }
        });
        Map<String, String> report = server.params("/app/report").get(0);
        // A picture report is expected to carry typeId "1".
        assertEquals("1", report.get("typeId"));
        assertEquals("p1", report.get("pid"));
        assertEquals(reason, report.get("reason"));
    }

    /** The share sheet of the header's share button: a picture without its file says the share failed. */
    @Test
    public void shareOfAPictureWithoutItsFileSaysItFailed() throws Exception {
        openDetail();
        activity.findViewById(R.id.ov_forward).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo_ll).performClick();
        // Checked at once without idling: the failure toast is expected right after the Weibo
        // entry is clicked.
        assertTrue(LocalServer.toastShown(activity.getString(R.string.share_fail_txt)));
    }

    @Test
    public void refusedLikeAndFavouriteGoBack() throws Exception {
        // Code 1 answers are refusals.
        server.answer("/app/putups", "{\"code\":1}").answer("/app/collect", "{\"code\":1}");
        openDetail();
        activity.findViewById(R.id.iv_like).performClick();
        activity.findViewById(R.id.iv_fav).performClick();
        // Both controls turn on as soon as they are clicked, before any answer arrives; the wait
        // below expects them to switch back after the refusals.
        assertTrue(activity.mLikeImageView.isLike());
        assertTrue(activity.mFavImageView.isFav());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !activity.mLikeImageView.isLike() && !activity.mFavImageView.isFav();
            }
        });
    }

    @Test
    public void followingTheUploaderReachesTheServerWhichSetsTheState() throws Exception {
        // myfollow 2 in the answer is expected to show the "followed each other" label, so the
        // label comes from the server's value and not from the click alone.
        server.answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":2}}");
        openDetail();
        final TextView followText = (TextView) activity.findViewById(R.id.ftv_follow).findViewById(R.id.tv_follow_text);
        assertEquals(activity.getString(R.string.str_follow), followText.getText().toString());

        activity.findViewById(R.id.ftv_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getString(R.string.str_followed_each_other).equals(followText.getText().toString());
            }
        });
        Map<String, String> follow = server.params("/app/follow").get(0);
        assertEquals("me1", follow.get("uid"));
        assertEquals("u1", follow.get("guid"));
        // The uploader u1 is followed with follow "1" while the label still reads str_follow.
        assertEquals("1", follow.get("follow"));
    }
}
