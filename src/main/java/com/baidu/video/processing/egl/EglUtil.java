/*
 * Drains every queued EGL error, logging each in hex with the caller's label, then throws one
 * RuntimeException if any were found.
 */
package com.baidu.video.processing.egl;

import android.opengl.EGL14;
import android.util.Log;

public class EglUtil
{

	public static void checkError(String tag)
	{
		boolean error = false;
		int errorCode;
		while ((errorCode = EGL14.eglGetError()) != EGL14.EGL_SUCCESS)
		{
			error = true;
			Log.e("TAG", tag + ": EGL error: 0x" + Integer.toHexString(errorCode));
		}
		if (error)
		{
			throw new RuntimeException("EGL error encountered (see log)");
		}
	}
}
