// Stand-in for the native uid encoding of the library "bdimg" behind EncryptUtil, which is not
// rebuilt here. Under Robolectric (src/test/resources/robolectric.properties names this shadow)
// the class's loadLibrary does nothing and encodeUid64 hands the number back as it is: no hidden
// encoding is reproduced.
package com.baidu.image.framework.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = EncryptUtil.class, isInAndroidSdk = false)
public class ShadowEncryptUtil {

    @Implementation
    protected static long encodeUid64(long uid) {
        return uid;
    }
}
