/*
 * Serializable wrapper for a FlowProduct list; the BaseObject state is not serialized, only mList.
 */
package com.baidu.music.model;

import java.io.Serializable;
import java.util.List;

/**
 * 写入本地文件的流量包列表
 */
public class FlowObject extends BaseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<FlowProduct> mList;

    public FlowObject(List<FlowProduct> list) {
        mList = list;
    }
}
