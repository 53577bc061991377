/*
 * Maps a FilterType to a Filter built from one of two fragment shaders that sample the external
 * texture. ToneCurve passes each colour channel through smoothstep, and every other type passes
 * colours through unchanged.
 */
package com.baidu.image.birecorder.filter;

import android.content.Context;

import com.baidu.image.birecorder.filter.type.FilterType;

/**
 * Builds the preview and encoder filter for a FilterType: Normal shows the frame as it comes,
 * ToneCurve lifts its contrast with a smoothstep curve.
 */
public class FilterFactory {

    private static final String NORMAL_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * smoothstep(0,1,x) is 3x²−2x³: 0.25 becomes 0.156 and 0.75 becomes 0.844, so darks darken and
     * lights brighten while 0, 0.5 and 1 stay; alpha is kept.
     */
    private static final String TONE_CURVE_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    gl_FragColor = vec4(smoothstep(0.0, 1.0, color.rgb), color.a);\n"
            + "}\n";

    public static Filter createFilter(FilterType type, Context context) {
        // Any type other than ToneCurve, null included, gets the pass-through shader; the program
        // is compiled here, so a GL context must be current.
        return new Filter(type == FilterType.ToneCurve ? TONE_CURVE_SHADER : NORMAL_SHADER);
    }
}
