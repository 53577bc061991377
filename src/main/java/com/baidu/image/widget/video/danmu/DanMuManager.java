/*
 * Owns a danmaku target and the video it overlays, and feeds protocols to the target. The first
 * addDanMuList builds the context, sets the event callback and a DanmakuProvider, and hands them
 * to the target. Later calls pass each batch to a started AddDanMuTask. pendingProtocols keeps
 * every protocol added, so clearDanMu can rebuild from scratch. Every method that uses the target
 * becomes a no-op once release() nulls it, and several also require danmuTarget.a() to be true.
 */
package com.baidu.image.widget.video.danmu;

import android.view.View;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.monitor.metric.StayStatistics;
import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.video.ImageVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.a.l;

/**
 * 弹幕管理器
 * DanMuManager
 *
 */
public class DanMuManager {

    l danmuTarget;
    ImageVideo videoView;

    /**
     * 已加入的弹幕
     */
    private List<DanMuProtocol> pendingProtocols = new ArrayList<DanMuProtocol>();

    /**
     * 弹幕上下文
     */
    private master.flame.danmaku.b.a.a.c danmuContext;

    /**
     * 弹幕数据提供者
     */
    private DanmakuProvider danmuDisplay;
    /**
     * Held in dp until initDimensions converts these three to pixels.
     */
    private int maxLines = 8;
    private int gapTop = 7;
    private int gapBottom = 11;
    /**
     * 弹幕开关, open until close is called.
     */
    private boolean opened = true;
    private master.flame.danmaku.a.d.a_2 eventListener = new DanMuEventCallback(this);
    private master.flame.danmaku.b.a.a.b.a_2 callback = new DanmakuRecycler(this);

    /**
     * Static bridge that lets other classes in the package call the private showDanMu.
     */
    static void showDanMu(DanMuManager manager, DanMuProtocol protocol) {
        manager.showDanMu(protocol);
    }

    public DanMuManager(l danMu, ImageVideo video) {

        this.danmuTarget = danMu;
        this.videoView = video;
        initDimensions();
    }

    /**
     * Drops the context, calls d() on the target, then re-adds every pending protocol. Because
     * danmuContext is now null, addDanMuList takes the setup path again. The list is swapped out
     * first; otherwise addAll would put each protocol in twice.
     */
    public void clearDanMu(){
        if (danmuTarget != null) {
            danmuContext = null;
            danmuTarget.d();
            List<DanMuProtocol> list = pendingProtocols;
            pendingProtocols = new ArrayList<DanMuProtocol>();
            addDanMuList(list);
        }
    }

    public void addDanMu(DanMuProtocol protocol) {

        List<DanMuProtocol> list = new ArrayList<DanMuProtocol>();
        list.add(protocol);
        addDanMuList(list);
    }

    public void addDanMuList(List<DanMuProtocol> protocolList) {

        if (danmuTarget == null || protocolList == null) {
            return;
        }
        // Recorded before the branch, so clearDanMu can replay it whichever path runs.
        pendingProtocols.addAll(protocolList);
        if (danmuContext == null) {
            initDanMuContext();
            danmuTarget.setCallback(eventListener);
            // The provider gets only this first batch; later batches go through addInBackground.
            danmuDisplay = new DanmakuProvider(protocolList);
            danmuTarget.a(danmuDisplay, danmuContext);
            danmuTarget.a(true);
        } else {
            addInBackground(protocolList);
        }
    }

    private void addInBackground(List<DanMuProtocol> protocolList) {
        AddDanMuTask task = new AddDanMuTask(this, protocolList);
        task.start();
    }

    /**
     * Needs an earlier addDanMuList to create danmuDisplay and danmuContext. Sets the new item's a
     * field to getCurrentTime() + 1200, so time 5000 gives 6200.
     */
    private void showDanMu(DanMuProtocol protocol) {

        if (danmuTarget != null) {
            master.flame.danmaku.b.a.c danmaku = danmuDisplay.createDanmaku(danmuContext, protocol, -1);
            danmaku.a = danmuTarget.getCurrentTime() + 1200L;
            danmuTarget.a(danmaku);
        }
    }

