/*
 * Static OpenGL ES 2.0 helpers for building shader programs and textures. createProgramFromRaw
 * reads two raw resources as text and passes them to createProgram. createProgram compiles each
 * source through loadShader, links the two shaders and returns the program handle, or 0 when
 * compiling or linking fails. The texture helpers generate and configure one texture each.
 * checkGlError turns a pending GL error into a RuntimeException, and every GL call here needs a
 * current GL context on the calling thread.
 */
package com.baidu.image.birecorder.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtil {
    private static final String TAG = "GlUtil";

    /**
     * Helper function to construct a gl program.
     */
    public static int createProgramFromRaw(Context context, @RawRes int vResId, @RawRes int fResId) {
        String vertexSource = readRawResource(context, vResId);
        String fragmentSource = readRawResource(context, fResId);
        return createProgram(vertexSource, fragmentSource);
    }

    /**
     * Helper function to construct a program.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // Stays 0 unless linking succeeds, so callers detect compile and link failures by testing
        // for 0; checkGlError can still throw on other GL errors.
        int program = 0;
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // The fragment shader is compiled only after the vertex shader succeeds; a failed vertex
        // compile returns 0 straight away.
        if (vertexShader != 0) {
            int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (pixelShader != 0) {
                int shaderProgram = GLES20.glCreateProgram();
                checkGlError("glCreateProgram");
                if (shaderProgram == 0) {
                    Log.e(TAG, "Could not create program");
                }
                GLES20.glAttachShader(shaderProgram, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(shaderProgram, pixelShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(shaderProgram);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // On link failure the info log is written out and the program is deleted, which
                // leaves program at 0.
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e(TAG, "Could not link program: ");
                    Log.e(TAG, GLES20.glGetProgramInfoLog(shaderProgram));
                    GLES20.glDeleteProgram(shaderProgram);
                } else {
                    program = shaderProgram;
                }
                // The shaders are deleted in both outcomes. GL only marks an attached shader for
                // deletion, so a linked program keeps working.
                GLES20.glDeleteShader(pixelShader);
            }
            GLES20.glDeleteShader(vertexShader);
        }
        return program;
    }

    /**
     * Helper function to compile a shader.
     */
    public static int loadShader(int shaderType, String source) {
        // Returns 0 when compilation fails, after logging the shader info log and deleting the
        // shader object.
        int shader = 0;
        int result = GLES20.glCreateShader(shaderType);
        // Throws here if glCreateShader raised an error, for example on an invalid shaderType.
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(result, source);
        GLES20.glCompileShader(result);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(result, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + shaderType + ":");
            Log.e(TAG, " " + GLES20.glGetShaderInfoLog(result));
            GLES20.glDeleteShader(result);
        } else {
            shader = result;
        }
        return shader;
    }

    /**
     * create texture with target
     */
    public static int createTexture(int target, @Nullable Bitmap bitmap, int minFilter, int magFilter, int warpS, int warpT) {
        // Generates one texture name, binds it to target, sets filtering and wrap modes on that
        // target, and returns the name while it is still bound.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        // Bind the texture handle to the given target.
        GLES20.glBindTexture(target, textures[0]);
        checkGlError("glBindTexture " + textures[0]);
        // Configure min/mag filtering, i.e. what scaling method do we use if what we're rendering
        // is smaller or larger than the source image, and the wrap mode.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, warpS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, warpT);
        // Load the bitmap into the GL_TEXTURE_2D texture.
        if (bitmap != null) {
            GLUtils.texImage2D(/*target*/GLES20.GL_TEXTURE_2D, /*level*/0, bitmap, /*border*/0);
        }
        // Errors from the parameter calls and from the upload are checked together at this point.
        checkGlError("glTexParameter");
        return textures[0];
    }

    /**
     * Uses the same settings as createTextureFromBitmap but uploads no pixels, giving a texture
     * name to fill later.
     */
    public static int createEmptyTexture(int target) {
        return createTexture(target, null, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Helper function to create a texture from a Bitmap.
     */
    public static int createTextureFromBitmap(int target, Bitmap bmp) {
        return createTexture(target, bmp, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    public static void checkGlError(String op) {
        // glGetError reports one error flag per call, so any further queued errors surface at
        // later checks.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Converts a float array to a FloatBuffer.
     */
    public static FloatBuffer toFloatBuffer(float[] array) {
        // Four bytes per float. The buffer is direct and in native order so GL can read it, and
        // its position is reset to 0 so reads start at the first element.
        ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(array);
        fb.position(0);
        return fb;
    }

    /**
     * Joins the lines with '\n', so non-empty input always ends with a newline and an empty
     * resource gives "". Returns null if reading fails; the reader is closed in every case.
     */
    public static String readRawResource(final Context context, @RawRes final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String nextLine;
        final StringBuilder body = new StringBuilder();
        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
        return body.toString();
    }
}
