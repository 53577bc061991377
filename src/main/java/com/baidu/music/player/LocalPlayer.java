package com.baidu.music.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

import java.io.IOException;

public class LocalPlayer {
    private static final String TAG = "LocalPlayer";
    /**
     * States kept in mStatus; they record the last call made, not a state read back from the
     * player.
     */
    private final static int NOT_STARTED = 0;
    private final static int STOPPED = 1;
    private final static int PLAYING = 2;
    private final static int PAUSED = 3;
    /**
     * Replaced by a new instance in mErrorListener, so holding a separate reference to it can
     * leave that reference pointing at a released player.
     */
    AudioPlayer mMediaPlayer = new AudioPlayer();
    /**
     * True only after a successful synchronous prepare or the async onPrepared callback; cleared
     * by reset, release and errors.
     */
    boolean mIsInitialized = false;
    /**
     * Set by the error callback and cleared only by reset.
     */
    boolean mHasError = false;
    private Context mContext;
    private int mStatus = NOT_STARTED;
    OnPreparedListener mOnPreparedListener;
    OnErrorListener mOnErrorListener;
    OnCompletionListener mOnCompletionListener;

    public LocalPlayer(Context context) {
        mContext = context;
        mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK); // Set CPU to keep working while lock screen
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        mOnPreparedListener = preparedListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        mOnErrorListener = errorListener;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener) {
        mOnCompletionListener = completionListener;
    }

    public void setDataSource(String path) {
        try {
            // reset first clears the previous source and both flags before the new source is
            // attached.
            reset();
            // Preparation here is synchronous, so the prepared callback is cleared and
            // mOnPreparedListener is not notified on this path.
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);

            if (path.startsWith("content://")) {
                mMediaPlayer.setDataSource(mContext, Uri.parse(path));
            } else {
                mMediaPlayer.setDataSource(path);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
        } catch (IOException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalArgumentException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalStateException e) {
            mIsInitialized = false;
            e.printStackTrace();
            return;
        }
        mIsInitialized = true;
    }
    
    /**
     * Async counterpart of setDataSource: mIsInitialized becomes true only when mPreparedlistener
     * fires. An IllegalStateException is printed and leaves the flag false, as reset already
     * cleared it.
     */
    private void setDataSourceAsync(String path) {
		LogUtil.d(TAG,"+++setDataSourceAsync,path:" + path);
		try {
			reset();
			mMediaPlayer.setOnPreparedListener(mPreparedlistener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			if (path.startsWith("content://")) {
				mMediaPlayer.setDataSource(mContext, Uri.parse(path));
			} else {
				mMediaPlayer.setDataSource(path);
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.prepareAsync();
		} catch (IOException ex) {
			mIsInitialized = false;
			return;
		} catch (IllegalArgumentException ex) {
			mIsInitialized = false;
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void reset() {
        mIsInitialized = false;
        mHasError = false;
        try {
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The state becomes PLAYING even if the player threw, so mStatus can differ from the
        // player's actual state.
        mStatus = PLAYING;
    }

    public void pause() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mStatus = PAUSED;
    }

    public void resume() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mStatus = PLAYING;
    }

    public void stop() {
        try {
            // stop is only called while playing; a paused player keeps its position, but mStatus
            // still becomes STOPPED, so position() then reports 0.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
        }
        mStatus = STOPPED;
    }

    /**
     * Stops playback and clears the initialized flag; the same AudioPlayer stays in use and can
     * take a new source through setDataSource.
     */
    public void release() {
        stop();
        mIsInitialized = false;
    }

    public void prepare() throws IllegalStateException, IOException {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepare();
        }
    }
    
    public void prepareAsync() throws IllegalStateException, IOException {
        if (mMediaPlayer != null) {
        	mMediaPlayer.prepareAsync();
        }
    }

    public boolean isPlaying() {
        boolean result = false;
        try {
            result = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int duration() {
        // Returns -1 while no source is prepared or after an error.
        if (!mHasError && isInitialized()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    public int position() {
        if (mHasError) {
            return -1;
        }
        // Reports 0 after stop instead of querying the player.
        if (mStatus == STOPPED) {
            return 0;
        }
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int seek(int whereto) {
        if (mHasError) {
            return -1;
        }
        try {
            mMediaPlayer.seekTo(whereto);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Returns the requested position even if seekTo threw; -1 is returned only after an error.
        return whereto;
    }

    public void setVolume(float vol, float vol2) {
        mMediaPlayer.setVolume(vol, vol2);
    }

    public void setSessionId(int sessionId) {
        if (mMediaPlayer == null){
            LogUtil.d(TAG, "the mMediaPlayer is null ,can't set sessionid");
        } else {
            mMediaPlayer.setAudioSessionId(sessionId);
        }
    }

    public int getSessionId() {
        int sessionId = 0;
        try {
            // Below Gingerbread no session id is read and 0 is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sessionId = mMediaPlayer.getAudioSessionId();
            }
        } catch (IllegalStateException localIllegalStateException) {
            localIllegalStateException.printStackTrace();
        }
        return sessionId;
    }

    AudioPlayer.OnCompletionListener mCompletionListener = new AudioPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(AudioPlayer player) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };
    
    AudioPlayer.OnPreparedListener mPreparedlistener = new AudioPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(AudioPlayer player) {
			// Marks the player ready before notifying the client, so isInitialized() already
			// returns true inside its onPrepared.
			mIsInitialized = true;
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared();
			}
		}
	};

    AudioPlayer.OnErrorListener mErrorListener = new AudioPlayer.OnErrorListener() {
        @Override
        public boolean onError(AudioPlayer player, int what, int extra) {
            // Set first, so duration, position and seek return -1 from here on even though a new
            // player is installed.
            mHasError = true;
            try {
                mIsInitialized = false;
                mMediaPlayer.reset();
                mMediaPlayer.release();
                //reset the MediaPlayer
                mMediaPlayer = new AudioPlayer();
                // The replacement gets the same wake mode as in the constructor but has no
                // listeners or source until setDataSource runs again.
                mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            //error was handled
            if (mOnErrorListener != null) {
                // The client's return value is passed back to AudioPlayer; without a client
                // listener true is returned.
                return mOnErrorListener.onError(what, extra);
            }
            return true;
        }
    };

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
