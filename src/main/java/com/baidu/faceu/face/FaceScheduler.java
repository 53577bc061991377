/*
 * Spreads camera frames across a pool of FaceWorker threads and, on a separate HandlerThread,
 * applies new face templates through FaceProcessor.changeTemplate, but only once no worker is
 * working. initWorkers or startWorkers must run before dispatch, which throws otherwise.
 * postFaceData keeps only the newest undelivered template request, and the busy and processing
 * flags let callers see whether a template change is under way.
 */
package com.baidu.faceu.face;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.faceu.util.FaceProcessor;
import com.baidu.faceu.util.LogUtil;
import com.example.myapp.FaceData;

import java.util.ArrayList;
import java.util.List;

public class FaceScheduler {
    private static final String TAG = FaceScheduler.class.getSimpleName();
    private static FaceScheduler instance;
    /**
     * Set once by startWorkers; later calls are ignored, so the first call fixes the pool size.
     */
    private boolean started = false;
    private boolean busy = false;
    private boolean processing = false;
    private List<FaceWorker> workers = new ArrayList<FaceWorker>();
    private int[] template = new int[12 * 12];
    /**
     * Started in the constructor, so template changes run off the caller's thread.
     */
    private HandlerThread templateThread = new HandlerThread("set_face_template");
    private SchedulerHandler handler;

    private FaceScheduler() {
        templateThread.start();
        handler = new SchedulerHandler(templateThread.getLooper());
    }

    public synchronized static FaceScheduler getInstance() {
        if (null == instance) {
            instance = new FaceScheduler();
        }

        return instance;
    }

    public synchronized void initWorkers() {
        int coreNum = Runtime.getRuntime().availableProcessors();
        LogUtil.log(TAG, "the number of processors is " + coreNum);
        // Uses half the cores, rounded up: 8 cores give 4 workers, 3 give 2, 1 gives 1.
        startWorkers((coreNum + 1) / 2);
    }

    public synchronized void startWorkers(int workerNum) {
        if (!started) {
            for (int i = 0; i < workerNum; i++) {
                FaceWorker worker = new FaceWorker(i);
                workers.add(worker);
                worker.start();
            }
            started = true;
        }
    }

    public void dispatch(byte[] image, int width, int height, int rotation) {
        if (!started) {
            throw new RuntimeException("MyScheduler not init");
        } else {
            FaceWorker worker = selectWorker();
            worker.submit(image, width, height, rotation);
        }
    }

    /**
     * Prefers a worker that is not busy, and among workers with the same busy state picks the
     * longest idle time; ties keep the earlier one. Example: w0 busy, w1 free idle 5, w2 free idle
     * 9 picks w1 and then w2. Returns null only when the list is empty.
     */
    private FaceWorker selectWorker() {
        FaceWorker selectedWorker = null;
        if (workers.size() > 0) {
            selectedWorker = workers.get(0);
            for (int i = 1; i < workers.size(); i++) {
                FaceWorker worker = workers.get(i);
                if (selectedWorker.isBusy() && !worker.isBusy()) {
                    selectedWorker = worker;
                } else if (selectedWorker.isBusy() == worker.isBusy()) {
                    if (selectedWorker.getIdleTime() < worker.getIdleTime()) {
                        selectedWorker = worker;
                    }
                }
            }
        }
        return selectedWorker;
    }

    public synchronized void resetTemplate() {
        // Replaces the template with a fresh zeroed 144-entry array.
        template = new int[12 * 12];
    }

    public synchronized void postFaceData(FaceData faceData) {
        // obtainMessage does not enqueue, so removing what-1 messages first drops any undelivered
        // face data and only the newest is applied.
        Message msg = handler.obtainMessage(1, faceData);
        handler.removeMessages(1);
        handler.sendMessage(msg);
    }

    public boolean isProcessing() {
        return processing;
    }

    private boolean allWorkersIdle() {
        for (FaceWorker worker : workers) {
            if (worker.isWorking()) {
                return false;
            }
        }

        return true;
    }

    public boolean isBusy() {
        return busy;
    }

    private class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    FaceData data = (FaceData) msg.obj;
                    if (null != data) {
                        // busy is cleared once the template is changed, but processing stays true
                        // until a message with null data is posted.
                        processing = true;
                        busy = true;
                        // wait until no worker is running before handing over the face data
                        while(!allWorkersIdle()){
                            synchronized (FaceWorker.class) {
                                try {
                                    FaceWorker.class.wait(2000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        FaceProcessor.changeTemplate(data.getBmpARGB(), data.getLandMarks(), data.getWidth(),
                                data.getHeight(), data.getConfig());
                        busy = false;
                    } else {
                        processing = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
