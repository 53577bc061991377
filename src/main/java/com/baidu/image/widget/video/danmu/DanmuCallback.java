package com.baidu.image.widget.video.danmu;

/**
 * 弹幕回调类
 */
class DanmuCallback implements master.flame.danmaku.a.d.a_2 {

    final DanMuManager manager;

    DanmuCallback(DanMuManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        // The video position goes to danmuTarget.a only while the video plays. c() is called in
        // either case.
        if (manager.videoView.isPlaying()) {
            manager.danmuTarget.a(Long.valueOf(manager.videoView.getCurrentPosition()));
        }
        manager.danmuTarget.c();
    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.e timer) {

    }

    @Override
    public void b() {

    }

}
