package com.baidu.image.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.onlinedata.MusicClientTest;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.music.MusicView;
import com.baidu.video.processing.music.SongItem;
import com.baidu.video.processing.music2.MusicManager;
import com.baidu.video.processing.player.AudioPlayer2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import appserver.AppServer;

/** The cloud music screen, as the video editor opens it: a song of the history is fetched, played and added. */
@RunWith(RobolectricTestRunner.class)
public class YunMusicActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        MusicClientTest.forgetClient();
        server = LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void historySongIsFetchedPlayedAndAdded() throws Exception {
        String link = BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl() + "files/7.mp3";
        server.answer("/oauth/2.0/token", "{\"access_token\":\"pub-1\",\"refresh_token\":\"r\",\"expires_in\":\"2592000\","
                + "\"session_key\":\"k\",\"session_secret\":\"s\",\"scope\":\"music_search_basic\"}");
        server.answer("/rest/2.0/music/tag/catalog", "{\"taglist\":[]}");
        server.answer("/files/7.mp3", "ID3 song bytes");
        server.answer("/rest/2.0/music/song/down", "{\"songinfo\":{\"song_id\":\"7\",\"title\":\"Sea\",\"copy_type\":\"1\"},"
                + "\"files\":[{\"file_link\":\"" + link + "\",\"file_extension\":\"mp3\",\"file_size\":\"14\"}]}");
        // a song used in an earlier publish
        SongProtocol song = new SongProtocol();
        song.setMid("7");
        song.setSongName("Sea");
        MusicManager.cacheSong(song);

        // the screen asks for the tags while the music client's first sign-in may still be out; that is waited for here
        BaiduMusicManager.init();
        LocalServer.idleUntil(() -> OAuthHelper.validate(BaiduImageApplication.getInstance(), OAuthHelper.PUBLIC_AUTHORITY) > 0);
        final YunMusicActivity screen = Robolectric.buildActivity(YunMusicActivity.class,
                new Intent().putExtra("video_duration", 4000L)).setup().get();
        // the history tab lists the song
        LocalServer.idleUntil(() -> screen.findViewById(R.id.listview) != null
                && screen.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        layOut(list);
        MusicView row = (MusicView) list.getChildAt(list.getHeaderViewsCount());
        File local = new File(((SongItem) row.findViewById(R.id.music_content).getTag()).getLocalPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));

        // a tap fetches the song and plays it
        row.findViewById(R.id.music_content).performClick();
        LocalServer.idleUntil(() -> AudioPlayer2.getInstance().isPlaying());
        assertEquals(local.getPath(), AudioPlayer2.getInstance().getDataSource());
        assertEquals(14, local.length());

        layOut(list);
        row.findViewById(R.id.music_add).performClick();
        assertEquals(local.getPath(), ProcessingState.getModelInfo().path);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The music API's tags follow the history tab, and a tag's tab lists that tag's songs. */
    @Test
    public void theMusicApisTagsAreTabsListingTheirSongs() throws Exception {
        AppServer replacement = AppServer.start();
        try {
            LocalServer.pointAt(replacement.url());
            BaiduMusicManager.init();
            LocalServer.idleUntil(() -> OAuthHelper.validate(BaiduImageApplication.getInstance(), OAuthHelper.PUBLIC_AUTHORITY) > 0);
            YunMusicActivity screen = Robolectric.buildActivity(YunMusicActivity.class,
                    new Intent().putExtra("video_duration", 4000L)).setup().get();
            final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            LocalServer.idleUntil(() -> pager.getAdapter() != null);
            String tabs = "";
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                tabs += pager.getAdapter().getPageTitle(i) + ";";
            }
            assertEquals(screen.getString(R.string.yun_music_history) + ";Light;Pop;Rock;", tabs);

            pager.setCurrentItem(3, false);
            LocalServer.idleUntil(() -> HomeFeedTest.shows(pager, "Rock") && HomeFeedTest.shows(pager, "Sunset Roof"));
        } finally {
            replacement.stop();
        }
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
