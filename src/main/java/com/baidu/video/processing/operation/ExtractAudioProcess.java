/*
 * Audio-extraction progress event for a video part: post fills a new instance with the part,
 * percentage and finished flag and broadcasts it through EventPoster.
 */
package com.baidu.video.processing.operation;

import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.EventPoster;

public class ExtractAudioProcess
{
    public static void post(VideoPart part, int percent, boolean finished)
    {
        ExtractAudioProcess process = new ExtractAudioProcess();
        process.part = part;
        process.progress = percent;
        process.finished = finished;
        EventPoster.post(process);
    }

    public VideoPart part;
    public int progress;
    public boolean finished;
}
