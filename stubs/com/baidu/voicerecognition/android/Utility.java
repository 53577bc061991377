// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utility {

    /** The kind of a status or error code: 0 for client statuses, else its 0x10000 multiple. */
    public static int getStatusType(int code) {
        return code & 0xF0000;
    }

    /** The first CPU's maximum frequency in kHz, 0 when it cannot be read. */
    public static long getCpuFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
