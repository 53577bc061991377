package com.baidu.image.presenter;

class PostFlipRunnable implements Runnable {
    final CardFlipRunnable presenter;

    PostFlipRunnable(CardFlipRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Runs switchState on the holder with true.
        FaceUMainPresenter.switchState(this.presenter.holder, true);
    }
}
