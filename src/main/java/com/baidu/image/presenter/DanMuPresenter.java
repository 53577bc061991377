/*
 * Loads the danmaku comments for the current video and hands them to the video controller.
 * loadDanMu starts a GetDanMaKuOperation owned by this presenter, and its response arrives through
 * onReceiveEvent in onDanMuLoaded. onDanMuLoaded drops lists for another video and splits the
 * entries by type. Entries of type 7 go through arrangeDanMu, which spreads them over 200-unit
 * time slots so that each slot holds at most one entry, and rewrites their videoTime. The other
 * entries pass through unchanged.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.GetDanMaKuOperation;
import com.baidu.image.protocol.VideoProtocol;
import com.baidu.image.protocol.danmu.DanMuListResponse;
import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.image.widget.video.BDVideoView;

import java.util.ArrayList;
import java.util.List;

public class DanMuPresenter extends BasePresenter {

    String videoId;

    /**
     * video 控件;
     */
    private BDVideoView videoView;

    /**
     * 视频;
     */
    private VideoProtocol video;

    @Override
    protected void onReceiveEvent(Object data) {
        DanMuListResponse resp = (DanMuListResponse) data;
        onDanMuLoaded(resp);
    }

    public DanMuPresenter(BDVideoView videoView, String videoId, VideoProtocol video) {
        this.video = video;
        this.videoView = videoView;
        this.videoId = videoId;
    }

    /**
     * 加载弹幕.
     */
    public void loadDanMu() {
        GetDanMaKuOperation operation = new GetDanMaKuOperation(videoId, video.getVideoId());
        operation.setOwner(this);
        operation.execute();
    }

    /**
     * 得到弹幕列表之后的回调方法.
     */
    protected void onDanMuLoaded(DanMuListResponse resp) {
        // Non-zero codes are ignored silently, and the vid check keeps a late response for a
        // previously played video from being shown.
        if (resp.getCode() == 0) {
            // 不是当前的视频的弹幕;
            if (!video.getVideoId().equals(resp.getData().getVid())) {
                return;
            }
            List<DanMuProtocol> danMuResponses = resp.getData().getDanmakuList();
            if (danMuResponses != null && !danMuResponses.isEmpty()) {
                // type 为 7 的弹幕;
                List<DanMuProtocol> fixList = new ArrayList<DanMuProtocol>();
                // 其他弹幕;
                List<DanMuProtocol> scrollList = new ArrayList<DanMuProtocol>();
                for (DanMuProtocol danmu : danMuResponses) {
                    if (danmu.getType() == 7) {
                        fixList.add(danmu);
                    } else {
                        scrollList.add(danmu);
                    }
                }
                // 排序整理弹幕;
                List<DanMuProtocol> newDanMuList = arrangeDanMu(fixList);
                // Arranged type-7 entries are appended after the scrolling ones, so the controller
                // receives the unarranged entries first.
                scrollList.addAll(newDanMuList);
                videoView.getVideoController().addDanMuList(scrollList);
            }
        }
    }

    /**
     * 1S之内最多只能有5条弹幕;
     */
    private List<DanMuProtocol> arrangeDanMu(List<DanMuProtocol> danMuList) {
        List<DanMuProtocol> resultList = new ArrayList<DanMuProtocol>();
        List<DanMuProtocol> fullList = new ArrayList<DanMuProtocol>();
        // 时间槽, 每 200ms 一个;
        int[] timeSlot = new int[video.getDuration() * 1000 / 200];
        DanMuProtocol[] danMuTemp = new DanMuProtocol[video.getDuration() * 1000 / 200];
        // 自己的弹幕优先;
        String uid = UserManager.getInstance().getUserInfo().getUid();
        // When uid is empty, this loop is skipped and every entry goes straight to fullList.
        if (!TextUtils.isEmpty(uid)) {
            for (int i = 0; i < danMuList.size(); i++) {
                if (danMuList.get(i).getUserInfo() != null && uid.equals(danMuList.get(i).getUserInfo().getUid())) {
                    // Rounds to the nearest 200 and then steps back one slot: videoTime 450 gives
                    // 550/200 = 2, then slot 1, and anything below 300 lands in slot 0.
                    int time = (danMuList.get(i).getVideoTime() + 100) / 200;
                    if (time > 0) {
                        --time;
                    }
                    // An entry whose slot falls outside the array is put in no list and is
                    // dropped.
                    if (time >= 0 && time < timeSlot.length) {
                        if (timeSlot[time] > 0) {
                            fullList.add(danMuList.get(i));
                        } else {
                            timeSlot[time] = 1;
                            danMuTemp[time] = danMuList.get(i);
                        }
                    }
                } else {
                    fullList.add(danMuList.get(i));
                }
            }
        } else {
            fullList.addAll(danMuList);
        }

        // Second pass: the remaining entries take a slot only if the current user's entries left
        // it free; collisions go to resultList for relocation.
        for (int i = 0; i < fullList.size(); i++) {
            int time = (fullList.get(i).getVideoTime() + 100) / 200;
            if (time > 0) {
                --time;
            }
            if (time >= 0 && time < timeSlot.length) {
                if (timeSlot[time] > 0) {
                    resultList.add(fullList.get(i));
                } else {
                    timeSlot[time] = 1;
                    danMuTemp[time] = fullList.get(i);
                }
            }
        }

        // 把这一秒里面的弹幕放到最近的时间槽去;
        for (int i = 0; i < resultList.size(); i++) {
            int time = (resultList.get(i).getVideoTime() + 100) / 200;
            if (time > 0) {
                --time;
            }
            if (time >= 0 && time < timeSlot.length) {
                // Each displaced entry moves to the nearest free slot; once none is free the loop
                // stops, and the displaced entries not yet placed are dropped.
                int newSlot = findFreeSlot(time, timeSlot);
                if (newSlot != -1) {
                    timeSlot[newSlot] = 1;
                    danMuTemp[newSlot] = resultList.get(i);
                } else {
                    break;
                }
            }
        }

        resultList.clear();
        // 按照新的顺序放进去;
        for (int i = 0; i < timeSlot.length; i++) {
            if (danMuTemp[i] != null) {
                DanMuProtocol danMu = danMuTemp[i];
                if (i == 0) {
                    danMu.setVideoTime(100);
                } else {
                    danMu.setVideoTime(200 * i);
                }
                resultList.add(danMu);
            }
        }
        return resultList;
    }

    /**
     * Searches outward from time, one below and then one above in turn, so from taken slot 5 it
     * tries 4, 6, 3, 7; it returns -1 when every slot is taken.
     */
    private int findFreeSlot(int time, int[] timeSlot) {
        if (timeSlot[time] == 0) {// 当前可以插入弹幕;
            return time;
        }
        int i = time;
        int j = time;
        while (i > 0 || j < timeSlot.length - 1) {
            if (i > 0) {
                --i;
                if (timeSlot[i] == 0) {
                    return i;
                }
            }
            if (j < timeSlot.length - 1) {
                ++j;
                if (timeSlot[j] == 0) {
                    return j;
                }
            }
        }
        return -1;
    }
}
