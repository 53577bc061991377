/*
 * Native progress callback that rebroadcasts each value as a non-final ExtractAudioProcess for its
 * owning operation's part.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.videoutils.IProcessCallback;

class VideoProcessCallback implements IProcessCallback
{
    final VideoProcessOperation owner;

    VideoProcessCallback(VideoProcessOperation owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProcess(int progress)
    {
        ExtractAudioProcess.post(owner.part, progress, false);
    }
}
