package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;

/** The search page, opened from the found tab's search bar: suggestions, user search and the results it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app, opens the found tab and taps its search bar. */
    static SearchActivity openSearch() {
        MainActivityStartTest.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_found_button_view).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.top_search_bar).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    /** Types words into the search page and taps its search button; returns the results screen it opens. */
    static ActivityController<SearchResultActivity> searchFor(String words) {
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();
        search.mSearchTitleBar.getSearchEditor().setText(words);
        search.findViewById(R.id.search_title_right_button).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, results).setup();
    }

    private static void waitForItems(final ListView list, final int count) throws InterruptedException {
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void typedWordsGetTheServersSuggestions() throws Exception {
        server.answer("/su/", "window.baidu.sug({\"q\":\"cat\",\"s\":[\"cat toy\",\"cat food\"]});");
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();

        search.mSearchTitleBar.getSearchEditor().setText("cat");
        ListView sug = (ListView) search.pagerAdapter.getPicSearchFragment().getView().findViewById(R.id.sug);
        waitForItems(sug, 2);
        assertTrue(server.requests("/su/").get(0).startsWith("wd=cat&prod=image"));
        assertEquals("cat food", sug.getAdapter().getItem(1));
    }

    @Test
    public void userTabSuggestsNamesAndFindsUsers() throws Exception {
        server.answer("/app/sug", "{\"code\":0,\"data\":{\"sugList\":[{\"word\":\"alice\"}]}}")
                .answer("/app/queryusers", "{\"code\":0,\"data\":{\"userList\":[{\"uid\":\"u1\",\"userName\":\"alice\"}]}}");
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();
        search.findViewById(R.id.search_user).performClick();
        View users = search.pagerAdapter.getUserSearchFragment().getView();

        search.mSearchTitleBar.getSearchEditor().setText("al");
        waitForItems((ListView) users.findViewById(R.id.sug), 1);
        Map<String, String> sug = server.params("/app/sug").get(0);
        assertEquals("al", sug.get("word"));
        assertEquals("name", sug.get("type"));

        search.findViewById(R.id.search_title_right_button).performClick();
        ListView found = (ListView) users.findViewById(R.id.query_users);
        waitForItems(found, 1);
        assertEquals("al", server.params("/app/queryusers").get(0).get("queryStr"));
        assertEquals("alice", ((UserInfoProtocol) found.getAdapter().getItem(0)).getUserName());
    }

    /** A tag whose people ranking comes with the results shows the special results page. */
    @Test
    public void aTagWithItsPeopleRankingShowsTheRanking() throws Exception {
        server.answer("/app/search", "{\"code\":0,\"data\":{\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}],"
                + "\"subscribeInfo\":{\"subscribeTagInfo\":{\"tagName\":\"cat\"},"
                + "\"subscribeGroupList\":[{\"uid\":\"u1\",\"userName\":\"ann\"},{\"uid\":\"u2\",\"userName\":\"ben\"}]}}}");
        final SearchResultActivity results = searchFor("cat").get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return results.specialFragment != null && results.specialFragment.getView() != null;
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(results.specialFragment.getView().findViewById(R.id.top_user_container).isShown());
    }

    @Test
    public void signedInUserPostsIntoTheSearchedTag() throws Exception {
        server.answer("/app/search", "{\"code\":0,\"data\":{\"termList\":[{\"word\":\"cat\"}],"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}]}}");
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        final SearchResultActivity results = searchFor("cat").get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return results.normalFragment != null && results.normalFragment.getView() != null;
            }
        });

        results.normalFragment.getView().findViewById(R.id.ablum_btn).performClick();
        Intent upload = shadowOf(results).getNextStartedActivity();
        assertEquals(PictureUploadAcitvity.class.getName(), upload.getComponent().getClassName());
        ArrayList<TagModel> tags = upload.getParcelableArrayListExtra("extra_pre_tag_list");
        assertEquals("cat", tags.get(0).getWord());
    }
}
