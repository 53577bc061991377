/*
 * Native progress callback that ignores the reported value and makes its owning
 * ExtractFramesOperation publish its current start frame on each call.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.videoutils.IProcessCallback;

class ExtractFramesCallback implements IProcessCallback
{
    final ExtractFramesOperation owner;

    ExtractFramesCallback(ExtractFramesOperation owner)
    {
        this.owner = owner;
    }
    @Override
    public void onProcess(int i)
    {
        owner.notifyFrameReady();
    }
}
