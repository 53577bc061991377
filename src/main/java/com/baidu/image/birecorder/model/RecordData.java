package com.baidu.image.birecorder.model;

import java.util.LinkedList;

/**
 * The parts of one recording as the progress bar shows them, and the joined output's path.
 */
public class RecordData {

    /**
     * One recorded part. While it records (duration unset) its duration is the time since start.
     */
    public static class RecordSegment {
        public boolean markedForDelete;
        private long startTime = System.currentTimeMillis();
        private int duration = -1;

        public void stop() {
            duration = getDuration();
        }

        public int getDuration() {
            return duration >= 0 ? duration : (int) (System.currentTimeMillis() - startTime);
        }
    }

    private LinkedList<RecordSegment> segments = new LinkedList<RecordSegment>();
    private String outputPath;

    public LinkedList<RecordSegment> getSegments() {
        return segments;
    }

    public RecordSegment getLastSegment() {
        return segments.isEmpty() ? null : segments.getLast();
    }

    public int getTotalDuration() {
        int total = 0;
        for (RecordSegment s : segments) {
            total += s.getDuration();
        }
        return total;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }
}
