package com.baidu.video.processing.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.media.MediaPlayer;

import com.baidu.image.videoutils.VideoInfo;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.player.opengl.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The editor's player, with the part's own sound and a music track opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayControllerTest {

    @Test
    public void releaseStopsAndReleasesTheSoundAndMusicPlayers() {
        final List<ShadowMediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> created.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sound/part.m4a"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        VideoInfo info = new VideoInfo();
        info.audioCodec = "aac";
        info.frameRate = 10;
        VideoPart part = new VideoPart();
        part.setVideoInfo(info);
        part.setStartMs(0);
        part.setEndMs(4000);
        part.setTag("/sound/part.m4a");
        AudioInfo music = new AudioInfo();
        music.path = "/music/song.mp3";
        music.endOffset = 4000;

        VideoPlayController controller = new VideoPlayController(new PhotoView(RuntimeEnvironment.getApplication()));
        controller.setVideoPart(part);
        controller.stopBuffering();
        controller.setAudioSource(music);
        assertEquals(1, created.size());
        assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(controller, "audioSession"), "mediaPlayer"));

        controller.release();

        assertEquals(ShadowMediaPlayer.State.END, created.get(0).getState());
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(controller, "audioSession"), "mediaPlayer"));
    }
}
