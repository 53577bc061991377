/*
 * Opens the camera through the shared controller with the application context, the preview texture
 * and the size. On failure it shows a no-permission toast and sends message 2001 to the view's
 * handler after 3000 ms. On success it sends message 1002 carrying the width and height.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.ar.ARCameraSurfaceView;

import android.graphics.SurfaceTexture;
import android.widget.Toast;

import com.baidu.image.R;

class PermissionCheckTask implements Runnable {

    final ARCameraSurfaceView view;
    final SurfaceTexture texture;
    final int width;
    final int height;

    PermissionCheckTask(ARCameraSurfaceView view, SurfaceTexture surfaceTexture, int width, int height) {
        this.view = view;
        this.texture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        boolean success = ARCameraController.getInstance().open(view.getContext().getApplicationContext(), texture, width, height);
        if (!success) {
            // Cancels a toast still showing from an earlier failure so repeated failures show one
            // message.
            if (view.toast != null) {
                view.toast.cancel();
            }
            view.toast = Toast.makeText(view.getContext(), R.string.camera_has_not_permission, Toast.LENGTH_SHORT);
            view.toast.show();

            view.handler.sendMessageDelayed(view.handler.obtainMessage(2001), 3000L);
        } else {
            view.handler.sendMessage(view.handler.obtainMessage(1002, width, height));
        }
    }

}
