/*
 * Loads the native library "utility" once, when the class is first initialised, and exposes its
 * entry points as static native methods. None has a Java body; each call goes straight into that
 * library. The methods are grouped by prefix into ffmpeg, filterParser, render and recording
 * calls. Several take a path or serialized parameter string that the native side interprets. The
 * render calls pass frame data both ways as byte arrays (renderDataYuv, renderDataPcm) and an int
 * array (renderGetDataArgb).
 */
package com.baidu.image.birecorder.util;

public class NativeMethodUtils {
    static {
        // If the library cannot be found or linked, this throws UnsatisfiedLinkError during class
        // initialisation, and every native method here becomes unusable.
        System.loadLibrary("utility");
    }

    public static native int ffmpegRun(String cmd, String logPath);

    public static native void ffmpegKill(String logPath);

    public static native boolean ffmpegIsRunning(String logPath);

    public static native void ffmpegInit(Object ffpmegCmd,String logPath);

    public static native boolean filterParserInit(String serializePath, Object filterList);

    public static native void filterParserFree();

    public static native int filterParserInfo(int filterId);

    public static native int filterParserAction(String params, int filterId);

    public static native String ffmpegVideoGetInfo(String videoPath);

    public static native int ffmpegVideoGetTransTime(int duration);

    public static native int videoGetMetadataRotate(String sampleVideoFilePath);

    public static native int getAudioCallbackPointer(int type);

    public static native int getVideoCallbackPointer(int type);

    public static native int soundEffect(String srcPath, String desPath, float from,
                                               float to, int type);

    public static native boolean startBIRecord(String serializePath, String packagePath);

    public static native int stopBIRecord(int status);

    public static native boolean saveData(String filename, int[] data, int length);

    public static native int renderViewInit(int threadId, int contextId);

    public static native void renderSetFilter(int videoIndex, String serializeParams);

    public static native int[] renderGetDataArgb(float alpha);

    public static native void renderPause(boolean isPause);

    public static native boolean renderOpenOutputFile(String inputVideoPath, String outputVideoPath);

    public static native void renderCloseOutputFile();

    public static native void renderInputSettings(int info_1, int info_2, int info_3, int info_4);

    public static native void renderOutputSettings(int videoCodec, int audioCodec, int fpsCode, int bitRate);

    public static native void renderStep();

    public static native void renderDataYuv(byte[] dataYuv);

    public static native void renderDataPcm(byte[] dataPcm);

    public static native boolean renderIsOutputJobFinish();
}
