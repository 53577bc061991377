package com.facebook.rebound;

/**
 * Stepping looper allows a client to drive time manually.
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  /**
   * Start the looper. This resets lastTime to zero, but does not advance the spring simulation.
   */
  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  /**
   * Step the simulation forward using the time interval provided. Does nothing and returns false
   * unless the looper has been started and has a spring system. Otherwise returns true if the
   * spring system is idle after the step, in which case the looper can be stopped.
   * @param timeDeltaMillis the time to advance the simulation by
   */
  public boolean step(long timeDeltaMillis) {
    boolean isIdle = false;
    if (mSpringSystem != null && mStarted) {
      long time = mLastTime + timeDeltaMillis;
      mSpringSystem.loop(time);
      mLastTime = time;
      isIdle = mSpringSystem.getIsIdle();
    }
    return isIdle;
  }

  /**
   * Stop the looper. Later calls to step() have no effect until start() is called again.
   */
  @Override
  public void stop() {
    mStarted = false;
  }
}