    /**
     * Key 1 of the maxLines map gets two thirds of how many danmu_height rows fit the video
     * height, or 5 when that rounds to 0. For example, height 600 with rows of 40 gives 15 rows
     * and then 10. Height 50 gives 1 and then 0, so 5 is used. Keys 1 and 5 go into the prohibitor
     * map as true.
     */
    private void initDanMuContext() {
        int maxLinesPair = 1;
        int maxLinesRow = FrameworkManager.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.danmu_height);
        int maxLinesValue = videoView.getMesHeight() / maxLinesRow;
                maxLinesValue = maxLinesValue*2 / 3;
        if (0 == maxLinesValue) {
            maxLinesValue = 5;
        }

        HashMap<Integer, Integer> maxLinesModePair = new HashMap<Integer, Integer>();
        maxLinesModePair.put(maxLinesPair, maxLinesValue);

        HashMap<Integer, Boolean> prohibitorModePair = new HashMap<Integer, Boolean>();
        prohibitorModePair.put(1, true);
        prohibitorModePair.put(5, true);
        danmuContext = master.flame.danmaku.b.a.a.c.a();
        danmuContext.a(0, new float[0]).a(false)
                .a(new GiftDanMuRenderer(videoView.getContext(), danmuTarget), callback) // 设置渲染器
                .a(maxLinesModePair).b(prohibitorModePair);

    }

    /**
     * Converts in place, so it must run only once; the constructor calls it.
     */
    private void initDimensions() {
        maxLines = ScreenUtils.dpToPx(maxLines);
        gapTop = ScreenUtils.dpToPx(gapTop);
        gapBottom = ScreenUtils.dpToPx(gapBottom);
    }

    /**
     * 开始弹幕
     */
    public void start() {
        if (danmuTarget != null && danmuTarget.a()) {
            danmuTarget.h();
        }
    }

    /**
     * 隐藏弹幕视图; the open state is kept.
     */
    public void hide() {
        setShown(false);
    }

    /**
     * 关闭弹幕: hides and pauses them until open.
     */
    public void close() {
        opened = false;
        setShown(false);
        pause();
    }

    /**
     * 打开弹幕
     */
    public void open() {
        opened = true;
        setShown(true);
        resume();
    }

    public boolean isOpen() {
        return opened;
    }

    public boolean isReleased() {
        return danmuTarget == null;
    }

    /**
     * Works only when the target is a View. INVISIBLE hides it but keeps its layout space.
     */
    private void setShown(boolean shown) {
        if (danmuTarget instanceof View) {
            ((View) danmuTarget).setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void resume() {

        if (danmuTarget != null && danmuTarget.a()) {
            danmuTarget.e();
        }
    }

    public boolean isPrepared() {

        return danmuTarget != null ? danmuTarget.b() : false;
    }

    public void stop() {

        if(danmuTarget != null) {
            danmuTarget.i();
        }
    }

    public void pause() {

        if (danmuTarget != null && danmuTarget.a()) {
            danmuTarget.c();
            // Ends the stay statistic keyed by the target's hashCode; release() ends the same key.
            StayStatistics.endDanmu(danmuTarget.hashCode());
        }
    }

    public boolean isPlaying() {

        return danmuTarget != null && danmuTarget.a() && danmuTarget.getCurrentTime() > 0;
    }

    public void seekTo(long time) {

        if (danmuTarget != null && danmuTarget.a()) {
            danmuTarget.a(time);
        }
    }

    public void prepare() {

        if (danmuTarget != null) {
            danmuTarget.h();
        }
    }

    public void restart() {

        // Also requires b(), the same check that isPrepared reports.
        if (danmuTarget != null && danmuTarget.a() && danmuTarget.b()) {
            danmuTarget.f();
        }
    }

    public void release() {
        if (danmuTarget != null) {
            danmuTarget.g();
            StayStatistics.endDanmu(danmuTarget.hashCode());
            // Nulling the target makes isReleased() true and turns later calls into no-ops.
            danmuTarget = null;
        }
    }

    /**
     * 事件上报
     */
    protected void sendEvent(Object event) {

        // Posts to the framework's event bus; DanMuEventCallback sends DanMuEntry objects through
        // here.
        FrameworkManager.getInstance().getSettings().getEventBus().post(event);
    }



}
