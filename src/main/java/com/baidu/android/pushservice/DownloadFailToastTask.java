/*
 * Runnable that shows a long toast, centered on screen, whose fixed text embeds the authority part
 * of the given URL, using the owning handler's context.
 */
package com.baidu.android.pushservice;

import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

class DownloadFailToastTask implements Runnable {

    final PushServiceReceiver.RichMediaHandler owner;

    final String url;

    DownloadFailToastTask(PushServiceReceiver.RichMediaHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(owner.context, (new StringBuilder()).append("\u4e0b\u8f7d\u5bcc\u5a92\u4f53").append(Uri.parse(url).getAuthority()).append("\u5931\u8d25").toString(), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
