/*
 * Turns a finished recording into an AudioInfo that spans the whole file, from 0 to its duration.
 * It then selects that audio on the MusicProvider with request code 1, which listeners can use to
 * tell recordings apart from picked music.
 */
package com.baidu.video.processing.music;

import com.baidu.image.audiorecorder.AudioRecordPopupWindow;
import com.baidu.video.processing.model.AudioInfo;

class RecordingListener implements AudioRecordPopupWindow.RecordCallback {

    final MusicProvider owner;

    RecordingListener(MusicProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordFinished(String filePath, long duration) {
        AudioInfo audiInfo = new AudioInfo();
        audiInfo.duration = duration;
        audiInfo.startOffset = 0L;
        audiInfo.endOffset = duration;
        audiInfo.path = filePath;
        owner.selectAudio(audiInfo, 1);
    }
}
