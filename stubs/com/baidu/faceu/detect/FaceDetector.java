// Stand-in for the native face detector (com.baidu.faceu.detect), which no registry serves; the
// faceu packages beside it are the project's own. Without its native library no face is found:
// the face data keeps the landmarks it had.
package com.baidu.faceu.detect;

import com.example.myapp.FaceData;

public class FaceDetector {

    public static void detect(FaceData data) {
    }
}
