/*
 * Handles the music SDK's authorization-finished callback by writing the returned status code to
 * the debug log under a fixed tag.
 */
package com.baidu.image.music;

import android.util.Log;

import com.baidu.music.interfaces.OAuthInterface;

class AuthorizeFinishListener implements OAuthInterface.onAuthorizeFinishListener {

    final BaiduMusicManager manager;

    AuthorizeFinishListener(BaiduMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthorizeFinish(int i) {
        Log.d("BaiduMusicConfig", " onAuthorizeFinish status = " + i);
    }
}
