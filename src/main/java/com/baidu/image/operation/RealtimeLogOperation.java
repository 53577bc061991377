/*
 * Builds a realtime log request from a picture protocol and an action when constructed, lets
 * callers add a source and a slide value, and sends the request when the operation runs. A null
 * protocol leaves the request null, so the source, setSlide and doWork all skip it.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.realtimelog.RealtimeLogRequest;
import com.baidu.image.utils.CollectionUtils;

/**
 * 提交实时日志
 */
public class RealtimeLogOperation extends NormalOperation {

    private RealtimeLogRequest request = new RealtimeLogRequest();

    /**
     * @param protocol Pic协议，为null时不提交
     * @param action   操作类型
     */
    public RealtimeLogOperation(final PicProtocol protocol, final int action) {
        if (protocol == null) {
            request = null;
        } else {
            // The guid falls back to "0" when there is no user info or the uid is empty.
            String guid = "0";
            if (protocol.getUserInfo() != null && !CollectionUtils.isEmpty(protocol.getUserInfo().getUid())) {
                guid = protocol.getUserInfo().getUid();
            }
            request.setGuid(guid);
            request.setPid(protocol.getPicId());
            request.setMediaType(String.valueOf(protocol.getType()));
            request.setAction(action);
        }
    }

    /**
     * @param protocol
     * @param action
     * @param fr       来源
     */
    public RealtimeLogOperation(PicProtocol protocol, int action, String fr) {
        this(protocol, action);
        // The request is null when the protocol was null, so the source is dropped.
        if (request != null) {
            request.setFr(fr);
        }
    }

    public void setSlide(int slide) {
        if (request != null) {
            request.setSlide(slide);
        }
    }

    @Override
    protected boolean doWork() {

        if (request != null) {
            new ProtocolWrapper<>().send(request);
        }
        // Reports success whether or not a request was sent.
        return true;
    }

    @Override
    public String getKey() {
        return "RealtimeLogOperation";
    }
}
