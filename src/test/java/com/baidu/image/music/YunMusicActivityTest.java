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
import com.baidu.video.processing.player.MediaAudioPlayer;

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

/**
 * The cloud music screen, as the video editor opens it, against the server's replacement: a song of
 * the history or one found by search is fetched, played and added; the API's tags are tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class YunMusicActivityTest {
    AppServer server;

    @Before
    public void startServer() throws Exception {
        MusicClientTest.forgetClient();
        server = AppServer.start();
        LocalServer.pointAt(server.url());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
        BaiduImageApplication.getInstance().getUrlReplacer().setServerUrl(null);
    }

    @Test
    public void historySongIsFetchedPlayedAndAdded() throws Exception {
        // a song used in an earlier publish
        SongProtocol song = new SongProtocol();
        song.setMid("504");
        song.setSongName("Night Watch");
        MusicManager.cacheSong(song);

        final YunMusicActivity screen = open();
        // the history tab lists the song
        LocalServer.idleUntil(() -> screen.findViewById(R.id.listview) != null
                && screen.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
        playAndAdd(screen, (ListView) screen.findViewById(R.id.listview));
    }

    @Test
    public void searchedSongIsFetchedPlayedAndAdded() throws Exception {
        YunMusicActivity screen = open();
        screen.findViewById(R.id.isearch).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        final YunMusicSearchActivity searching = Robolectric.buildActivity(YunMusicSearchActivity.class, search).setup().get();
        searching.searchBox.setText("Whiskers");
        LocalServer.idleUntil(() -> HomeFeedTest.shows(searching.listView, "Night Watch"));
        playAndAdd(searching, searching.listView);
    }

    private static YunMusicActivity open() throws Exception {
        // the screen asks for the tags while the music client's first sign-in may still be out; that is waited for here
        BaiduMusicManager.init();
        LocalServer.idleUntil(() -> OAuthHelper.validate(BaiduImageApplication.getInstance(), OAuthHelper.PUBLIC_AUTHORITY) > 0);
        return Robolectric.buildActivity(YunMusicActivity.class, new Intent().putExtra("video_duration", 4000L)).setup().get();
    }

    /** Taps the first song of the list (Night Watch): its file is fetched from the server and played, then added. */
    private static void playAndAdd(Activity screen, ListView list) throws Exception {
        layOut(list);
        MusicView row = (MusicView) list.getChildAt(list.getHeaderViewsCount());
        File local = new File(((SongItem) row.findViewById(R.id.music_content).getTag()).getLocalPath());
        assertEquals("504", local.getName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));

        // a tap fetches the song and plays it
        row.findViewById(R.id.music_content).performClick();
        LocalServer.idleUntil(() -> MediaAudioPlayer.getInstance().isPlaying());
        assertEquals(local.getPath(), MediaAudioPlayer.getInstance().getDataSource());
        // the seed's placeholder audio, which the server serves for every song of the seed
        assertEquals(new File(AppServer.class.getResource("seed/song-tone.mp3").toURI()).length(), local.length());

        layOut(list);
        row.findViewById(R.id.music_add).performClick();
        assertEquals(local.getPath(), ProcessingState.getModelInfo().path);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The music API's tags follow the history tab, and a tag's tab lists that tag's songs. */
    @Test
    public void theMusicApisTagsAreTabsListingTheirSongs() throws Exception {
        YunMusicActivity screen = open();
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null);
        String tabs = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs += pager.getAdapter().getPageTitle(i) + ";";
        }
        assertEquals(screen.getString(R.string.yun_music_history) + ";Light;Pop;Rock;", tabs);

        pager.setCurrentItem(3, false);
        LocalServer.idleUntil(() -> HomeFeedTest.shows(pager, "Rock") && HomeFeedTest.shows(pager, "Sunset Roof"));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
