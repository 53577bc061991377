// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

/** Shows a failed rich media download; nothing is shown here. */
class ShowErrorRunnable implements Runnable {
    final Object listener;

    ShowErrorRunnable(Object listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
