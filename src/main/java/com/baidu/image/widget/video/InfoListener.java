package com.baidu.image.widget.video;

import android.view.View;

class InfoListener implements tv.danmaku.ijk.media.player.c.d {
    final BDVideoView videoView;

    InfoListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public boolean a_(tv.danmaku.ijk.media.player.c player, int i, int j) {
        switch (i) {
            // 701 shows the loading view unless stopped. 702 and 3 hide it as INVISIBLE. Every
            // code returns true.
            case 701:
                if(!videoView.stopped)
                    videoView.loadingView.setVisibility(View.VISIBLE);
                break;
            case 702:
            case 3:
                videoView.loadingView.setVisibility(View.INVISIBLE);
                break;
            default:
        }
        return true;
    }
}
