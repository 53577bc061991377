// Stand-in for the native audio engine "audiocore" behind AudioPlayer, which is not rebuilt here.
// Under Robolectric (src/test/resources/robolectric.properties names this shadow) the class's
// loadLibrary does nothing and every native call does nothing and answers 0, false or null, as a
// player that has nothing loaded.
package com.baidu.util.audiocore;

import org.robolectric.annotation.Implements;

@Implements(value = AudioPlayer.class, isInAndroidSdk = false)
public class ShadowAudioPlayer {
}
