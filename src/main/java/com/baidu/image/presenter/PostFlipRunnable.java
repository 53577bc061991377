package com.baidu.image.presenter;

class PostFlipRunnable implements Runnable {
    final CardFlipRunnable presenter;

    PostFlipRunnable(CardFlipRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Switches the holder's tab icon to the face-change state.
        this.presenter.holder.updateTabIcon(true);
    }
}
