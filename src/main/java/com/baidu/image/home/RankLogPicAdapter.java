/*
 * Binds picture list items like PicListAdapter and adds two side effects to each bind: short
 * videos are handed to the VideoPreloader singleton, and a real-time rank log item is queued
 * through RankLogUtil. Both run on every bindPicView call, so an item that is bound again after
 * scrolling is logged again.
 */
package com.baidu.image.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RealTimeLogItem;
import com.baidu.image.protocol.VideoProtocol;
import com.baidu.image.utils.ranklog.LogEntry;
import com.baidu.image.utils.ranklog.RankLogUtil;
import com.baidu.image.videocache.VideoPreloader;

import java.util.List;

/**
 * PicAdapter封装ranklog
 *
 */
public class RankLogPicAdapter extends PicListAdapter {

    public RankLogPicAdapter(Context context, List<PicProtocol> mList) {
        super(context, mList);
    }

    @Override
    protected View bindPicView(int position, View itemView, ViewGroup parent,
                               PicProtocol protocol) {
        itemView = super.bindPicView(position, itemView, parent, protocol);

        // Preloading is skipped whenever isShowSpace() returns true.
        if (!isShowSpace()) {
            preloadVideo(protocol);
        }

        logRankItem(protocol, position);
        return itemView;
    }

    /**
     * "预加载视频"
     *
     * @param protocol
     */
    private void preloadVideo(PicProtocol protocol) {
        if (protocol != null && protocol.getType() == 1) {
            VideoProtocol video = protocol.getVideo();
            // getDuration is multiplied by 1000, so it is treated as seconds; a null video yields
            // 0, which fails the next check.
            int duration = video != null ? video.getDuration() * 1000 : 0;
            // Only durations strictly between 0 and 60 seconds are preloaded: 45 gives 45000 and
            // preloads, while 60 gives 60000 and does not.
            if (video != null && duration > 0 && duration < 60000) {
                VideoPreloader.getInstance().preload(video.getVideoUrl());
            }
        }
    }

    /**
     * 日志记录
     *
     * @param protocol
     * @param position
     */
    private void logRankItem(PicProtocol protocol, int position) {
        if (protocol != null) {
            RealTimeLogItem realTimeLogItem = new RealTimeLogItem();
            // The uid is set only when user info exists; otherwise the item is queued without a
            // guid.
            if (protocol.getUserInfo() != null) {
                realTimeLogItem.setGuid(protocol.getUserInfo().getUid());
            }

            realTimeLogItem.setMediaType(protocol.getType());
            realTimeLogItem.setPid(protocol.getPicId());
            realTimeLogItem.setPos(position);

            LogEntry<RealTimeLogItem> entry = new LogEntry<RealTimeLogItem>();
            entry.setAction(9);
            entry.setPayload(realTimeLogItem);
            RankLogUtil.enqueue(entry);
        }
    }
}
