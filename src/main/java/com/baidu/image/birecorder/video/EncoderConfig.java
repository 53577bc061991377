/*
 * Holds fixed size, bit rate and output file for an encoder, plus a settable shared EGL context
 * and rotation. A rotation of 0 counts as portrait; any other value counts as landscape.
 */
package com.baidu.image.birecorder.video;

import android.opengl.EGLContext;

import java.io.File;

public class EncoderConfig {
  final int width;
  final int height;
  final int bitRate;
  final File outputFile;
  EGLContext sharedContext;
  int rotation = 0;

  public EncoderConfig(File file, int width, int height,
      int bitRate) {
    this.outputFile = file;
    this.width = width;
    this.height = height;
    this.bitRate = bitRate;
  }

  public void setSharedContext(EGLContext sharedContext) {
    this.sharedContext = sharedContext;
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public boolean isPortrait(){
    return rotation == 0;
  }
}
