/*
 * Resettable filter that decides, for each up packet, whether it is accepted.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjUpPacket;

public interface ResponseFilter
{

    void reset();

    /**
     * 返回 true 表示缓存成功，false表示拒绝缓存
     */
    boolean accept(ObjUpPacket.UpPacket up);
}
