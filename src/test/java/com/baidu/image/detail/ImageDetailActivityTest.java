/*
 * Tests the picture and video detail screen as a user reaches it. The home feed, a campaign page
 * or the bundled AppServer supplies the pictures, a tap on one starts ImageDetailActivity, and the
 * test builds that activity from the captured intent. Before each test me1 is signed in and a
 * LocalServer is started, with answers set per path; its recorded requests and their parameters
 * show what the screen sent. Helpers find grid items, comments and menu entries by text, and
 * waitFor hands conditions to LocalServer.idleUntil. Tests that start AppServer point the app at
 * it and sign out afterwards.
 */
package com.baidu.image.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.CommentActivity;
import com.baidu.image.activity.DepositActivity;
import com.baidu.image.activity.LikeActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.activity.VideoFullPlayerActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.home.HotFragment;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.UploadVideoOperation;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.service.MainService;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.videocache.VideoCacheManager;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;
import com.baidu.image.widget.video.ImageVideo;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import appserver.AppServer;

/** The picture and video detail screen, opened from the home feed as a user taps a picture there. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    /**
     * Started before every test and stopped after it; each test adds the answers it needs before
     * opening the screen.
     */
    LocalServer server;
    /**
     * Set by open() to the detail screen opened last; a later open() replaces both this and the
     * controller.
     */
    ImageDetailActivity activity;
    ActivityController<ImageDetailActivity> controller;

    /**
     * me1 is the uid that the comment and gift tests expect in sent parameters. The tag list
     * answer offers one tag, querySign 1, whose name is the app's own hot-tab label.
     */
    @Before
    public void signInAndStartServer() throws Exception {
        // ButterKnife turns its clicks off until the clicked frame has run; an earlier test that
        // ended before that frame left them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible is needed because the field is not public. It is set on null because the
        // field is static, which is also why a value left by an earlier test carries over.
        enabled.setAccessible(true);
        enabled.set(null, true);
        LoginActivityTest.keepSignedIn("me1");
        server = LocalServer.start()
                .answer("/app/taglist", "{\"code\":0,\"data\":{\"tagList\":[{\"tagName\":\""
                        + RuntimeEnvironment.getApplication().getString(R.string.tab_indicator_hot_txt)
                        + "\",\"querySign\":\"1\",\"type\":0}]}}");
    }

    @After
    public void stopServer() {
        server.stop();
        // appServer is non-null only in tests that started it, and only those are followed by a
        // logout.
        if (appServer != null) {
            appServer.stop();
            UserManager.getInstance().logout();
        }
    }

    /**
     * Null unless a test starts AppServer; stopServer checks for that.
     */
    AppServer appServer;

    /** Starts the app against the server's replacement and taps its hot list's picture described desc. */
    void openFromHomeOnAppServer(final String desc) throws Exception {
        openFromHomeOnAppServer(startHome(), desc);
    }

    /**
     * Polls until the hot tab's grid lists a PicProtocol described desc, then clicks that position
     * and opens the detail from the intent the given MainActivity started. If several items share
     * desc, the last index wins. Unlike openFromHome, no header count is added, because at[0] is
     * already a position of the grid's adapter.
     */
    void openFromHomeOnAppServer(MainActivity main, final String desc) throws Exception {
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeMainFragment");
        // The grid and index sit in one-element arrays so the anonymous Condition can write them;
        // captured locals must be effectively final.
        final PLAPullToRefreshGridView[] grid = new PLAPullToRefreshGridView[1];
        final int[] at = {-1};
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The HotFragment and its view may not exist yet, so they are looked up again on
                // each poll.
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HotFragment && f.getView() != null) {
                        grid[0] = (PLAPullToRefreshGridView) f.getView().findViewById(R.id.grid_view);
                    }
                }
                for (int i = 0; grid[0] != null && grid[0].getAdapter() != null && i < grid[0].getAdapter().getCount(); i++) {
                    Object item = grid[0].getAdapter().getItem(i);
                    if (item instanceof PicProtocol && desc.equals(((PicProtocol) item).getDesc())) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            }
        });
        // The view argument is null because only the position and id passed here are needed to
        // start the detail.
        grid[0].performItemClick(null, at[0], at[0]);
        open(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the app past its splash, its home screen's service bound as the host binds it while the detail is open. */
    static MainActivity startHome() {
        AppPrefs.setLoginSkip(true);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), MainService.class), Robolectric.setupService(MainService.class).onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static String pics(String... picIds) {
        // A feed page in which every picture's uploader is u1.
        return picsBy("u1", picIds);
    }

    /** A page of the home feed: pictures by uid. */
    static String picsBy(String uid, String... picIds) {
        StringBuilder pics = new StringBuilder();
        for (String picId : picIds) {
            pics.append(pics.length() == 0 ? "" : ",").append("{\"picId\":\"").append(picId)
                    .append("\",\"desc\":\"desc ").append(picId).append("\",\"objUrl\":\"http://127.0.0.1:1/").append(picId)
                    .append("\",\"width\":100,\"height\":100,\"userInfo\":{\"uid\":\"").append(uid)
                    .append("\",\"userName\":\"a\"}}");
        }
        // The page reports offset 20 and isNeedNext 1. The detail screen's next-page request then
        // carries offset 20, which picturePagesSwipeAndTheListLoadsMore checks.
        return "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":1,\"picList\":[" + pics + "]}}";
    }

    /**
     * Starts the app, waits for the home feed, and taps its picture at index; the detail screen opens on it and
     * asks the feed's next page at once, which then has nextPage's pictures.
     */
    void openFromHome(int index, String... nextPage) throws Exception {
        // The first page must include p1, since the wait ends only when the hot tab shows "desc
        // p1".
        MainActivity main = startHome();
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeMainFragment");
        final HotFragment[] hot = new HotFragment[1];
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HotFragment) {
                        hot[0] = (HotFragment) f;
                    }
                }
                return hot[0] != null && hot[0].getView() != null
                        && HomeFeedTest.shows(hot[0].getView(), "desc p1");
            }
        });
        // The hot answer is swapped only after the first page shows. The home feed keeps the
        // test's own answer, and the detail's next-page request gets nextPage; with no nextPage
        // that page is empty.
        server.answer("/app/hot", pics(nextPage));
        PLAPullToRefreshGridView grid = (PLAPullToRefreshGridView) hot[0].getView().findViewById(R.id.grid_view);
        // Grid positions count header views, so index is shifted by them: with one header, index 0
        // clicks position 1.
        int header = grid.getHeaderViewsCount();
        grid.performItemClick(null, header + index, header + index);
        open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Fails unless the intent targets ImageDetailActivity. It then builds the screen from that
     * intent through setup() and idles once so work posted at start runs.
     */
    void open(Intent intent) {
        assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Opens campaign a9, whose pictures are picList, and taps its first picture. */
    void openFromCampaign(String picList) throws Exception {
        // Campaign a9 answers with picList as given. Its first picture sits right after the grid's
        // headers, which both the wait and the click account for.
        server.answer("/app/getactive", "{\"code\":0,\"data\":{\"active\":{\"activeId\":\"a9\",\"activeName\":\"Summer\"},"
                + "\"picList\":[" + picList + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class).putExtra("activeId", "a9");
        final ActiveActivity campaign = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                PLAPullToRefreshGridView grid = (PLAPullToRefreshGridView) campaign.findViewById(R.id.grid_view);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > grid.getHeaderViewsCount();
            }
        });
        PLAPullToRefreshGridView grid = (PLAPullToRefreshGridView) campaign.findViewById(R.id.grid_view);
        grid.performItemClick(null, grid.getHeaderViewsCount(), grid.getHeaderViewsCount());
        open(shadowOf(campaign).getNextStartedActivity());
    }

    /**
     * Every wait in these tests goes through here.
     */
    static void waitFor(LocalServer.Condition condition) throws Exception {
        LocalServer.idleUntil(condition);
    }

    @Test
    public void picturePagesSwipeAndTheListLoadsMore() throws Exception {
        // detailbatch answers for the first two pictures in order: p1 gets the comment "nice one"
        // and p2 a desc.
        server.answer("/app/hot", pics("p1", "p2"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"commentTotalNum\":1,"
                        + "\"commentList\":[{\"commentId\":\"c1\",\"content\":\"nice one\",\"userInfo\":{\"uid\":\"u2\",\"userName\":\"bob\"}}]},"
                        + "{\"desc\":\"second\"}]}}");
        openFromHome(0, "p3");
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(activity.getCurrentFragment().getView(), "nice one");
            }
        });
        // The batch request made for the opened picture also names p2, the next one, which is why
        // the answer holds two entries.
        assertTrue(server.requests("/app/detailbatch").get(0).contains("p2"));

        // The list's next page is asked for from where the home feed stopped, and its pictures follow.
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Three pictures are the two from the home feed plus p3 from the next page, which
                // is requested as the screen opens.
                return activity.getPicList().size() == 3;
            }
        });
        // get(1) is the second hot request, the first being the home feed's own.
        assertEquals("20", server.params("/app/hot").get(1).get("offset"));

        // Still within ten pages of the list's end, a page swiped to forward asks for the next page.
        server.answer("/app/hot", pics("p4"));
        // p4 is set before the swipe, so the request the swipe triggers returns it. The counter
        // then reads 2/4, the second of four pictures.
        activity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("p2", activity.getCurrentPic().getPicId());
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPicList().size() == 4;
            }
        });
        assertEquals("2/4", activity.mTvPageNum.getText().toString());
    }

    /** Waits until the shown page has its details from the server. */
    void waitForDetail() throws Exception {
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPicDetailData() != null;
            }
        });
    }

    @Test
    public void likeAndFavouriteThenTakeThemBack() throws Exception {
        // Each tap is checked through its request. A like is putups with freq 1 and taking it back
        // is freq -1; a favourite is collect and its removal is deletecollect.
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"isLike\":0,\"isCollect\":0}]}}")
                .answer("/app/putups", "{\"code\":0}").answer("/app/collect", "{\"code\":0}")
                .answer("/app/deletecollect", "{\"code\":0}");
        openFromHome(0);
        waitForDetail();
        activity.mLikeOperationView.performClick();
        activity.mFavOperationView.performClick();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/putups").size() == 1 && server.requests("/app/collect").size() == 1;
            }
        });
        assertEquals("1", server.params("/app/putups").get(0).get("freq"));
        assertEquals("p1", server.params("/app/putups").get(0).get("picId"));
        assertEquals("p1", server.params("/app/collect").get(0).get("picId"));
        // Both views show the new state once the server has answered code 0 to each request.
        assertTrue(activity.mLikeOperationView.isLiked());
        assertTrue(activity.mFavOperationView.isFav());

        Thread.sleep(600);
        activity.mLikeOperationView.performClick();
        activity.mFavOperationView.performClick();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/putups").size() == 2 && server.requests("/app/deletecollect").size() == 1;
            }
        });
        assertEquals("-1", server.params("/app/putups").get(1).get("freq"));
        assertEquals("p1", server.params("/app/deletecollect").get(0).get("picId"));
        assertFalse(activity.mLikeOperationView.isLiked());
        assertFalse(activity.mFavOperationView.isFav());
    }

    @Test
    public void likeTheServerRefusesIsTakenBack() throws Exception {
        // A putups answer with code 1 is a refusal, after which the like view must be back to
        // unliked.
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"isLike\":0,\"isCollect\":0}]}}")
                .answer("/app/putups", "{\"code\":1}");
        openFromHome(0);
        waitForDetail();
        activity.mLikeOperationView.performClick();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/putups").size() == 1 && !activity.mLikeOperationView.isLiked();
            }
        });
        assertFalse(activity.mLikeOperationView.isLiked());
    }

    /**
     * Builds one comment object with commentTime 1. Text and names go in unescaped, so they must
     * not contain quotes or backslashes.
     */
    static String comment(String id, String text, String uid, String name) {
        return "{\"commentId\":\"" + id + "\",\"content\":\"" + text + "\",\"commentTime\":\"1\",\"userInfo\":{\"uid\":\""
                + uid + "\",\"userName\":\"" + name + "\"}}";
    }

    /** Whether the shown page lists a comment reading text. */
    boolean listsComment(String text) {
        // Looks at adapter items rather than row views, so a comment counts as listed even when it
        // is scrolled out of sight. Only CommentProtocol items with exactly equal content match.
        ListAdapter adapter = activity.getCurrentFragment().mListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CommentProtocol && text.equals(((CommentProtocol) item).getContent())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the listed comment reading text, as its row would be tapped. */
    void tapComment(String text) {
        // Builds the row through the adapter's getView and clicks its tv_comment_content view,
        // which opens that comment's menu in the tests below. It throws AssertionError when no
        // comment matches.
        ListView list = activity.getCurrentFragment().mListView;
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CommentProtocol && text.equals(((CommentProtocol) item).getContent())) {
                adapter.getView(i, null, list).findViewById(R.id.tv_comment_content).performClick();
                return;
            }
        }
        throw new AssertionError("no comment " + text);
    }

    /** Taps the item reading text in the menu shown. */
    public static void pickMenuItem(String text) {
        // Searches only the latest dialog's window, so it finds items of the menu shown last.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no menu item " + text, item != null);
        item.performClick();
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose whole text
     * equals text. Partial matches don't count, and null means nothing matched.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The comment page opens for a result; what is written there comes back as its result. */
    void writeInCommentPage(String text) {
        // The result is a copy of the started intent with commentContent added, delivered as
        // RESULT_OK. This is the result the detail screen receives from CommentActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = new Intent(started.intent).putExtra("commentContent", text);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void commentsReadMoreWriteAndReply() throws Exception {
        // The detail says there are 2 comments but carries only c1, which leaves one for the
        // scroll below to read.
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"commentTotalNum\":2,\"commentList\":["
                        + comment("c1", "nice one", "u2", "bob") + "]}]}}")
                .answer("/app/getcommentforpic", "{\"code\":0,\"data\":{\"totalNum\":2,\"commentList\":["
                        + comment("c2", "older one", "u3", "carl") + "]}}")
                .answer("/app/comment", "{\"code\":0,\"data\":{\"commentId\":\"c9\"}}");
        openFromHome(0);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return listsComment("nice one");
            }
        });

        // The list scrolled to its end reads the next comments.
        ListView list = activity.getCurrentFragment().mListView;
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list is its own scroll listener; a fling followed by idle is what triggers the load.
        // The request must name pid p1 and page 1.
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return listsComment("older one");
            }
        });
        assertEquals("p1", server.params("/app/getcommentforpic").get(0).get("pid"));
        assertEquals("1", server.params("/app/getcommentforpic").get(0).get("pn"));

        // A comment written in the comment page is sent and listed first.
        activity.findViewById(R.id.tv_add_comment).performClick();
        writeInCommentPage("my words");
        // The new comment is listed before its request is seen, since the wait below only begins
        // afterwards.
        assertTrue(listsComment("my words"));
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() == 1;
            }
        });
        Map<String, String> sent = server.params("/app/comment").get(0);
        assertEquals("my words", sent.get("text"));
        assertEquals("p1", sent.get("picId"));
        assertEquals("me1", sent.get("uid"));

        // A reply to bob's comment names it.
        Thread.sleep(1000);
        // Item 0 of the other-user menu is the reply entry. The reply request carries the replied
        // comment's id, c1, along with the new text.
        tapComment("nice one");
        pickMenuItem(activity.getResources().getStringArray(R.array.str_other_user_contents)[0]);
        writeInCommentPage("thanks bob");
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() == 2;
            }
        });
        assertEquals("c1", server.params("/app/comment").get(1).get("commentId"));
        assertEquals("thanks bob", server.params("/app/comment").get(1).get("text"));
    }

    @Test
    public void ownCommentIsDeletedAndAnotherReported() throws Exception {
        // The list holds one comment by me1, the signed-in user, and one by bob, so the
        // own-comment and other-user menus can both be shown.
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"commentTotalNum\":2,\"commentList\":["
                        + comment("c1", "mine", "me1", "me") + "," + comment("c2", "rude words", "u2", "bob") + "]}]}}")
                .answer("/app/delcomment", "{\"code\":0}").answer("/app/report", "{\"code\":0}");
        openFromHome(0);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return listsComment("mine");
            }
        });
        // Item 0 of the own-comment menu deletes. The comment leaves the list, and delcomment
        // names c1.
        tapComment("mine");
        pickMenuItem(activity.getResources().getStringArray(R.array.str_self_comment_contents)[0]);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !listsComment("mine");
            }
        });
        assertEquals("c1", server.params("/app/delcomment").get(0).get("commentId"));

        // Item 1 of the other-user menu opens a second menu of complaint reasons. The chosen
        // reason's text is sent as it stands, with typeId 3 and the comment's id.
        tapComment("rude words");
        pickMenuItem(activity.getResources().getStringArray(R.array.str_other_user_contents)[1]);
        String reason = activity.getResources().getStringArray(R.array.str_complaint_comment_contents)[1];
        pickMenuItem(reason);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/report").size() == 1;
            }
        });
        Map<String, String> report = server.params("/app/report").get(0);
        assertEquals("3", report.get("typeId"));
        assertEquals("c2", report.get("commentId"));
        assertEquals(reason, report.get("reason"));
    }

    /** The hot-comment button offers ready comments; the one picked is sent as the page's comment. */
    @Test
    public void hotCommentPickedIsSent() throws Exception {
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"commentTotalNum\":0}]}}")
                .answer("/app/comment", "{\"code\":0,\"data\":{\"commentId\":\"c9\"}}");
        openFromHome(0);
        waitForDetail();
        // The hot-comment popup closes as soon as a comment is picked. The pick is listed at once
        // and sent as the picture's comment text.
        activity.findViewById(R.id.hot_comment_btn).performClick();
        String hot = activity.getResources().getStringArray(R.array.hot_comments)[1];
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        find(popup.getContentView(), hot).performClick();
        assertFalse(popup.isShowing());
        assertTrue(listsComment(hot));
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() == 1;
            }
        });
        assertEquals(hot, server.params("/app/comment").get(0).get("text"));
        assertEquals("p1", server.params("/app/comment").get(0).get("picId"));
    }

    @Test
    public void pictureIsReportedWithItsTags() throws Exception {
        // The report carries typeId 1, the picture's id as pid, the uploader's uid as guid and the
        // detail's tag words joined by commas, so "cat" and "sea" give "cat,sea".
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"u1\"},\"tagList\":[{\"word\":\"cat\"},{\"word\":\"sea\"}]}]}}")
                .answer("/app/report", "{\"code\":0}");
        openFromHome(0);
        waitForDetail();
        // The more menu's complaint entry opens a second menu of reasons, which the next pick
        // answers.
        activity.findViewById(R.id.iv_more).performClick();
        pickMenuItem(activity.getString(R.string.str_complaint));
        String reason = activity.getResources().getStringArray(R.array.str_complaint_contents)[1];
        pickMenuItem(reason);
        // The answer's receiver must outlive a collection.
        System.gc();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return LocalServer.toastShown(activity.getString(R.string.str_complaint_success));
            }
        });
        Map<String, String> report = server.params("/app/report").get(0);
        assertEquals("1", report.get("typeId"));
        assertEquals("p1", report.get("pid"));
        assertEquals(reason, report.get("reason"));
        assertEquals("cat,sea", report.get("tags"));
        assertEquals("u1", report.get("guid"));
    }

    @Test
    public void ownPictureIsDeleted() throws Exception {
        // The feed page and the detail both give me1, the signed-in user, as uploader; for that
        // user the more menu shows a delete entry.
        server.answer("/app/hot", picsBy("me1", "p1", "p2"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"me1\"}},{}]}}")
                .answer("/app/deletepic", "{\"code\":0}");
        openFromHome(0);
        waitForDetail();
        activity.findViewById(R.id.iv_more).performClick();
        pickMenuItem(activity.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, p1 leaves the list and the pager shows p2 before the deletepic request
        // is waited for.
        assertEquals(1, activity.getPicList().size());
        assertEquals("p2", activity.getCurrentPic().getPicId());
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/deletepic").size() == 1;
            }
        });
        assertEquals("p1", server.params("/app/deletepic").get(0).get("picId"));
    }

    /** Who liked, the uploader, a tag and, for a picture found on the web, its source page open from the detail. */
    @Test
    public void likersUploaderTagAndSourceOpen() throws Exception {
        server.answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":0,\"picList\":["
                        + "{\"picId\":\"p1\",\"desc\":\"desc p1\",\"width\":100,\"height\":100,\"userInfo\":{\"uid\":\"u1\",\"userName\":\"a\"}},"
                        + "{\"picId\":\"p2\",\"desc\":\"desc p2\",\"width\":100,\"height\":100,\"fromUrl\":\"http%3A%2F%2Fsite.test%2Fpage\"}]}}")
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"u1\",\"userName\":\"a\"},"
                        + "\"likeTotalNum\":1,\"likeList\":[{\"userInfo\":{\"uid\":\"u5\"}}],\"tagList\":[{\"word\":\"cat\"}]},{}]}}");
        openFromHome(0);
        waitForDetail();
        View header = activity.getCurrentFragment().headerView;

        // The likers row opens LikeActivity with the picture's id as the extra pic.
        header.findViewById(R.id.ll_like_list).performClick();
        Intent likers = shadowOf(activity).getNextStartedActivity();
        assertEquals(LikeActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("p1", likers.getStringExtra("pic"));

        header.findViewById(R.id.civ_uploader_head).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView desc = (TextView) header.findViewById(R.id.tv_detail_desc);
        // Tags are rendered as ClickableSpans inside the description. Invoking the first span
        // directly opens a search whose first tag is "cat".
        ClickableSpan[] tags = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
        tags[0].onClick(desc);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        TagModel tag = (TagModel) search.getParcelableArrayListExtra("extraSearchTag").get(0);
        assertEquals("cat", tag.getWord());

        // p2 has no uploader but a source page; its header's tv_from_host opens that page in an
        // ACTION_VIEW intent once p2's detail has arrived.
        activity.mViewPager.setCurrentItem(1);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPicDetailData() != null;
            }
        });
        activity.getCurrentFragment().headerView.findViewById(R.id.tv_from_host).performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, source.getAction());
        assertEquals("http://site.test/page", source.getDataString());
    }

    /** A picture the replacement took from the web has no uploader: its source shows and opens in the browser. */
    @Test
    public void aPictureFromTheWebOpensItsSource() throws Exception {
        // AppServer is given to LocalServer.pointAt before the app starts. "Stone bridge" is a web
        // picture whose header shows just the host, travel.example, while the full page URL is
        // what opens.
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        openFromHomeOnAppServer("Stone bridge");
        waitForDetail();
        TextView host = (TextView) activity.getCurrentFragment().headerView.findViewById(R.id.tv_from_host);
        assertEquals("travel.example", host.getText().toString());
        host.performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, source.getAction());
        assertEquals("http://travel.example/stone-bridge", source.getDataString());
    }

    /** Download saves the picture to the gallery's folder; with no storage mounted it says it failed. */
    @Test
    public void downloadSavesThePicture() throws Exception {
        // The picture's URL is built from the replacer's server URL, so the download goes to the
        // local server. That server answers img/p1.jpg with a short text body, which the saved
        // file must equal.
        String url = BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl() + "img/p1.jpg";
        server.answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":0,\"picList\":[{\"picId\":\"p1\","
                        + "\"desc\":\"desc p1\",\"width\":100,\"height\":100,\"objUrl\":\"" + url + "\",\"userInfo\":{\"uid\":\"u1\"}}]}}")
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"u1\"}}]}}")
                .answer("/img/p1.jpg", "picture bytes");
        openFromHome(0);
        waitForDetail();

        // With storage unmounted, the failure toast is already shown when performClick returns,
        // with no wait. The idle lets pending work finish before storage is mounted again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.iv_download).performClick();
        assertTrue(LocalServer.toastShown(activity.getString(R.string.pic_download_failed)));
        ShadowLooper.idleMainLooper();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.iv_download).performClick();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return LocalServer.toastShown(activity.getString(R.string.str_save));
            }
        });
        // The gallery folder must hold exactly one file, so the first, failed attempt left nothing
        // there.
        File[] saved = new File(FileDirUtils.getImageDirPath(null)).listFiles();
        assertEquals(1, saved.length);
        assertEquals("picture bytes", new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }

    /**
     * A signed-in user's share goes from the share sheet to the share presenter, which makes the share image first;
     * a picture that can't be had is told on the main thread (ImageDetailShareTest shares one that can).
     */
    @Test
    public void shareOfAPictureThatCannotBeHadSaysItFailed() throws Exception {
        // No answer is set for img/none.jpg, so making the share image fails. Exactly one request
        // for it must have been made by the time the failure toast shows.
        String url = BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl() + "img/none.jpg";
        server.answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":0,\"picList\":[{\"picId\":\"p1\","
                        + "\"desc\":\"desc p1\",\"width\":100,\"height\":100,\"objUrl\":\"" + url + "\",\"userInfo\":{\"uid\":\"u1\"}}]}}")
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"u1\"}}]}}");
        openFromHome(0);
        waitForDetail();
        activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link_ll).performClick();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return LocalServer.toastShown(activity.getString(R.string.share_fail_txt));
            }
        });
        assertEquals(1, server.requests("/img/none.jpg").size());
    }

    /** A picture shown full screen hides the bars, darkens the page and, the first time, shows that it zooms; the close button leaves. */
    @Test
    public void pictureFullScreenAndBack() throws Exception {
        server.answer("/app/hot", pics("p1"))
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":{\"uid\":\"u1\"}}]}}");
        openFromHome(0);
        waitForDetail();
        // The tip flag checked here goes from unset to set by the first full-screen view.
        assertTrue(TipFlagUtils.isTipFlag32Unset());
        activity.findViewById(R.id.iv_more).performClick();
        pickMenuItem(activity.getString(R.string.str_fullscreen));
        // Idling two seconds of looper time lets the delayed work of the switch run before the bar
        // and the background are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.mTopBarLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mFullCloseImage.getVisibility());
        assertFalse(TipFlagUtils.isTipFlag32Unset());
        ListView list = activity.getCurrentFragment().mListView;
        assertEquals(Color.BLACK, ((ColorDrawable) list.getBackground()).getColor());

        activity.mFullCloseImage.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.mTopBarLayout.getVisibility());
        // Leaving full screen brings the bar back and makes the list's background fully
        // transparent, alpha 0, in place of black.
        assertEquals(0, Color.alpha(((ColorDrawable) list.getBackground()).getColor()));
    }

    /** Campaign a9's video v1 by u1, its detail and its danmaku. */
    void openVideo() throws Exception {
        // The video URL is on the local server's address. The detail batch marks v1 as type 1, and
        // the page is then a VideoDetailFragment. The danmaku answer holds one item at videoTime
        // 1000.
        String video = BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl() + "video/v1.mp4";
        server.answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"pid\":\"v1\",\"type\":\"1\",\"userInfo\":{\"uid\":\"u1\",\"userName\":\"a\"}}]}}")
                .answer("/app/danmaku", "{\"code\":0,\"data\":{\"vid\":\"v1\",\"danmakuList\":[{\"videoTime\":1000,\"content\":\"wow\","
                        + "\"type\":1,\"userInfo\":{\"uid\":\"u7\"}}]}}");
        openFromCampaign("{\"picId\":\"v1\",\"type\":1,\"width\":160,\"height\":90,\"video\":{\"videoId\":\"v1\",\"videoUrl\":\""
                + video + "\",\"duration\":15},\"userInfo\":{\"uid\":\"u1\",\"userName\":\"a\"}}");
        waitForDetail();
    }

    /** A video plays through the player stand-in with its danmaku, which the title bar's button turns off and on, and opens full screen. */
    @Test
    public void videoPlaysWithDanmakuAndGoesFullScreen() throws Exception {
        openVideo();
        final VideoDetailFragment page = (VideoDetailFragment) activity.getCurrentFragment();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The wait needs both the video playing and the danmaku requested. That request is
                // sent with the uploader as guid and the video's id as vid.
                return page.videoView.getVideoController().isVideoPlaying() && !server.requests("/app/danmaku").isEmpty();
            }
        });
        Map<String, String> danmaku = server.params("/app/danmaku").get(0);
        assertEquals("u1", danmaku.get("guid"));
        assertEquals("v1", danmaku.get("vid"));

        // The screen turned off stops the video.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(page.videoView.getVideoController().isVideoPlaying());

        // The title bar's danmaku button shows them; a tap hides them until it is tapped again.
        View dan = activity.findViewById(R.id.iv_dan);
        assertEquals(View.VISIBLE, dan.getVisibility());
        assertTrue(dan.isSelected());
        // Each tap flips the button's selection and the stored isVideoDanShowDue flag together,
        // first off and then on again.
        dan.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dan.isSelected());
        assertFalse(TipFlagUtils.isVideoDanShowDue());
        dan.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dan.isSelected());
        assertTrue(TipFlagUtils.isVideoDanShowDue());

        activity.findViewById(R.id.iv_more).performClick();
        pickMenuItem(activity.getString(R.string.str_fullscreen));
        // For a video, full screen starts VideoFullPlayerActivity instead of switching the page
        // itself.
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullPlayerActivity.class.getName(), full.getComponent().getClassName());
    }

    /** The download button of a video opens its gift panel. */
    void openGiftPanel() {
        // On a video page the download button opens the gift panel, which must be visible after
        // one idle.
        activity.findViewById(R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_image_gift_bottom).getVisibility());
    }

    /** A stick sent from the gift panel reaches the server; a gift comment follows and the diamonds left show. */
    @Test
    public void giftSentFromThePanelIsCommentedAndTheDiamondsLeftShow() throws Exception {
        // The gift answer gives the video's givers a total of 1 and leaves the sender 7 diamonds.
        // Seeing 7 in tv_gift_num shows the wealth was applied.
        server.answer("/app/sendgift", "{\"code\":0,\"data\":{\"giftContrTotalNum\":1,\"wealth\":{\"diamond\":7}}}")
                .answer("/app/comment", "{\"code\":0}");
        openVideo();
        openGiftPanel();
        // ll_gift_right sends gift type 3, the stick. Its comment uses gift_comment_str with the
        // stick's name and is sent with commentType 1 and giftType 3.
        activity.findViewById(R.id.ll_gift_right).performClick();
        final TextView diamonds = (TextView) activity.findViewById(R.id.rl_image_gift_bottom).findViewById(R.id.tv_gift_num);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() >= 1 && "7".equals(diamonds.getText().toString());
            }
        });
        Map<String, String> gift = server.params("/app/sendgift").get(0);
        assertEquals("u1", gift.get("guid"));
        assertEquals("3", gift.get("gifttype"));
        assertEquals("v1", gift.get("vid"));
        Map<String, String> comment = server.params("/app/comment").get(0);
        assertEquals("v1", comment.get("picId"));
        assertEquals("me1", comment.get("uid"));
        assertEquals("3", comment.get("giftType"));
        assertEquals("1", comment.get("commentType"));
        String text = activity.getString(R.string.gift_comment_str, activity.getString(R.string.gift_stick));
        assertEquals(text, comment.get("text"));
        assertTrue(listsComment(text));

        // The video's givers now count one; the count opens its contribution list.
        View more = activity.getCurrentFragment().headerView.findViewById(R.id.tv_like_more);
        // The more-givers view is visible because the answer's giver total is now 1.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), list.getComponent().getClassName());
        String url = list.getStringExtra("extra_url");
        // The contribution list opens as a web page whose URL must name the contributlist path,
        // the uploader and the video.
        assertTrue(url, url.contains("app/contributlist") && url.contains("guid=u1") && url.contains("vid=v1"));
    }

    /** Waits until a dialog with a confirm button shows. */
    void waitForConfirmDialog() throws Exception {
        // Waits for a showing dialog that has a confirm view, which tells a confirm dialog apart
        // from menus shown earlier.
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.confirm) != null;
            }
        });
    }

    /** A gift refused for want of diamonds offers the deposit page, which the panel's own button opens too. */
    @Test
    public void giftRefusedForWantOfDiamondsOffersTheDepositPage() throws Exception {
        // Code 116 with zero diamonds is a refusal. It brings a confirm dialog with the
        // empty-diamond tip, whose confirm opens DepositActivity, and no gift comment is sent.
        server.answer("/app/sendgift", "{\"code\":116,\"data\":{\"wealth\":{\"diamond\":0}}}");
        openVideo();
        openGiftPanel();
        activity.findViewById(R.id.ll_gift_right).performClick();
        waitForConfirmDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gift_empty_dimand_tip),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("/app/comment").isEmpty());

        ShadowLooper.idleMainLooper();
        // The gift panel's left button opens the same deposit page directly.
        activity.findViewById(R.id.tv_gift_left).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new user, signed in on the replacement, has no diamonds: a gift on its video, sent in parts, offers the deposit page. */
    @Test
    public void aNewUsersGiftOnAVideoOfTheReplacementWantsDiamonds() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        // the user the test set up is signed out first
        UserManager.getInstance().logout();
        // A user signed in by name on AppServer has no diamonds there, so the gift to "Kitten at
        // play" brings the same empty-diamond dialog.
        LoginActivityTest.signIn("alice");
        openFromHomeOnAppServer("Kitten at play");
        waitForDetail();
        openGiftPanel();
        activity.findViewById(R.id.ll_gift_right).performClick();
        waitForConfirmDialog();
        assertEquals(activity.getString(R.string.gift_empty_dimand_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** The seed's Sam, who has diamonds, gives a stick to a video of the replacement: its comment is kept there. */
    @Test
    public void aGiftsCommentIsKeptByTheReplacement() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        // Uid 1004 starts with diamonds on AppServer; after the stick the count shown is 50.
        LoginActivityTest.keepSignedIn("1004");
        openFromHomeOnAppServer("Kitten at play");
        waitForDetail();
        openGiftPanel();
        activity.findViewById(R.id.ll_gift_right).performClick();
        final TextView diamonds = (TextView) activity.findViewById(R.id.rl_image_gift_bottom).findViewById(R.id.tv_gift_num);
        // the diamonds left show once the gift's comment is answered
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "50".equals(diamonds.getText().toString());
            }
        });
        final String text = activity.getString(R.string.gift_comment_str, activity.getString(R.string.gift_stick));
        // Opening the same video again reads its comments back from AppServer, which must now list
        // the gift comment.
        openFromHomeOnAppServer("Kitten at play");
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPicDetailData() != null && listsComment(text);
            }
        });
    }

    /** Past the first page of a picture's comments on the replacement, the rest are read as the list reaches its end. */
    @Test
    public void commentsPastTheFirstPageAreReadOnTheReplacement() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        String pid = null;
        // The pid of "Morning at the sea" is read straight from AppServer's hot list, outside the
        // app, so comments can be posted for it.
        for (JsonElement pic : JsonParser.parseString(new String(new URL(appServer.url() + "app/hot").openStream().readAllBytes(),
                "UTF-8")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("picList")) {
            if ("Morning at the sea".equals(pic.getAsJsonObject().get("desc").getAsString())) {
                pid = pic.getAsJsonObject().get("picId").getAsString();
            }
        }
        // 21 comments by the seed's four users, each a second after their last
        for (int i = 0; i < 21; i++) {
            // uid=100(1+i%4) cycles through 1001 to 1004. A pause comes before i = 4, 8, 12, 16
            // and 20, five pauses in all, so each user's next comment comes at least a second
            // after their previous one.
            Thread.sleep(i > 0 && i % 4 == 0 ? 1000 : 0);
            HttpURLConnection post = (HttpURLConnection) new URL(appServer.url() + "app/comment").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("uid=100" + (1 + i % 4) + "&picId=" + pid + "&text=comment+" + i).getBytes("UTF-8"));
            assertTrue(new String(post.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":0"));
        }
        openFromHomeOnAppServer("Morning at the sea");
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return listsComment("comment 20");
            }
        });
        // The newest comment shows on the first page and the oldest does not, so "comment 0" can
        // only come from a later page.
        assertFalse(listsComment("comment 0"));
        ListView list = activity.getCurrentFragment().mListView;
        // The scroll reports the last five of count items as visible, so the list is at its end
        // when it goes idle, and that is what reads the next page.
        int count = list.getAdapter().getCount();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        ((AbsListView.OnScrollListener) list).onScroll(list, count - 5, 5, count);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return listsComment("comment 0");
            }
        });
    }

    /** A new user follows, in the detail opened from the hot feed, a picture's author; back in the feed, the author's pictures are followed. */
    @Test
    public void anAuthorFollowedInTheDetailIsFollowedInTheHotFeed() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        UserManager.getInstance().logout();
        String me = LoginActivityTest.signIn("some_new_name");
        // The home screen is started here rather than inside the one-argument helper, because the
        // same MainActivity's hot feed is read again after the detail closes.
        MainActivity main = startHome();
        // the seed's Yuki (1003) took this picture and more of the feed
        openFromHomeOnAppServer(main, "Cat on the sill");
        waitForDetail();
        // Yuki's feed pictures all start at myFollow 0. There must be more than one, so the later
        // check covers pictures other than the one opened.
        final List<PicProtocol> yukis = HomeFeedTest.hotPicturesOf(main, "1003");
        for (PicProtocol pic : yukis) {
            assertEquals(0, pic.getUserInfo().getMyFollow());
        }
        assertTrue(yukis.size() > 1);

        activity.getCurrentFragment().headerView.findViewById(R.id.ftv_follow).performClick();
        // Whether the follow took effect is read straight from AppServer's user info for me and
        // 1003, polled until it reports myFollow 1.
        final URL asked = new URL(appServer.url() + "app/getuserinfo?uid=" + me + "&guid=1003");
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                try {
                    return new String(asked.openStream().readAllBytes(), "UTF-8").contains("\"myFollow\":1");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        activity.onBackPressed();
        // The detail is torn down before the feed is checked. The feed's own PicProtocol objects
        // must then report myFollow 1 for every one of Yuki's pictures.
        controller.pause().stop().destroy();
        // the feed keeps its pictures, each by Yuki now followed
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                for (PicProtocol pic : yukis) {
                    if (pic.getUserInfo().getMyFollow() != 1) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** A video played in the detail and stopped is kept by the video cache: left and opened again, it plays from there. */
    @Test
    public void aVideoPlayedAndStoppedPlaysFromTheCacheWhenOpenedAgain() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        UserManager.getInstance().logout();
        LoginActivityTest.signIn("alice");
        // alice publishes a 2 s video of about 800 KB (the cache keeps those over 300,000 bytes)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The nanoTime suffix gives this task a processing folder that no earlier run used.
        String task = "task-" + System.nanoTime();
        File video = new File(FileOperationUtils.getVideoProcessDir(task), "video.mp4");
        // ffmpeg must exit with 0. The noise filter and quality 1 keep the two-second clip above
        // the cache's size threshold.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
                "-vf", "noise=alls=100:allf=t", "-c:v", "mpeg4", "-q:v", "1", video.getPath()).start().waitFor());
        // The model is marked generated and prepared, with a cover image. run() is called on this
        // thread, so the video is published on AppServer before the app starts.
        UploadVideoModel model = new UploadVideoModel(video.getPath(), 2000);
        model.taskId = task;
        model.videoGenerated = true;
        model.prepared = true;
        model.coverPath = new File(video.getParent(), "cover.png").getPath();
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", new File(model.coverPath));
        model.description = "Noise at night";
        new UploadVideoOperation(model).run();

        MainActivity main = MainActivityStartTest.startAndLetTenSecondsPass();
        openFromHomeOnAppServer(main, "Noise at night");
        final VideoDetailFragment page = (VideoDetailFragment) activity.getCurrentFragment();
        // The URL is taken from the opened picture, since the cache is looked up by it after the
        // page closes.
        final String url = activity.getCurrentPic().getVideo().getVideoUrl();
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // When the inner ImageVideo's buffer reaches 100 percent, the whole file has been
                // read through the player.
                return ReflectionHelpers.<ImageVideo>getField(page.videoView, "videoView").getBufferPercentage() == 100;
            }
        });
        // Turning the danmaku off stops the video, which releases its player; Back then leaves.
        activity.findViewById(R.id.iv_dan).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // The wait for a cached path follows the teardown; that path is then what the reopened
        // page must play.
        waitFor(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return VideoCacheManager.getInstance().getCachedPath(url) != null;
            }
        });

        openFromHomeOnAppServer(main, "Noise at night");
        VideoDetailFragment again = (VideoDetailFragment) activity.getCurrentFragment();
        // The reopened page's localPath must equal the cache's path for the URL, so playback comes
        // from the cached file.
        assertEquals(VideoCacheManager.getInstance().getCachedPath(url), ReflectionHelpers.getField(again.videoView, "localPath"));
    }
}
