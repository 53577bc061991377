package com.baidu.image.widget.video;

class InfoListener implements tv.danmaku.ijk.media.player.c.d {
    final BDVideoView videoView;

    InfoListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public boolean a_(tv.danmaku.ijk.media.player.c player, int i, int j) {
        switch (i) {
            // 701 shows the loading view unless stopped. 702 and 3 hide it as INVISIBLE (4). Every
            // code returns true.
            case 701:
                if(!videoView.stopped)
                    videoView.loadingView.setVisibility(0);
                break;
            case 702:
            case 3:
                videoView.loadingView.setVisibility(4);
                break;
            default:
        }
        return true;
    }
}
