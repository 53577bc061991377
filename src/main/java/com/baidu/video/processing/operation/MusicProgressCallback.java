/*
 * Native progress callback that forwards each raw value for its path as a non-final
 * ClipProgressEvent that notifies listeners.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.videoutils.IProcessCallback;

class MusicProgressCallback implements IProcessCallback
{
    final VideoClipOperation owner;
    final String path;

    MusicProgressCallback(VideoClipOperation owner, String path)
    {
        this.path = path;
        this.owner = owner;
    }

    @Override
    public void onProcess(int i)
    {
        ClipProgressEvent.post(path, i, false);
    }
}
