/*
 * Tracks one recording: its output and working paths, the chosen encoder, a MediaOutputObject
 * describing the result, and an ordered list of segments. The type-based constructor builds the
 * paths through the buffer-size constructor, then picks an ImageEncoder or an FfmpegEncoder and
 * fills in the output object. createSegment appends a segment whose files are named by index under
 * outputDir and whose offset is the total duration so far. close, discardSegments and cleanup
 * release streams and remove files to different depths.
 */
package com.baidu.image.birecorder.model;

import com.baidu.image.birecorder.encoder.Encoder;
import com.baidu.image.birecorder.encoder.EncoderType;
import com.baidu.image.birecorder.encoder.FfmpegEncoder;
import com.baidu.image.birecorder.encoder.ImageEncoder;
import com.baidu.image.birecorder.util.FileUtils;
import com.baidu.image.utils.FileOperationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;

/**
 * Recording state: output paths, encoder and the recorded segments.
 */
public class RecordSession implements Serializable {

    /**
     * One recorded piece: its file paths, timing, encoding settings and open output streams.
     * Times, streams and flags are transient, so they are lost on serialization.
     */
    public static class Segment implements Serializable {
        public int index;
        /**
         * createSegment sets this to 1.
         */
        public int status = 0;
        public String videoPath;
        public String audioPath;
        public String imagePath;
        public String extraPath;
        public String tempPath;
        public transient long startTime;
        public transient long endTime;
        private int duration;
        public int bitrate;
        public int frameRate;
        public int startOffset;
        public transient FileOutputStream videoStream;
        public transient FileOutputStream audioStream;
        public int type;
        public transient volatile boolean active;
        public transient boolean ready;
        public int queueSize = 10;
        public int startFrame;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void deleteFiles() {
            FileUtils.deleteFile(videoPath);
            FileUtils.deleteFile(audioPath);
            FileUtils.deleteFile(imagePath);
            FileUtils.deleteFile(extraPath);
            FileUtils.deleteFile(tempPath);
        }

        /**
         * While duration is still 0, returns the wall-clock time since startTime; a segment
         * started 10 000 ms ago gives 10000. Once setDuration stores a positive value, that value
         * is returned instead.
         */
        public int getDuration() {
            return duration > 0 ? duration : (int) (System.currentTimeMillis() - startTime);
        }

