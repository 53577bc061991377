/*
 * Holds a music list entry with its title, type and click handler, plus an optional OnlineMusic
 * record that Gson fills from JSON under the annotated keys. OnlineMusic can turn itself into an
 * AudioInfo for playback, using localPath as the file to play.
 */
package com.baidu.video.processing.music;

import android.view.View;

import com.baidu.image.utils.ResourceUtils;
import com.baidu.video.processing.model.AudioInfo;
import com.google.gson.annotations.SerializedName;

public class MusicItem {

    public String title;

    public int type;

    public View.OnClickListener clickListener;

    public OnlineMusic music;

    public static class OnlineMusic {
        
        @SerializedName("assetName")
        public String assetName;

        @SerializedName("duration")
        public long duration;

        @SerializedName("extensions")
        public String extensions;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("tag")
        public String tag;

        @SerializedName("url")
        public String url;

        public boolean downloaded = false;

        public String localPath;

        /**
         * Returns null for null input. Otherwise the window spans the whole clip from 0 to
         * duration; a duration of 15000 gives offsets 0 and 15000.
         */
        public static AudioInfo toAudioInfo(OnlineMusic audio) {
            AudioInfo result = null;
            if (audio != null) {
                result = new AudioInfo();
                result.path = audio.localPath;
                result.startOffset = 0L;
                result.endOffset = audio.duration;
            }
            return result;
        }

        /**
         * Returns the drawable id that ResourceUtils.getDrawableId finds for the thumbnail string.
         */
        public int getThumbnailSize() {
            return ResourceUtils.getDrawableId(thumbnail);
        }
    }
}
