// Stand-in for the native libraries "ffmpeg" and "videojni" behind VideoNativeAdapter, which are
// not rebuilt here. Under Robolectric (src/test/resources/robolectric.properties names this
// shadow) VideoNativeAdapter's loadLibrary calls do nothing and each native method lands here.
// Command lines run the machine's ffmpeg program and probes its ffprobe (Debian's ffmpeg package,
// which .ci/run installs); progress is read from ffmpeg's -progress report and handed to
// VideoNativeAdapter.ffmpegProcessCallback as the library does. The recorder keeps the fed NV21
// frames and has ffmpeg encode them when it stops. The YUV conversions are done here.
package com.baidu.image.videoutils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(value = VideoNativeAdapter.class, isInAndroidSdk = false)
public class ShadowVideoNativeAdapter {

    private static volatile Process running;
    private static volatile int callbackPace;

    private static RecorderParameters recordParameters;
    private static File recordFrames;
    private static FileOutputStream recordOutput;
    private static int recordFrameCount;

    @Implementation
    protected static void ffmpegInit(boolean log) {
    }

    /** Runs argv (argv[0] is the program name) and returns ffmpeg's exit status. */
    @Implementation
    protected static int ffmpegRun(String[] argv) {
        List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin",
                "-hide_banner", "-loglevel", "error"));
        int pace = callbackPace;
        if (pace > 0) {
            command.addAll(Arrays.asList("-progress", "pipe:1", "-nostats"));
        }
        for (int i = 1; i < argv.length; i++) {
            // the library's concat takes the absolute paths of the app's lists
            if (argv[i].equals("-f") && i + 1 < argv.length && argv[i + 1].equals("concat")) {
                command.addAll(Arrays.asList("-safe", "0"));
            }
            command.add(argv[i]);
        }
        double duration = pace > 0 ? expectedDuration(argv) : 0;
        try {
            File log = File.createTempFile("ffmpeg", ".log");
            ProcessBuilder builder = new ProcessBuilder(command).redirectError(log);
            if (pace <= 0) {
                builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            }
            Process process = builder.start();
            running = process;
            if (pace > 0) {
                readProgress(process.getInputStream(), duration, pace);
            }
            int status = process.waitFor();
            if (status != 0) {
                System.err.println("ffmpeg " + command + " exited " + status + ": "
                        + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            log.delete();
            return status;
        } catch (IOException e) {
            System.err.println("ffmpeg could not run: " + e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            running = null;
        }
    }

    /** Reports each step of at least pace percent, and 100 when ffmpeg says it has ended. */
    private static void readProgress(InputStream in, double duration, int pace) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        int reported = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            int percent = -1;
            if (line.startsWith("out_time_us=") && duration > 0) {
                try {
                    long micros = Long.parseLong(line.substring(12).trim());
                    percent = (int) Math.min(99, micros / 10000.0 / duration);
                } catch (NumberFormatException e) {
                    // "N/A" before the first frame
                }
            } else if (line.equals("progress=end")) {
                percent = 100;
            }
            if (percent >= reported + pace || (percent == 100 && reported < 100)) {
                reported = percent;
                processCallback(percent);
            }
        }
    }

    private static void processCallback(int percent) {
        try {
            Method callback = VideoNativeAdapter.class.getDeclaredMethod("ffmpegProcessCallback",
                    int.class);
            callback.setAccessible(true);
            callback.invoke(null, percent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seconds of output the command makes: its -t, its -to less -ss, or its first input's rest. */
    private static double expectedDuration(String[] argv) {
        double start = 0;
        double to = -1;
        String input = null;
        for (int i = 1; i < argv.length - 1; i++) {
            String value = argv[i + 1];
            if (argv[i].equals("-t")) {
                return seconds(value);
            } else if (argv[i].equals("-to")) {
                to = seconds(value);
            } else if (argv[i].equals("-ss")) {
                start = seconds(value);
            } else if (argv[i].equals("-i") && input == null) {
                input = value;
            }
        }
        if (to >= 0) {
            return to - start;
        }
        VideoInfo info = input != null && new File(input).exists() ? ffmpegGetInfo(input) : null;
        return info == null ? 0 : info.duration - start;
    }

    /** "01:02:05.500" or "3725.5" as seconds. */
    private static double seconds(String time) {
        double seconds = 0;
        try {
            for (String part : time.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /** Probes the file with ffprobe; null when it holds no stream ffprobe can read. */
    @Implementation
    protected static VideoInfo ffmpegGetInfo(String path) {
        JSONObject probe;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_format", "-show_streams", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            if (process.waitFor() != 0) {
                return null;
            }
            probe = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
        JSONArray streams = probe.optJSONArray("streams");
        if (streams == null || streams.length() == 0) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        JSONObject format = probe.optJSONObject("format");
        if (format != null) {
            info.duration = format.optDouble("duration", 0);
            info.bitRate = format.optLong("bit_rate", 0);
        }
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            String type = stream.optString("codec_type");
            if (type.equals("video") && info.videoCodec == null) {
                info.videoCodec = stream.optString("codec_name");
                info.pixFmt = stream.optString("pix_fmt");
                info.width = stream.optInt("width");
                info.height = stream.optInt("height");
                info.videoBitRate = stream.optLong("bit_rate", 0);
                info.nbFrames = stream.optLong("nb_frames", 0);
                info.frameRate = ratio(stream.optString("avg_frame_rate"), "/");
                if (info.frameRate == 0) {
                    info.frameRate = ratio(stream.optString("r_frame_rate"), "/");
                }
                info.dar = ratio(stream.optString("display_aspect_ratio"), ":");
                info.sar = ratio(stream.optString("sample_aspect_ratio"), ":");
                info.rotate = rotation(stream);
            } else if (type.equals("audio") && info.audioCodec == null) {
                info.audioCodec = stream.optString("codec_name");
                info.sampleFmt = stream.optString("sample_fmt");
                info.sampleRate = stream.optInt("sample_rate");
                info.nbChannels = stream.optInt("channels");
                info.audioBitRate = stream.optLong("bit_rate", 0);
            }
        }
        return info;
    }

    /** The clockwise turn the player applies: the rotate tag, or the display matrix's rotation. */
    private static int rotation(JSONObject stream) {
        JSONObject tags = stream.optJSONObject("tags");
        if (tags != null && tags.has("rotate")) {
            return tags.optInt("rotate");
        }
        JSONArray sideData = stream.optJSONArray("side_data_list");
        for (int i = 0; sideData != null && i < sideData.length(); i++) {
            JSONObject data = sideData.optJSONObject(i);
            if (data != null && data.has("rotation")) {
                return ((-data.optInt("rotation")) % 360 + 360) % 360;
            }
        }
        return 0;
    }

    private static double ratio(String value, String separator) {
        String[] parts = value.split(separator);
        try {
            double denominator = parts.length == 2 ? Double.parseDouble(parts[1]) : 1;
            return denominator == 0 ? 0 : Double.parseDouble(parts[0]) / denominator;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stops the command that is running, which then returns a failure status. */
    @Implementation
    protected static void ffmpegExitTask() {
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }

    @Implementation
    protected static boolean ffmpegIsRunning() {
        Process process = running;
        return process != null && process.isAlive();
    }

    @Implementation
    protected static void ffmpegEnableProcessCallback(int pace) {
        callbackPace = Math.max(1, pace);
    }

    @Implementation
    protected static void ffmpegDisableProcessCallback() {
        callbackPace = 0;
    }

    /** Packs ARGB pixels into YUV420P (I420), the layout the encoders take. */
    @Implementation
    protected static void argbToYuv420(int[] argb, byte[] yuv, int width, int height) {
        int uIndex = width * height;
        int vIndex = uIndex + uIndex / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * width + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    yuv[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    /** Turns a width x height NV21 frame a quarter clockwise into dst (height x width). */
    @Implementation
    protected static boolean yuv420spRotate90(byte[] src, byte[] dst, int width, int height) {
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                dst[i++] = src[y * width + x];
            }
        }
        int frame = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                dst[i++] = src[frame + y * width + x];
                dst[i++] = src[frame + y * width + x + 1];
            }
        }
        return true;
    }

    @Implementation
    protected static boolean yuv420spRotate180(byte[] src, byte[] dst, int width, int height) {
        int frame = width * height;
        for (int i = 0; i < frame; i++) {
            dst[i] = src[frame - 1 - i];
        }
        for (int i = frame; i < frame * 3 / 2; i += 2) {
            int from = frame * 3 / 2 - 2 - (i - frame);
            dst[i] = src[from];
            dst[i + 1] = src[from + 1];
        }
        return true;
    }

    /** Mirrors an NV21 frame left to right in place. */
    @Implementation
    protected static boolean yuv420Mirror(byte[] yuv, int width, int height) {
        for (int y = 0; y < height * 3 / 2; y++) {
            int row = y * width;
            int step = y < height ? 1 : 2;
            for (int left = 0, right = width - step; left < right; left += step, right -= step) {
                for (int k = 0; k < step; k++) {
                    byte b = yuv[row + left + k];
                    yuv[row + left + k] = yuv[row + right + k];
                    yuv[row + right + k] = b;
                }
            }
        }
        return true;
    }

    /** Starts a recording: the frames fed until stopRecord are kept in a file beside the output. */
    @Implementation
    protected static synchronized boolean startRecord(RecorderParameters parameters) {
        closeRecord();
        try {
            recordFrames = File.createTempFile("record", ".nv21");
            recordOutput = new FileOutputStream(recordFrames);
        } catch (IOException e) {
            return false;
        }
        recordParameters = parameters;
        recordFrameCount = 0;
        return true;
    }

    /** Takes one NV21 frame of the recording's width and height. */
    @Implementation
    protected static synchronized boolean feedRecordYuv(byte[] yuv, int length) {
        int size = recordParameters == null ? 0 : recordParameters.width * recordParameters.height * 3 / 2;
        if (recordOutput == null || yuv == null || yuv.length < size) {
            return false;
        }
        try {
            recordOutput.write(yuv, 0, size);
            recordFrameCount++;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Encodes the frames fed so far into the recording's output path, H.264 in MP4. */
    @Implementation
    protected static synchronized boolean stopRecord() {
        if (recordOutput == null || recordFrameCount == 0) {
            return false;
        }
        RecorderParameters p = recordParameters;
        try {
            recordOutput.close();
        } catch (IOException e) {
            return false;
        }
        recordOutput = null;
        List<String> argv = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-f", "rawvideo",
                "-pix_fmt", "nv21", "-s", p.width + "x" + p.height, "-r",
                String.valueOf(p.frameRate), "-i", recordFrames.getAbsolutePath()));
        if (p.filter != null && p.filter.length() > 0) {
            argv.add("-vf");
            argv.add(p.filter);
        }
        argv.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", p.outputPath));
        return ffmpegRun(argv.toArray(new String[argv.size()])) == 0;
    }

    @Implementation
    protected static synchronized void closeRecord() {
        if (recordOutput != null) {
            try {
                recordOutput.close();
            } catch (IOException e) {
                // the frames are dropped below
            }
            recordOutput = null;
        }
        if (recordFrames != null) {
            recordFrames.delete();
            recordFrames = null;
        }
    }
}
