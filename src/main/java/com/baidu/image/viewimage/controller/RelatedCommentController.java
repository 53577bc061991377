/*
 * Loads all of an image's comments regardless of channel by passing a null tag, which makes the
 * request leave out the tag parameter.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

/**
 * 一张图片不分频道的全部评论.
 */
public class RelatedCommentController extends PhotoCommentController {

    public RelatedCommentController(Context context, Handler handler, String picId) {
        super(context, handler, picId, null);
    }
}
