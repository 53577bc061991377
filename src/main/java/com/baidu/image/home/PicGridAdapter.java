/*
 * Grid adapter that adds nothing to PicListAdapter; the context and list go straight to its
 * constructor.
 */
package com.baidu.image.home;

import android.content.Context;

import com.baidu.image.protocol.PicProtocol;

import java.util.List;

public class PicGridAdapter extends PicListAdapter {

    public PicGridAdapter(Context context, List<PicProtocol> mList) {
        super(context, mList);
    }
}
