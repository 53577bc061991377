/*
 * Builds ffmpeg command fragments for one sticker image: an image input, a filter that scales and
 * rotates the image into a labelled stream, and an overlay that draws that stream onto the video
 * at a position and over a frame range. The sequence number is both the ffmpeg input index, as in
 * [n:v], and the suffix of the output labels, so it must match the position of the genInput
 * fragment in the final command. The setters let one generator be reused for another element.
 */
package com.baidu.image.videoutils;

import android.support.annotation.NonNull;

public class StickCmdGenerator {

    private StickElement mStickElement;
    private int mSequenceNumber;

    /**
     * @param stickElement   元素数据
     * @param sequenceNumber 增益计数序号
     */
    public StickCmdGenerator(@NonNull StickElement stickElement, int sequenceNumber) {
        mStickElement = stickElement;
        mSequenceNumber = sequenceNumber;
    }

    /**
     * 生成输入命令部分, 可能是图片或文字
     */
    public String genInput() {
        // The sticker path is Base64-encoded the same way as video input paths, and the image2
        // demuxer reads it as PNG.
        String pathCmd = String.format(" -f image2 -c png -i %s ",
                OutputConfigBuilder.getEncodedInputVideoPath(mStickElement.getPath()));
        return pathCmd;
    }

    public void setStickElement(@NonNull  StickElement stickElement) {
        mStickElement = stickElement;
    }

    public void setSequenceNumber(int sequenceNumber) {
        mSequenceNumber = sequenceNumber;
    }

    /**
     * 生成图片预处理滤镜命令部分, 可能是图片缩放. 图片转角度或文字的处理参数
     */
    public String genOverLayFilter() {
        StringBuilder builder = new StringBuilder(String.format("[%d:v]", mSequenceNumber));
        boolean scaleValid = false;
        // Only the width is given; -1 lets ffmpeg derive the height from the aspect ratio. For
        // example, scaleW 200 with sequence 2 gives [2:v]scale=200:-1,rotate=...
        if (mStickElement.getScaleW() > 0) {
            String scaleCmd = String.format("scale=%d:-1", mStickElement.getScaleW());
            builder.append(scaleCmd);
            scaleValid = true;
        }
        if (scaleValid) {
            builder.append(",");
        }
        // The rotation is given in degrees and converted to radians, and c=none leaves the
        // uncovered corners transparent. For example, sequence 2, no scale and rotate 90 give
        // [2:v]rotate=90*PI/180:c=none[o2].
        builder.append(String.format("rotate=%d*PI/180:c=none", mStickElement.getRotate()))
                .append(getOutImageName());
        return builder.toString();
    }

    /**
     * 生成视频合并部分命令
     */
    public String genVideoOverlay() {
        StringBuilder builder = new StringBuilder(String.format("%soverlay=", getOutImageName(),
                mSequenceNumber));

        boolean frameFlag = false;
        // The frame range is applied only when start is 0 or more and end is positive. The overlay
        // is then enabled for frames n from start to end inclusive, for example
        // [o2]overlay=enable='between(n,10,50)':x=5:y=8.
        if (mStickElement.getStartFrame() >= 0
                && mStickElement.getEndFrame() > 0) {
            builder.append(
                    String.format(
                            "enable='between(n,%d,%d)'",
                            mStickElement.getStartFrame(),
                            mStickElement.getEndFrame()));
            frameFlag = true;
        }
        int x = mStickElement.getX();
        int y = mStickElement.getY();
        if (frameFlag) {
            builder.append(":");
        }
        builder.append(String.format("x=%d:y=%d", x, y));
        return builder.toString();
    }

    public String getOutImageName() {
        return String.format("[o%d]", mSequenceNumber);
    }

    public String getOutVideoName() {
        return String.format("[ov%d]", mSequenceNumber);
    }


}
