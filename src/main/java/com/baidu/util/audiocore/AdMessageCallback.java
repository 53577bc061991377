/*
 * Handles ad playback messages on an AudioPlayer's handler and reports them to the player's ad
 * status listener.
 */
package com.baidu.util.audiocore;

import android.os.Handler;
import android.os.Message;

class AdMessageCallback implements Handler.Callback {
    final AudioPlayer audioPlayer;

    AdMessageCallback(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public boolean handleMessage(Message msg) {
        int adid = -1;
        boolean ret = false;
        AudioPlayer.logHelper.b("policy adsmsg = " + msg.what + " msg.arg1 " + msg.arg1);
        // A message is rejected, and false is returned, when the player has no ad report or when
        // what exceeds 8. Otherwise the signal is formatted from what before the listener reads
        // mAdReport.singal.
        if (this.audioPlayer.mAdReport == null || msg.what > 8) {
            AudioPlayer.logHelper.b("adsmsg error = " + msg.what);
        } else {
            ret = true;
            this.audioPlayer.formatAdSendSignal(msg.what);
            if (this.audioPlayer.mOnAdvertiseMentPlayStatusListener != null) {
                if (this.audioPlayer.mAdInfos == null || this.audioPlayer.mAdInfos.anchorNums <= 0 || this.audioPlayer.mAdInfos.adNums <= 0 || this.audioPlayer.mAdInfos.adId == null) {
                    this.audioPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this.audioPlayer, this.audioPlayer.mAdReport.singal, -1, 0);
                } else {
                    // arg1 is an index into mAdInfos.adId. Outside the range 0 to adNums-1 the
                    // listener gets -1; for example, adNums 3 with arg1 3 gives -1. Missing or
                    // empty ad info also reports -1.
                    int msgadindex = msg.arg1;
                    if (msgadindex >= 0 && msgadindex < this.audioPlayer.mAdInfos.adNums) {
                        adid = this.audioPlayer.mAdInfos.adId[msgadindex];
                        AudioPlayer.logHelper.b("policy mAdReport.singal = " + this.audioPlayer.mAdReport.singal + " adindex " + msgadindex + " adid " + adid);
                    }
                    this.audioPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this.audioPlayer, this.audioPlayer.mAdReport.singal, adid, 0);
                }
            }
        }
        return ret;
    }
}
