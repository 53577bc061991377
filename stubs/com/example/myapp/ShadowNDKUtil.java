// Stand-in for the native face-effect libraries "faceu" and "FaceSDK" behind NDKUtil, which are
// not rebuilt here. Under Robolectric (src/test/resources/robolectric.properties names this
// shadow) the class's loadLibrary calls do nothing and every native call leaves its arrays as
// they are and answers 0 (or null).
package com.example.myapp;

import org.robolectric.annotation.Implements;

@Implements(value = NDKUtil.class, isInAndroidSdk = false)
public class ShadowNDKUtil {
}
