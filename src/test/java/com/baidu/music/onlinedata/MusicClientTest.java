/*
 * Exercises the music open-API client against a LocalServer that answers each API path with canned
 * JSON and records the query parameters of every request. Before each test, start() clears the
 * client's singletons, starts the server and registers the token answer. It then initialises the
 * SDK engine, authorizes, and idles until a public token is stored. Each test drives one manager
 * (OAuth, search and tag, download, or favourites) and collects callback results into a list. It
 * waits on that list with LocalServer.idleUntil, then asserts both the parsed answers and the
 * parameters the server saw. The server is stopped after every test.
 */
package com.baidu.music.onlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.cache.DataCache;
import com.baidu.cache.db.CacheDBHelper;
import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.music.BaiduMusicManager;
import com.baidu.music.SDKEngine;
import com.baidu.music.download.DownloadController;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.manager.DownloadManager;
import com.baidu.music.manager.OAuthManager;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.SearchResult;
import com.baidu.music.model.SearchSuggestion;
import com.baidu.music.model.TagList;
import com.baidu.music.oauth.OAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The music open-API client as the cloud music screen drives it, against the server address
 * setting: set up with its client token, then searching, listing tags, downloading a song and
 * keeping favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicClientTest {
    /**
     * Started anew before each test; tests register an answer per path on it and read back, per
     * path, the parameter maps of the requests it received, in order.
     */
    private LocalServer server;
    private Context context;

    /** The client's managers keep the context they were first made with; each test's app is new. */
    public static void forgetClient() {
        // Nulling each listed class's static instance field makes the next getInstance build a new
        // object bound to the current test's application context.
        for (Class<?> single : new Class<?>[] {OAuthManager.class, OnlineManagerEngine.class,
                SearchManager.class, TagManager.class, MusicManager.class, CloundManager.class, DownloadManager.class,
                DataCache.class, CacheDBHelper.class, DBHelper.class, BaiduMusicManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        // DownloadController keeps its singleton under mInstance rather than instance, so it is
        // cleared on its own.
        ReflectionHelpers.setStaticField(DownloadController.class, "mInstance", null);
    }

    @Before
    public void start() throws Exception {
        // Must run before anything calls getInstance, or a manager built in an earlier test would
        // keep that test's context.
        forgetClient();
        context = RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        // The token answer must be registered before authorize runs; its access_token pub-1 is the
        // value the search and tag tests later expect on their requests.
        server.answer("/oauth/2.0/token", "{\"access_token\":\"pub-1\",\"refresh_token\":\"r\",\"expires_in\":\"86400\",\"session_key\":\"k\",\"session_secret\":\"s\","
                + "\"scope\":\"music_search_basic\"}");
        // BaiduMusicManager.init's first steps; its player needs the native audio engine
        SDKEngine.getInstance().init(context, "YOUR_API_KEY", "YOUR_SECRET_KEY", "music_search_basic",
                new BaiduMusicManager(context));
        // No listener is needed here, because setup waits on the stored token rather than on a
        // callback.
        OAuthManager.getInstance(context).authorize(null);
        // Blocks until the public-authority token validates with a positive result, so every test
        // begins already authorized and its first API call cannot race the token request.
        LocalServer.idleUntil(() -> OAuthHelper.validate(context, OAuthHelper.PUBLIC_AUTHORITY) > 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tokenRequestThatCannotReachTheServerIsReportedAsFailed() throws Exception {
        // nothing listens on port 1: the connection is refused
        BaiduImageApplication.getInstance().getUrlReplacer().setServerUrl("http://127.0.0.1:1/");
        final List<Integer> statuses = new ArrayList<Integer>();
        // The assertion below treats any status other than 0 as the reported failure.
        OAuthManager.getInstance(context).authorize(status -> statuses.add(status));
        // Waits until the listener has been called at least once.
        LocalServer.idleUntil(() -> !statuses.isEmpty());
        assertNotEquals(0, (int) statuses.get(0));
    }

    @Test
    public void searchAndTagListAskWithTheClientToken() throws Exception {
        // total arrives as the string "45" and stays a string in the parsed result (mCount), with
        // a single song in the list.
        server.answer("/rest/2.0/music/search/common", "{\"query\":\"love\",\"total\":\"45\",\"song_list\":"
                + "[{\"song_id\":\"7\",\"title\":\"Love\",\"author\":\"A\",\"album_title\":\"B\"}]}");
        // This body carries no error_code field, yet the assertion below expects the parsed
        // TagList to report 50000.
        server.answer("/rest/2.0/music/tag/catalog", "{\"taglist\":[{\"title\":\"rock\"}]}");
        // Both listeners add to this one list; the two requests may complete in either order.
        final List<Object> answers = new ArrayList<Object>();
        // Only onSearchMusic matters to this test; the other callbacks of the listener are left
        // empty.
        OnlineManagerEngine.getInstance(context).getSearchManager(context).searchMusicAsync("love", 1, 20,
                new SearchManager.SearchListener() {
                    @Override
                    public void onSearchMusic(SearchResult result) {
                        answers.add(result);
                    }

                    @Override
                    public void onGetSearchSuggestion(SearchSuggestion suggestion) {
                    }

                    @Override
                    public void onSearchLyric(String downloadUrl) {
                    }

                    @Override
                    public void onSearchArtistAvatar(String url) {
                    }

                    @Override
                    public void onSearchAlbumPicture(String url) {
                    }
                });
        OnlineManagerEngine.getInstance(context).getTagManager(context).getTagListAsync(context,
                new TagManager.TagListener() {
                    @Override
                    public void onGetTagList(TagList list) {
                        answers.add(list);
                    }

                    @Override
                    public void onGetTagMusicList(MusicList list) {
                    }
                });
        // Waits until both the search and the tag answers have arrived.
        LocalServer.idleUntil(() -> answers.size() == 2);

        // Results are picked by type, not position, because the two answers can land in either
        // order.
        SearchResult found = (SearchResult) (answers.get(0) instanceof SearchResult ? answers.get(0) : answers.get(1));
        TagList tags = (TagList) (answers.get(0) instanceof TagList ? answers.get(0) : answers.get(1));
        assertEquals("45", found.mCount);
        assertEquals("Love", found.getItems().get(0).mTitle);
        assertEquals(50000, tags.getErrorCode());
        // get(0) is the first recorded request to this path; its map holds the query parameters as
        // sent.
        Map<String, String> asked = server.params("/rest/2.0/music/search/common").get(0);
        assertEquals("love", asked.get("query"));
        assertEquals("1", asked.get("page_no"));
        // The token stored during setup is sent as access_token on both calls.
        assertEquals("pub-1", asked.get("access_token"));
        assertEquals("pub-1", server.params("/rest/2.0/music/tag/catalog").get(0).get("access_token"));
    }

    @Test
    public void songIsFetchedToTheSavePathAndReportedFinished() throws Exception {
        // The save folder sits under the app's cache directory, so the path check below can
        // compare prefixes.
        File dir = new File(context.getCacheDir(), "music");
        // The file link is built from the configured server URL, so the download request comes
        // back to the local server.
        String link = BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl() + "files/7.mp3";
        server.answer("/files/7.mp3", "ID3 song bytes");
        // file_size 14 equals the length of the body "ID3 song bytes" (3 + 1 + 4 + 1 + 5
        // characters).
        server.answer("/rest/2.0/music/song/down", "{\"songinfo\":{\"song_id\":\"7\",\"title\":\"Love\",\"copy_type\":\"1\"},"
                + "\"files\":[{\"file_link\":\"" + link + "\",\"file_extension\":\"mp3\",\"file_size\":\"14\"}]}");
        final List<Integer> states = new ArrayList<Integer>();
        DownloadManager downloads = DownloadManager.getInstance(context);
        // Set before addDownload so the entry is created under this folder.
        downloads.setSavePath(dir.getPath());
        // The listener is keyed by the song id 7, the same id passed to addDownload.
        downloads.addDownloadListener(7L, new DownloadManager.DownloadProgressListener() {
            @Override
            public void onDownloadStatusChanged(long audioItemId, int status) {
                states.add(status);
            }

            @Override
            public void onDownloadProgressChanged(long audioId, long currentBytes, long totalBytes) {
            }
        });
        // The same id, "64" and type are used again below to look up the finished entry.
        downloads.addDownload(7L, "64", DownloadManager.DOWNLOAD_TYPE_DEFAULT);
        // The test treats status 200 as finished; earlier statuses are collected but not checked.
        LocalServer.idleUntil(() -> states.contains(200));

        // The song-info request names the song by the songid parameter.
        assertEquals("7", server.params("/rest/2.0/music/song/down").get(0).get("songid"));
        // The entry's full path is where the bytes were written; it must lie under the save folder
        // and hold exactly the served body.
        File song = new File(downloads.getDownloadEntryInfo(7L, "64", DownloadManager.DOWNLOAD_TYPE_DEFAULT).getFullPath());
        assertTrue(song.getPath(), song.getPath().startsWith(dir.getPath()));
        assertEquals("ID3 song bytes", new String(Files.readAllBytes(song.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void favouritesGoWithTheSignedInUsersTokenAndNeedOne() throws Exception {
        // The add call's callback is expected to receive this 50000 as its error code.
        server.answer("/rest/2.0/music/favorite/addSongFavorite", "{\"error_code\":50000}");
        server.answer("/rest/2.0/music/favorite/getFavoriteSong", "{\"total\":1,\"songlist\":[{\"song_id\":\"7\"}]}");
        final List<Object> answers = new ArrayList<Object>();
        CloundManager favourites = OnlineManagerEngine.getInstance(context).getCloundManager(context);
        // nobody signed in to the music account: nothing is asked for
        favourites.addCloundSong(context, "7", (songId, errorCode) -> answers.add(errorCode));
        assertTrue(server.requests("/rest/2.0/music/favorite/addSongFavorite").isEmpty());

        // The redirect string's fragment carries access_token user-1; the favourites calls after
        // this use it rather than setup's pub-1.
        OAuthHelper.saveToken(context, "bdconnect://success#access_token=user-1&expires_in=3600");
        favourites.addCloundSong(context, "7", (songId, errorCode) -> answers.add(errorCode));
        favourites.getCloundSongs(context, 1, 20, false, list -> answers.add(list));
        // Waits for two results: the add's error code and the favourites list.
        LocalServer.idleUntil(() -> answers.size() == 2);

        assertTrue(answers.contains(50000));
        // As with search and tags, the list is found by type because the two callbacks can arrive
        // in either order.
        MusicList list = (MusicList) (answers.get(0) instanceof MusicList ? answers.get(0) : answers.get(1));
        assertEquals("7", list.getItems().get(0).mId);
        // Both favourites requests carry the signed-in user's token; the song is named by the
        // songId parameter.
        assertEquals("user-1", server.params("/rest/2.0/music/favorite/addSongFavorite").get(0).get("access_token"));
        assertEquals("7", server.params("/rest/2.0/music/favorite/addSongFavorite").get(0).get("songId"));
        assertEquals("user-1", server.params("/rest/2.0/music/favorite/getFavoriteSong").get(0).get("access_token"));
    }
}