        /**
         * Flushes, closes and nulls each stream on its own. An IOException is printed and the
         * stream is still nulled, so a second call does nothing.
         */
        public void closeStreams() {
            if (videoStream != null) {
                try {
                    videoStream.flush();
                    videoStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                videoStream = null;
            }
            if (audioStream != null) {
                try {
                    audioStream.flush();
                    audioStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioStream = null;
            }
        }
    }

    private EncoderType type;
    private Orientation orientation;
    private LinkedList<Segment> segments = new LinkedList<Segment>();
    private int frameCount = 0;
    private int duration;
    private String extension = ".mp4";
    private int width = 480;
    private int height = 640;
    private String sessionName;
    private String outputDir;
    private String objPath;
    private String videoPath;
    private String imagePath;
    private String audioPath;
    private int frameLimit;

    /**
     * Package-private so that ClearExtractTask can read it.
     */
    String extractDir;
    /**
     * Set by createSegment; getCurrentSegment fills it from the list when it is null.
     */
    private transient volatile Segment currentSegment;
    private Encoder encoder;
    private MediaOutputObject outputObject;
    private int bufferSize;

    public RecordSession(String sessionName, String outputDir, EncoderType type) {
        // Delegates with bufferSize 1024 so that the paths, directories and outputObject exist
        // before the type-specific setup below.
        this(sessionName, outputDir, 1024);
        // For a type that is neither IMAGE nor FFMPEG, the encoder stays null and the extension
        // stays .mp4.
        outputObject.setExtension(".mp4");
        // IMAGE: frames go to the extract directory as .jpg, audio goes separately to audioPath,
        // and segment files take the .aac extension.
        if (type == EncoderType.IMAGE) {
            this.encoder = new ImageEncoder(this);
            outputObject.setExtension(".jpg");
            outputObject.setFramesPath(getExtractDir());
            outputObject.setStreamCount(1);
            outputObject.setAudioCodec("aac");
            outputObject.setAudioPath(getAudioPath());
            this.extension = ".aac";
        }
        // FFMPEG: output is a single .mp4 at videoPath.
        if (type == EncoderType.FFMPEG) {
            this.encoder = new FfmpegEncoder(this);
            outputObject.setExtension(".mp4");
            outputObject.setVideoPath(getVideoPath());
            outputObject.setStreamCount(1);
            outputObject.setAudioCodec("aac");
            this.extension = ".mp4";
        }
        this.type = type;
    }

    public RecordSession(String sessionName, String outputDir, int bufferSize) {
        this.sessionName = sessionName;
        this.outputDir = outputDir;

        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The extract and audio directories sit under the process directory for sessionName, apart
        // from outputDir.
        extractDir = new File(FileOperationUtils.getVideoProcessDir(this.sessionName), "extract").getAbsolutePath();
        FileOperationUtils.ensureDir(extractDir);
        initAudioPath(sessionName);
        this.bufferSize = bufferSize;
        objPath = this.outputDir + File.separator + this.sessionName + ".obj";
        // videoPath and imagePath are siblings of outputDir, while objPath is inside it. For
        // example, outputDir "/a/s1" gives "/a/s1.mp4", "/a/s1.jpg" and "/a/s1/s1.obj".
        videoPath = this.outputDir + ".mp4";
        imagePath = this.outputDir + ".jpg";
        this.frameLimit = 10000;

        outputObject = new MediaOutputObject();
    }

    private void initAudioPath(String sessionName) {
        File audioDir = new File(FileOperationUtils.getVideoProcessDir(this.sessionName), "audio");
        FileOperationUtils.ensureDir(audioDir.getAbsolutePath());
        // For example, sessionName "s1" gives a path ending in audio/s1.aac.
        audioPath = new StringBuilder().append(audioDir.getAbsolutePath()).append(File.separator).append(sessionName).append(".aac").toString();
    }

    /**
     * Pauses the encoder and zeroes the frame count; the segments are left alone.
     */
    public void reset() {
        encoder.pause();
        frameCount = 0;
    }

    public Encoder getEncoder() {
        return encoder;
    }

    public MediaOutputObject getOutputObject() {
        return outputObject;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setOrientation(Orientation orientationIn) {
        orientation = orientationIn;
    }

    public int getStartFrame() {
        // Start frame of the first segment, or 0 when there are no segments or no current segment.
        return getSegment(0) != null ? getSegment(0).startFrame : 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void finishEncoding() {
        encoder.finish();
    }

    public void incrementFrameCount() {
        frameCount += 1;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public String getExtractDir() {
        return extractDir;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Open segments count their elapsed time. For example, finished segments of 3000 and 2000 ms
     * plus an open one at 1500 ms give 6500.
     */
    public int getTotalDuration() {
        int count = 0;
        if (segments != null) {
            for (Segment s : segments) {
                count += s.getDuration();
            }
        }
        return count;
    }

    /**
     * Closes every segment's streams, deletes their files when destroyAll is true, queues clearing
     * of the extract directory, then empties the list.
     */
    public void close(boolean destroyAll) {
        for (Segment s : segments) {
            if (s != null) {
                s.closeStreams();
                if (destroyAll) {
                    s.deleteFiles();
                }
            }
        }
        new ClearExtractTask(this).execute();

        segments.clear();
    }

    /**
     * Like close(true), but keeps the list and leaves the extract directory untouched.
     */
    public void discardSegments() {
        for (Segment s : segments) {
            if (s != null) {
                s.closeStreams();
                s.deleteFiles();
            }
        }
    }

    public Segment createSegment(int type, int startFrame) {
        Segment segment = new Segment();
        // set before getSegment(0) below, which needs a current segment
        currentSegment = segment;
        // Computed before the segment is added, so earlier segments of 3000 and 2000 ms give
        // startOffset 5000.
        segment.startOffset = getTotalDuration();
        // Equals the number of earlier segments, so the first segment is 0 and files are named 0,
        // 1, 2 and so on.
        segment.index = this.segments.size();
        if (segment.index == 0) {
            segment.startFrame = startFrame;
        } else {
            // Later segments copy the first segment's startFrame; the startFrame argument is used
            // only for index 0.
            segment.startFrame = getSegment(0).startFrame;
        }
        // For example, outputDir "/a/s1", index 2 and extension ".mp4" give "/a/s1/2.mp4",
        // "/a/s1/2.aac" and "/a/s1/2.jpg". In IMAGE sessions videoPath ends in ".aac" as well.
        segment.videoPath = new StringBuilder().append(outputDir).append(File.separator).append(segment.index).append(extension).toString();
        segment.audioPath = new StringBuilder().append(outputDir).append(File.separator).append(segment.index).append(".aac").toString();
        segment.imagePath = new StringBuilder().append(outputDir).append(File.separator).append(segment.index).append(".jpg").toString();
        segment.active = true;
        segment.type = type;
        segment.startTime = System.currentTimeMillis();
        segment.status = 1;
        segments.add(segment);
        return segment;
    }

    public Segment getCurrentSegment() {
        // Returns the cached segment; otherwise caches and returns the last segment in the list,
        // or null when the list is empty.
        if (currentSegment != null) {
            return currentSegment;
        }
        if (segments != null && segments.size() > 0) {
            currentSegment = segments.get(segments.size() - 1);
        }
        return currentSegment;
    }

    public Segment getSegment(int index) {
        // Returns null when there is no current segment or the index is past the end of the list.
        return currentSegment != null && index < segments.size() ? segments.get(index) : null;
    }

    /**
     * Unlike close, deletes all of outputDir, segment files included, and keeps the list and the
     * extract and audio directories.
     */
    public void cleanup() {
        if (segments != null) {
            for (Segment s : segments) {
                s.closeStreams();
            }
        }
        FileUtils.deleteRecursively(outputDir);
    }

    public LinkedList<Segment> getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        // Prints the count, then one "path:duration" line per segment from the stored duration
        // field, which reads 0 for segments still open.
        StringBuffer stringBuffer = new StringBuffer();
        if (segments != null) {
            stringBuffer.append("[" + segments.size() + "]");
            for (Segment s : segments) {
                stringBuffer.append(s.videoPath + ":" + s.duration + "\n");
            }
        }
        return stringBuffer.toString();
    }
}
