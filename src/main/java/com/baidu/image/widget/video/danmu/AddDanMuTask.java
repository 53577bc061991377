/*
 * Thread whose run passes each protocol in the list, in order and together with the manager, to
 * DanMuManager.showDanMu. The list is kept by reference and read on whichever thread runs it.
 */
package com.baidu.image.widget.video.danmu;

import com.baidu.image.protocol.danmu.DanMuProtocol;

import java.util.List;

/**
 * 后台线程中把新弹幕逐条加入弹幕视图
 */
class AddDanMuTask extends Thread {
    final DanMuManager manager;
    final List<DanMuProtocol> protocols;

    AddDanMuTask(DanMuManager manager, List<DanMuProtocol> protocols) {
        this.manager = manager;
        this.protocols = protocols;
    }

    @Override
    public void run() {
        for (DanMuProtocol protocol : protocols) {
            DanMuManager.showDanMu(manager, protocol);
        }
    }
}
