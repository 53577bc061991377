/*
 * Plays audio from a native decoding engine through an Android AudioTrack, and adds a
 * byte-counting scheduler that decides when to insert ads between songs. A source is given with
 * setDataSource, then prepare or prepareAsync runs. Once preparation succeeds, initAudiotrack
 * builds the track and InitAdParm turns the ad policy into byte thresholds. start posts
 * RENDER_START to a private HandlerThread, which loops: it pulls PCM with getRenderBuffer, writes
 * it to the track and counts the bytes in calcAdWhenPlaying. Those byte counters drive
 * getCurrentPosition and the ad signals. Events from native code come in through
 * postEventFromNative to EventHandler, ad events go through advertiseMentHandler, and static
 * download tasks report through downloadTaskHandler to delegates kept in taskDownloadDelegates.
 */
package com.baidu.util.audiocore;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.log.LogHelper;
import com.baidu.util.advertisement.AdvertiseMentAd;
import com.baidu.util.advertisement.AdvertiseMentAnchor;
import com.baidu.util.advertisement.AdvertiseMentNoise;
import com.baidu.util.advertisement.AdvertiseMentPolicy;
import com.baidu.util.advertisement.AdvertiseMentPosition;
import com.baidu.util.advertisement.AdvertiseMentSource;
import com.baidu.util.advertisement.AdvertiseMentSourceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AudioPlayer{
    private static final String TAG = "AudioPlayer";

    /**
     * Ad status codes. They are the signal values that formatAdSendSignal writes into the report
     * sent to native code, the status passed to OnAdvertiseMentPlayStatusListener, and the
     * msg.what of messages on advertiseMentHandler.
     */
    public static final int AD_UNKNOWN = 0;
    public static final int AD_WILLPLAY = 1;
    public static final int AD_PREDOWNLOAD = 2;
    public static final int AD_DOWNLOAD = 3;
    public static final int AD_INSERT = 4;
    public static final int AD_PLAYING= 5;
    public static final int AD_FINISHED =6;
    public static final int AD_ALLFINISHED =7;
    public static final int AD_INTERRUPT =8;
    /**
     * AD_MAX has the same value as the highest code, AD_INTERRUPT (8).
     */
    public static final int AD_MAX =8;

    /**
     * Guards taskDownloadDelegates, which is written from postTask, deleteDownloadTask,
     * onTaskStateNotify and the download handler.
     */
    static private Object lock = new Object();
    /**
     * Guards the ad counters and flags that the render thread's calcAdWhenPlaying shares with
     * setAdvertisementPolicy, InitAdParm and resetAdStatus.
     */
    static private Object lockAd = new Object();
    /**
     * playModes
     */
    private static final int PLAYMODE_NORMAL = 0;
    /**
     * Chosen by setDataSource(String) when the path's scheme is exactly "rtmp". It gives
     * initAudiotrack a smaller track buffer and a pre-start buffering amount.
     */
    private static final int PLAYMODE_LIVING = 1;

    private static final int FALSE = 0;
    private static final int TRUE = 1;
    private static final int STATE_CHANGED = 0;

    /**
     * Called once from the static block, right after the library is loaded.
     */
    protected static final native void native_init();

    /**
     * Receives a WeakReference to this player. postEventFromNative later dereferences it and drops
     * events once the player has been collected.
     */
    protected final native void native_setup(Object player_this);

    static{
        // The library has to be loaded before native_init or any other native method runs. If it
        // cannot be found, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("audiocore");
        native_init();
    }

    public static String log_PathString= "";

    static final LogHelper logHelper = new LogHelper(TAG);

    /**
     * Network state code shared by all players: 0 no network, 1 unknown, 2 Wi-Fi, 3 2G, 4 3G or
     * WAP, 5 4G. These are the same values as the NETWORK_TYPE_ constants. connectionReceiver
     * writes it and setUpDownloadTypeByNetType reads it.
     */
    static int mNetState = 1;
    /**
     * When true, states 4 and 5 (3G/WAP/4G) select download type 3 instead of 1 in
     * setUpDownloadTypeByNetType.
     */
    private static boolean mEnableMobileDataP2P = true;
    /**
     * Needed by connectionReceiver and setEnvironmentInfo. While it is null the receiver ignores
     * broadcasts and setEnvironmentInfo does nothing.
     */
    static Context longLifeContext = null;
    /**
     * isRegisterBroadcast makes the receiver register only once. registeredContext remembers which
     * context it was registered on, so unregistering uses that same context even after
     * longLifeContext changes.
     */
    static private boolean isRegisterBroadcast = false;
    static private Context registeredContext = null;


    /**
     * Created lazily, once per process, and shared by every player. Its Looper decides which
     * thread runs the download delegates.
     */
    private static Handler downloadTaskHandler = null;

    /**
     * Passes a null Looper, so events go to the calling thread's Looper, or to the main Looper
     * when that thread has none.
     */
    public AudioPlayer() {
        this(null);
    }

    /**
     * Returns the cpu usage of this process as reported by "top".
     */
    public int getCpuUsageStatus() {
        // Returns the CPU percentage of this process, or 0 when it cannot be found or the command
        // fails.
        java.lang.Process process = null;
        BufferedReader br = null;
        String usage = null;

        // Rows of the top output are matched by the text of this process id at the start of the
        // line.
        int iPid = android.os.Process.myPid();
        try {
            // Runs a single top iteration and reads its standard output line by line.
            process = Runtime.getRuntime().exec("top -n 1");

            br = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while (true) {
                String line = br.readLine();
                if (line == null)
                    break;

                if (line.trim().startsWith(String.valueOf(iPid))) {
                    // Columns are split on any run of whitespace. For a row like "1234 u0_a12 5% S
                    // ..." the third field is "5%".
                    String[] args = line.split("\\s+");
                    // The third column is used first. If it holds no percent sign, the first field
                    // that does hold one is taken.
                    if (args[2].contains("%")) {
                        usage = args[2].trim();
                        break;
                    }
                    for (int i = 0; i < args.length; i++) {
                        if (args[i].contains("%")) {
                            usage = args[i].trim();
                            break;
                        }
                    }

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            try{
                // The process is destroyed and the reader closed in every case. Errors while
                // closing are ignored.
                if (process!=null)
                    process.destroy();
                if (br != null ) {

                    br.close();

                }
            }
            catch(Exception e){

            }
        }
        // The trailing percent sign is dropped, so "5%" becomes "5" and the method returns 5.
        if (usage != null) {
            String pre[] = usage.split("%");
            if (pre.length > 0)
                usage = pre[0];
        }
        return (usage != null) ? Integer.parseInt(usage) : 0;
    }


    /**
     * Stores the context. On the first call with a non-null context it registers
     * connectionReceiver for connectivity changes. Later calls swap longLifeContext but leave the
     * existing registration in place.
     */
    public static void setLongLifeContext(Context context){
        longLifeContext = context;

        if(!isRegisterBroadcast && longLifeContext != null){
            IntentFilter filter=new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registeredContext = longLifeContext;
            registeredContext.registerReceiver(connectionReceiver,filter);
            isRegisterBroadcast = true;
        }
    }


    /**
     * Maps each connectivity broadcast to one of the mNetState codes, then hands the code to
     * native code and re-selects the download type. NetState.getAvailableNetWorkType is called
     * again for each branch that is tested.
     */
    private static BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that arrive after releaseLongLifeContextResource cleared the context are
            // ignored.
            if (longLifeContext == null) {
                return;
            }
            // check internet connection
            if(connectionAvailableCheck(longLifeContext)) {
                if (NetState.getAvailableNetWorkType(longLifeContext)==NetState.TYPE_WIFI) {
                    mNetState = 2;
                }
                else if (NetState.getAvailableNetWorkType(longLifeContext)==NetState.TYPE_2G) {
                    mNetState = 3;
                }
                else if (NetState.getAvailableNetWorkType(longLifeContext)==NetState.TYPE_3G) {
                    mNetState = 4;
                }
                else if (NetState.getAvailableNetWorkType(longLifeContext)==NetState.TYPE_WAP) {
                    // WAP is given the same code as 3G (4), so both follow the mobile-data P2P
                    // setting.
                    mNetState = 4;
                }
                else if (NetState.getAvailableNetWorkType(longLifeContext)==NetState.TYPE_4G) {
                    mNetState = 5;
                }
                else {
                    // A connected network of any other type is reported as 1 (unknown), which
                    // selects download type 1.
                    mNetState  = 1;
                }

            } else {
                // no available network
                mNetState  = 0;
                // With no usable network the state becomes 0, and download type 1 is selected.
                logHelper.info("Network unavaliable.");
            }
            // The native network type is set before the download type is recomputed from the same
            // mNetState.
            setNetType(mNetState);
            setUpDownloadTypeByNetType();
        }

        // Returns false for a null context, a missing ConnectivityManager, no active network, or
        // any exception thrown while querying.
        private boolean connectionAvailableCheck(Context context) {
            try {
                if (context != null) {
                    ConnectivityManager manager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (manager != null) {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        if (info != null) {
                            return info.isAvailable();
                        }
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    };

    /**
     * Does nothing unless a context is set and the receiver is registered. Afterwards a new
     * setLongLifeContext call registers again.
     */
    public static void releaseLongLifeContextResource()
    {
        if(longLifeContext != null && isRegisterBroadcast){

            try{
                // IllegalArgumentException (receiver not registered) is only logged, and the flags
                // are cleared anyway.
                registeredContext.unregisterReceiver(connectionReceiver);
            }catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            isRegisterBroadcast = false;
            registeredContext = null;

            longLifeContext = null;
        }
    }

    /**
     * Chooses the Looper for events in this order: the one given, then the constructing thread's,
     * then the main one. Next it starts the render thread, binds the native side, and makes sure
     * the shared download handler exists. advertiseMentHandler was already created by its field
     * initializer before this body runs.
     */
    public AudioPlayer(Looper looper) {

        if(looper!=null)
        {
            logHelper.debug("AudioPlayer eventlooper out");
            mEventHandler = new EventHandler(this, looper);
        }
        else
        {
            logHelper.debug("AudioPlayer eventlooper null");
            Looper myLooper = null;
            if ((myLooper = Looper.myLooper()) != null) {
                mEventHandler = new EventHandler(this, myLooper);
            }
            else if( (myLooper = Looper.getMainLooper()) != null)
            {
                mEventHandler = new EventHandler(this, myLooper);
            }
            else
                mEventHandler = null;
        }

        // A dedicated render thread, so blocking native reads and AudioTrack writes stay off the
        // event Looper.
        mRenderThread = new RenderHandlerThread("render");
        mRenderThread.start();
        // getLooper blocks until the thread has prepared its Looper. The thread object itself is
        // the Callback that handles RENDER_ messages.
        mRenderhandler = new Handler(mRenderThread.getLooper(), mRenderThread);
        // Runs after mEventHandler exists, so events posted back through postEventFromNative can
        // be delivered.
        native_setup(new WeakReference(this));
        // Only the first call in the process creates the handler, so its Looper is the one of the
        // thread that first builds a player or posts a task.
        CreateDownloadTaskHandler();
    }




    /**
     * Switches Java logging and passes a flag word to native code. Only bit 0x01 is ever set here:
     * enable gives 1, disable gives 0.
     */
    public static void enableGlobalLog(boolean enable ) {
        logHelper.setEnabled(enable);
        int flag = 0;
        if (enable) {
            flag |= 0x01;
        }
        // OR-ing 0x00 leaves the flag unchanged.
        flag |= 0x00;
        flag |= 0x00;
        setPlayerFlag(flag);
    }


    /**
     * Sets up the native cache and device identity. It returns false without side effects for a
     * null or blank path or any negative argument. Otherwise it returns true, even when
     * setEnvironmentInfo skips its work because no long-life context has been set yet.
     */
    public static boolean initP2pEnvironment(String path, int size, int devID_Hi, int devID_Lo) {

        if (path == null || path.trim().equals("") || size < 0 || devID_Hi < 0 || devID_Lo < 0)
            return false;

        // The size is passed on unchanged; the native parameter is named sizeInMB.
        setCacheFolder(path, size);
        setDeviceID(devID_Hi, devID_Lo);

        // devID_Hi also picks the product string, through its top byte in getProductId.
        setEnvironmentInfo(devID_Hi);

        return true;
    }


    /**
     * Uses priority 2, the value of PRI_DOWNLOAD. Returns the native task id; 0 means an empty
     * url, and any non-positive value means no task was created.
     */
    public static int postDownloadTask(String url, OnTaskDownloadDelegate delegate) {
        int priority = 2;
        return postTask(priority, url, delegate);
    }



    /**
     * Uses priority 3, the value of PRI_PREDOWNLOAD. setADDataSource relies on this to pre-fetch
     * ad files without a delegate.
     */
    public static int postPreDownloadTask(String url, OnTaskDownloadDelegate delegate) {
        int priority = 3;
        return postTask(priority, url, delegate);
    }


    /**
     * Returns true only when tid is positive and the native delete reports 1. Only in that case is
     * the task's delegate dropped, so no later notification reaches it.
     */
    public static boolean deleteDownloadTask(int tid) {
        boolean result = true;


        if (tid > 0 && deleteTask(tid) == 1) {
            String key = String.valueOf(tid);
            synchronized(lock){
                // Checked and removed under lock, so it cannot race with postTask or the download
                // handler removing the same key.
                if (taskDownloadDelegates.containsKey(key)) {
                    taskDownloadDelegates.put(key, null);
                    taskDownloadDelegates.remove(key);
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Stops the current download task.
     */
    public void stopCurrentTask() throws IllegalStateException {
        native_stopCurrentTask();
    }


    public static void setUserAgent(String userAgent)
            throws IllegalArgumentException {

        logHelper.info("setUserAgent:" + userAgent);
        native_setUserAgent(userAgent);
    }


    public static void setPartner(String partner)
            throws IllegalArgumentException {

        logHelper.info("setPartner:" + partner);
        native_setPartner(partner);
    }



    public String getCurFilePathString()
            throws IllegalStateException {

        return  native_getCurFilePathString();
    }


    /**
     * Applies the new setting at once, using the last known mNetState.
     */
    public static void enableMobileDataP2P(boolean enable) {
        logHelper.info("enableMobileDataP2P:" + enable);
        mEnableMobileDataP2P = enable;

        setUpDownloadTypeByNetType();
    }


    public static void setDownloadTaskTimeout(int iTaskTimeout) {
        logHelper.info("setDownloadTaskTimeout:" + iTaskTimeout);
        native_setDownloadTaskTimeout(iTaskTimeout);
    }





    /**
     *@param context the Context to use when resolving the Uri
     *@param uri the content:// URI to play
     */

    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        logHelper.debug("setDataSource start ");
        // Paths with no scheme or a file scheme go straight to the String overload. Only other
        // schemes, such as content, are opened through the ContentResolver.
        String scheme = uri.getScheme();
        if( scheme == null || scheme.equals("file") ) {
            setDataSource(uri.getPath());
            return;
        }
        // Declared outside the try so the finally block can close it on every path.
        AssetFileDescriptor fd = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            fd = resolver.openAssetFileDescriptor(uri, "r");
            // A null descriptor ends the method without setting any source.
            if (fd == null) {
                logHelper.debug("setDataSource end fd=null");
                return;
            }
            // a negative declared length means the descriptor covers the whole file
            if (fd.getDeclaredLength() < 0) {
                setDataSource(fd.getFileDescriptor());
            } else {
                setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            // The finally block still closes the descriptor after this return. The native
            // setDataSource has already been given the descriptor by then.
            return;
        } catch (SecurityException ex) {
            // Both failures fall through to passing the URI string to native code instead of
            // failing.
            logHelper.info("Couldn't open file on client side, trying server side");
        } catch (IOException ex) {
            logHelper.info("Couldn't open file on client side, trying server side");

        } finally {
            if (fd != null) {
                fd.close();
            }
        }
        // The String overload also decides the play mode from the scheme and resets mAdReport.
        setDataSource(uri.toString());
        logHelper.debug("setDataSource end ");
    }


    /**
     * Resets the ad report, picks normal or live mode from the scheme, and hands the path to
     * native code. If an ad insertion was armed, it sends AD_WILLPLAY and then clears the ad
     * state, so the armed insertion is used up by this new source.
     */
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, IllegalStateException {
        // report and sendSingal
        mAdReport = new AdvertiseMentInfoReport();
        if(mAdReport!=null)
        {
            mAdReport.singal = 0;
            mAdReport.curIndex  = 0;
            mAdReport.timerAbsoluteSumMs = 0;
        }
        logHelper.info("setDataSource path" +path);
        String  cmpstr = new String("rtmp");
        if(path!=null)
        {
            String sub[] = path.split(":", 4);
            if( sub[0] != null)
            {
                logHelper.info("setDataSource sub[0]"+ sub[0]);
                int  mcmpUrl = cmpstr.compareTo(sub[0]);
                if(mcmpUrl==0)
                {
                    mPlayMode = PLAYMODE_LIVING;
                }
                else
                    mPlayMode = PLAYMODE_NORMAL;
                logHelper.info("setDataSource cmpurl result "+mcmpUrl);
            }
        }
        // The native source is set before the ad signal, so the signal refers to the new track.
        native_setDataSource(path);
        if(mAdWillPlayValid)
        {
            formatAdSendSignal(AD_WILLPLAY);
            logHelper.info("setDataSource normal mAdWillPlayValid=true");
            // Clears mAdWillPlayValid and re-arms the one-shot signals, so later data sources do
            // not repeat the WILLPLAY.
            resetAdStatus();
        }
    }




    public void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException {
        // Offset 0 and a length of Integer.MAX_VALUE stand for the whole file.
        setDataSource(fd, 0, 2147483647L);
    }
    /**
     *@param fd the FileDescriptor for the file you want to play
     *@param offset the offset into the file where the data to be played starts, in bytes
     *@param length the length in bytes of the data to be played
     */
    public native void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException;


    /**
     * Flattens anchors and their ads into the parallel arrays of a new mAdInfos. Anchor i's ads
     * take a contiguous run of ad indices, in anchor order. A null source or media url clears
     * mAdInfos and returns before any counter is reset.
     */
    public void setDataSource(AdvertiseMentSource source)
            throws IllegalStateException{

        if(source==null || source.mediaUrl == null )
        {
            mAdInfos =  null;
            return;
        }
        mAdInfos = new AdvertiseMentInfos();
        mAdInfos.mediaUrl = source.mediaUrl;
        mAdInfos.mediaDuration = source.mediaDuration;
        int  numsOfAd =0;
        int  i=0,j=0;
        if(mAdInfos != null)
        {

            // Finds the first anchor with a non-null ad list and hands its list to every anchor
            // whose list is null or empty. The caller's anchor objects are changed in place and
            // end up sharing that one list. Example: A has 2 ads, B null, C empty. Then j=0 adds
            // 2; j=1 assigns A's list and adds 2; j=2 adds 0, assigns and adds 2, for numsOfAd =
            // 6.
            if(source.anchorList!=null)
            {
                for(i=0; i<source.anchorList.size(); i++){
                    AdvertiseMentAnchor anchor  = source.anchorList.get(i);
                    if(anchor.adList!=null)
                    {
                        // anchors without ads reuse the ads of the first anchor that has some
                        List<AdvertiseMentAd> adlistcur = anchor.adList;
                        for(j=0; j<source.anchorList.size(); j++){
                            anchor  = source.anchorList.get(j);
                            if(anchor.adList!=null)
                            {
                                numsOfAd+=  anchor.adList.size();
                            }
                            if(adlistcur!=null && (anchor.adList == null || (anchor.adList != null && anchor.adList.size() == 0)))
                            {
                                anchor.adList = adlistcur;
                                source.anchorList.set(j, anchor);
                                numsOfAd +=anchor.adList.size();
                            }
                        }
                        // Only the first anchor with a list drives the filling; the outer loop
                        // stops here.
                        break;
                    }
                }
            }
            // With no ads at all, a pending one-off insertion is dropped instead of being carried
            // to the next source.
            if(numsOfAd==0 && mIsInsertImmediatelyOnce) {
                mIsInsertImmediatelyOnce =false;
                logHelper.warn("setDataSource no ad but need insert at fisrt play");
            }
            // With zero ads the per-ad byte arrays keep whatever a previous source left in them.
            if(numsOfAd>0)
            {
                mAdMultiAdDurationSize =  new long[numsOfAd];
                mAdMultiAbsoluteDurationSize =  new long[numsOfAd];
            }

            // An absent or empty anchor list sends the else branch, which leaves the anchor and ad
            // arrays unset.
            if(source!=null &&  source.anchorList !=null &&  source.anchorList.size() > 0 && mAdInfos !=null)
            {
                mAdInfos.anchorNums = source.anchorList.size();
                mAdInfos.anchorPos =  new int[mAdInfos.anchorNums];
                mAdInfos.anchorTime =  new int[mAdInfos.anchorNums];
                mAdInfos.anchorNumsOfAd = new int[mAdInfos.anchorNums];
                mAdInfos.adNums =  numsOfAd ;

                mAdInfos.adId = new int[mAdInfos.adNums];
                mAdInfos.adurl =  new String[mAdInfos.adNums];
                mAdInfos.adDuration = new int[mAdInfos.adNums];
                // Running index into the flattened ad arrays. In the A/B/C example, A's ads land
                // at 0–1, B's at 2–3 and C's at 4–5, the layout multiAdFindBestAdIndex counts
                // over.
                int kAd = 0;
                for(i=0; i<source.anchorList.size(); i++){
                    AdvertiseMentAnchor anchor  =source.anchorList.get(i);
                    mAdInfos.anchorPos[i] = anchor.position.pos;
                    mAdInfos.anchorTime[i] = anchor.position.time;

                    if(anchor.adList != null && anchor.adList.size() > 0  )
                    {
                        mAdInfos.anchorNumsOfAd[i] = anchor.adList.size();
                        for(j=0; j<anchor.adList.size(); j++){
                            AdvertiseMentAd ad =new AdvertiseMentAd();
                            ad = anchor.adList.get(j);
                            mAdInfos.adurl[kAd]  = ad.url;
                            mAdInfos.adDuration[kAd] = ad.duration;
                            mAdInfos.adId [kAd]= ad.id;
                            kAd++;
                        }

                    }
                }

            }
            else
            {
                // No anchors means no ads are counted, and the per-ad arrays stay null.
                mAdInfos.anchorNums = 0;
                mAdInfos.adNums = 0;
            }
            logHelper.debug("policy NumsOfAd NumsOfAnchor ("+numsOfAd+","+mAdInfos.anchorNums+")");


            if(source!=null &&   source.noiseList !=null &&   source.noiseList.size() > 0 )
            {
                mAdInfos.noiseNums = source.noiseList.size();
                mAdInfos.noiseStartTime =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseEndTime =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseStartPos =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseEndPos =  new int[mAdInfos.noiseNums];

                for(i=0; i<source.noiseList.size(); i++){
                    AdvertiseMentNoise e = new AdvertiseMentNoise();
                    e =  source.noiseList.get(i);
                    mAdInfos.noiseStartTime[i] = e.startTime;
                    mAdInfos.noiseEndTime[i] = e.endTime;
                    mAdInfos.noiseStartPos[i] = e.startPos;
                    mAdInfos.noiseEndPos[i] = e.endPos;
                }
            }
            else
            {
                mAdInfos.noiseNums = 0;
            }
            mAdInfos.normalAnchor();
        }

        // The per-source ad counters start again from zero, so calcAdWhenPlaying does not carry
        // anchor or ad positions over from the previous track.
        mAdCurAnchorValid = false;
        mAdReportMessageValid = true;
        mAdTimerSize = 0;
        mAdTimerSizeTmp = 0;
        mAdCurAdIndex = 0;
        mAdCurAdDurationSize = 0;
        mAdAbsoluteDurationSize = 0;
        mAdCurAnchorIndex = 0;
        mAdCurAnchorSize  = 0;

        // The complete ad layout is handed to native code before any signal is sent.
        if(mAdInfos!=null && mAdInfos.mediaUrl != null){
            advertisementSetInfos(mAdInfos);
        }
        // Each source gets a fresh report with signal, index and timer at 0.
        mAdReport =  new AdvertiseMentInfoReport();
        if(mAdReport != null)
        {
            mAdReport.singal  = 0;
            mAdReport.curIndex  = 0;
            mAdReport.timerAbsoluteSumMs  = 0;
        }
        // If an insertion is pending (armed by calcAdWhenPlaying, immediate policy, or one-off)
        // and there are anchors, it signals AD_INSERT at once. It then disables the three one-shot
        // threshold signals so the render thread does not fire them again for this arm.
        if((mAdWillPlayValid ==true || mIsInsertImmediately || mIsInsertImmediatelyOnce) &&   mAdInfos!=null &&  mAdReport != null && mAdInfos.anchorNums > 0)
        {
            logHelper.debug("policy newmedia adplaying SingalInsert ("+mAdCurAdIndex+","+mAdCurAnchorIndex+","+mAdWillPlayValid+","+mIsInsertImmediatelyOnce+")");
            formatAdSendSignal(AD_INSERT);
            mAdSingalPreDownloadValid = false;
            mAdSingalDownloadValid = false;
            mAdSingalInsertValid = false;
        }

        // Tells native code and the listener that an ad is coming. The listener gets the first ad
        // id, or -1 when there are no ads, and position 0.
        if(mAdWillPlayValid ==true || mIsInsertImmediately || mIsInsertImmediatelyOnce){
            formatAdSendSignal(AD_WILLPLAY);
            if(mOnAdvertiseMentPlayStatusListener!=null)
            {
                mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this,AD_WILLPLAY, ((mAdInfos.adId!=null && mAdInfos.adNums > 0)?mAdInfos.adId[0]:-1),0);
            }
        }
        // The one-off request is used up by this source.
        if(mIsInsertImmediatelyOnce)
        {
            mIsInsertImmediatelyOnce = false;
        }
        logHelper.debug(" policy-setdatasource- firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
    }


    /**
     * Gives every existing anchor the same ad list, replacing the previous ads. It pre-downloads
     * each ad url and keeps the task ids for reset to delete. It does nothing unless a
     * setDataSource overload has already created mAdInfos.
     */
    public void setADDataSource(java.util.List<AdvertiseMentAd> adlist)
            throws IllegalStateException{

        if(mAdInfos == null || adlist == null || adlist.size()==0 )
        {
            return;
        }

        logHelper.debug("policy setADDataSource ( adDuration "+adlist.get(0).duration+", adId "+adlist.get(0).id+")");
        if(mTaskIdList == null){
            mTaskIdList =  new ArrayList<Integer>();
        }

        // pre-download the ads
        int downloadTaskid = 0;
        // Only ids above 0 are stored, so failed downloads are not deleted later.
        for(int i=0; i<adlist.size(); i++){
            if((downloadTaskid = postPreDownloadTask(adlist.get(i).url, null))>0){
                mTaskIdList.add(downloadTaskid);
            }
        }

        // One copy of the list per anchor. With 3 anchors and ads [a, b], six entries are laid out
        // as a, b, a, b, a, b.
        int numsOfAd = mAdInfos.anchorNums * adlist.size();
        if(numsOfAd>0)
        {
            mAdMultiAdDurationSize = new long[numsOfAd];
            mAdMultiAbsoluteDurationSize =  new long[numsOfAd];

            mAdInfos.adNums = numsOfAd;
            mAdInfos.adId =  new int[mAdInfos.adNums];
            mAdInfos.adurl = new String[mAdInfos.adNums];
            mAdInfos.adDuration = new int[mAdInfos.adNums];

            int i=0;
            int j=0;
            int kAd = 0;
            for(i=0; i<mAdInfos.anchorNums; i++){
                mAdInfos.anchorNumsOfAd[i] = adlist.size();
                for(j=0; j<adlist.size(); j++){
                    mAdInfos.adurl[kAd]  = adlist.get(j).url;
                    mAdInfos.adDuration[kAd] = adlist.get(j).duration;
                    mAdInfos.adId[kAd] = adlist.get(j).id;
                    kAd++;
                }
            }
        }
        else
        {
            // With no anchors or no ads, both counts drop to zero.
            mAdInfos.anchorNums = 0;
            mAdInfos.adNums = 0;
        }

        // Per-ad byte lengths are only needed when some anchor holds more than one ad. Before a
        // track exists mBytePerSec is 0 and every length is 0; InitAdParm recomputes them at
        // preparation.
        if((mAdInfos!=null)&&(mAdInfos.adNums > mAdInfos.anchorNums)){
            for(int i = 0; i< mAdInfos.adNums; i++ ){
                // Milliseconds are turned into PCM bytes. At 176400 bytes/s a 15000 ms ad is 15000
                // × 176400 / 1000 = 2,646,000 bytes.
                mAdMultiAdDurationSize[i] = (long)mAdInfos.adDuration[i] * mBytePerSec / 1000L;
                logHelper.debug("policy adindex duration(" + i + "," + mAdInfos.adDuration[i] + "," + mAdMultiAdDurationSize[i] + ")");
            }
        }

        // Only the ad part is sent to native code; anchors and noise stay as they were.
        if(mAdInfos.mediaUrl != null ){
            advertisementSetAdInfos(mAdInfos);
        }
        logHelper.debug(" policy-setdatasource= firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
    }

    /**
     * Builds mAdInfos from a flat ad list and a separate list of anchor positions, without
     * grouping ads per anchor, so anchorNumsOfAd is not filled here. The counter reset and the
     * insertion and WILLPLAY signals then follow the same steps as the AdvertiseMentSource
     * overload.
     */
    public void setDataSource(AdvertiseMentSourceInfo source)
            throws IllegalStateException{
        if(source==null || source.mediaUrl == null )
        {
            mAdInfos =  null;
            return;
        }

        mAdInfos = new AdvertiseMentInfos();
        mAdInfos.mediaUrl = source.mediaUrl;
        mAdInfos.mediaDuration = source.mediaDuration;
        int i = 0,  j=0;

        if(mAdInfos!=null)
        {
            // A null or empty ad list gives zero ads; the arrays stay null.
            if(source!=null && source.adList !=null && source.adList.size() > 0  && mAdInfos!=null)
            {
                mAdInfos.adNums = source.adList.size();
                mAdInfos.adId = new int[mAdInfos.adNums];
                mAdInfos.adurl =  new String[mAdInfos.adNums];
                mAdInfos.adDuration = new int[mAdInfos.adNums];
                for(j=0; j<source.adList.size(); j++){
                    AdvertiseMentAd ad =new AdvertiseMentAd();
                    ad = source.adList.get(j);
                    mAdInfos.adurl[j]  = ad.url;
                    mAdInfos.adDuration[j] = ad.duration;
                    mAdInfos.adId [j]= ad.id;
                }
            }
            else
            {
                mAdInfos.adNums = 0;
            }
            // Anchors hold only position and time here. Ad indices are not tied to an anchor.
            if(source!=null && source.anchorList!=null && source.anchorList.size()>0 ){
                mAdInfos.anchorNums = source.anchorList.size();
                mAdInfos.anchorPos =  new int[mAdInfos.anchorNums];
                mAdInfos.anchorTime =  new int[mAdInfos.anchorNums];
                for(i=0; i<source.anchorList.size(); i++){
                    AdvertiseMentPosition anchor  = new AdvertiseMentPosition();
                    anchor =source.anchorList.get(i);
                    mAdInfos.anchorPos[i] = anchor.pos;
                    mAdInfos.anchorTime[i] = anchor.time;
                }
            }
            else
            {
                mAdInfos.anchorNums = 0;
            }

            // With no anchors, a pending one-off insertion is dropped.
            if((mAdInfos.anchorNums ==0 ) && mIsInsertImmediatelyOnce )
            {
                mIsInsertImmediatelyOnce = false;
                logHelper.warn("setDataSource no ad but need insert at fisrt play");
            }


            if(source!=null && source.noiseList!=null && source.noiseList.size()>0)
            {
                mAdInfos.noiseNums = source.noiseList.size();
                mAdInfos.noiseStartTime =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseEndTime =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseStartPos =  new int[mAdInfos.noiseNums];
                mAdInfos.noiseEndPos =  new int[mAdInfos.noiseNums];
                for(i=0; i<source.noiseList.size(); i++){
                    AdvertiseMentNoise e = new AdvertiseMentNoise();
                    e =  source.noiseList.get(i);
                    mAdInfos.noiseStartTime[i] = e.startTime;
                    mAdInfos.noiseEndTime[i] = e.endTime;
                    mAdInfos.noiseStartPos[i] = e.startPos;
                    mAdInfos.noiseEndPos[i] = e.endPos;
                }
            }
            else
            {
                mAdInfos.noiseNums = 0;
            }
            if(mAdInfos!=null){
                mAdInfos.normalAnchor();
            }
        }

        mAdCurAnchorValid = false;
        mAdReportMessageValid = true;
        mAdTimerSize = 0;
        mAdTimerSizeTmp = 0;
        mAdCurAdIndex = 0;
        mAdCurAdDurationSize = 0;
        mAdAbsoluteDurationSize = 0;
        mAdCurAnchorIndex = 0;
        mAdCurAnchorSize  = 0;

        // The layout reaches native code before the signals below refer to it.
        if(mAdInfos!=null && mAdInfos.mediaUrl != null) {
            advertisementSetInfos(mAdInfos);
        }

        mAdReport =  new AdvertiseMentInfoReport();

        if(mAdReport != null)
        {
            mAdReport.singal  = 0;
            mAdReport.curIndex  = 0;
            mAdReport.timerAbsoluteSumMs  = 0;
        }
        // The insertion is signalled only when at least one anchor exists, even if ads are
        // missing.
        if((mAdWillPlayValid ==true || mIsInsertImmediately || mIsInsertImmediatelyOnce) &&  mAdInfos!=null &&   mAdReport != null && mAdInfos.anchorNums > 0)
        {
            logHelper.debug("policy newmedia adplaying SingalInsert ("+mAdCurAdIndex+","+mAdCurAnchorIndex+","+mAdWillPlayValid+","+mIsInsertImmediatelyOnce+")");
            formatAdSendSignal(AD_INSERT);
            mAdSingalPreDownloadValid = false;
            mAdSingalDownloadValid = false;
            mAdSingalInsertValid = false;
        }


        if(mAdWillPlayValid ==true || mIsInsertImmediately || mIsInsertImmediatelyOnce){
            formatAdSendSignal(AD_WILLPLAY);
            if(mOnAdvertiseMentPlayStatusListener!=null)
            {
                mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this,AD_WILLPLAY, ((mAdInfos.adId !=null && mAdInfos.adNums > 0)?mAdInfos.adId [0]:-1),0);
            }
        }

        if(mIsInsertImmediatelyOnce)
        {
            mIsInsertImmediatelyOnce = false;
        }

        logHelper.debug(" policy-setdatasource+ firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
    }




    /**
     * Requests one ad insertion at the start of the next source. The flag is set only while not
     * prepared, so calling it during playback clears it instead. If no policy exists yet, it
     * installs defaults: ads after the 2nd song, songs count after 60 s, every 5 songs, at most
     * every 600 s, with ad progress reported.
     */
    public void playAdOnceImmediately(){
        mIsInsertImmediatelyOnce = (!mIsPrepared);
        logHelper.debug(" policy playAdOnceImmediately mIsInsertImmediatelyOnce:" + mIsInsertImmediatelyOnce);
        // An existing policy is kept, so these defaults apply only when none was set.
        if(mPolicy == null){
            mPolicy = new AdvertiseMentPolicyInline();


            if(mPolicy != null){
                AdvertiseMentPolicy policy=  new AdvertiseMentPolicy();

                policy.firstInsertSongNum  = 2;
                policy.singleSongValidTime = 60;
                policy.singleSongMaxCount  = 5;
                policy.maxTotalTime = 600;
                policy.needCalcAdProgress = true;

                // setAdvertisementPolicy builds a new inline policy, replacing the one just
                // created.
                setAdvertisementPolicy(policy);
            }
        }
    }

    /**
     * Replaces the ad policy and re-arms the scheduler. It first interrupts any ad that is
     * playing. The caller's policy object is changed in place: a validity time of 0 becomes 60,
     * and a maxTotalTime of 0 becomes 60 with immediate insertion. When the player is already
     * prepared, the byte thresholds are recomputed at once.
     */
    public  void  setAdvertisementPolicy(AdvertiseMentPolicy policy){
        logHelper.debug(" policy-setAdvertisementPolicy");
        // Interrupting uses the old policy's counters, so it has to run before mPolicy is
        // replaced.
        checkAdInterrupt();
        synchronized(lockAd){
            // The first-insertion phase is re-enabled only if no ad has played yet.
            if(mAdhavePlayedValid == false)
                mAdFirstInsertValid = true;
            // A null policy turns ad scheduling off; calcAdWhenPlaying then skips all policy
            // checks.
            if(policy == null)
            {
                mAdFirstInsertValid = true;
                mPolicy = null;
                logHelper.debug(" setAdvertisementPolicy is NULL ("+
                        mAdFirstInsertValid+")");
                return;
            }
            logHelper.debug(" policy-setpolicy first validtime Maxsongs volidtimes("+
                    policy.firstInsertSongNum+","+policy.singleSongValidTime+","+
                    policy.singleSongMaxCount+","+policy.maxTotalTime+","+
                    mAdFirstInsertValid+","+mIsInsertImmediatelyOnce+")");
            // With fewer than 2 required songs, there is no separate first-insertion phase.
            if(policy.firstInsertSongNum<2){
                mAdFirstInsertValid = false;
            }
            mPolicy = new AdvertiseMentPolicyInline();
            if(mPolicy == null)return;
            if(policy.singleSongValidTime == 0)  policy.singleSongValidTime = 60;

            // A maxTotalTime of 0 means insert immediately. The interval still becomes 60 s for
            // the threshold arithmetic.
            if(policy.maxTotalTime == 0)
            {
                mIsInsertImmediately = true;
                policy.maxTotalTime = 60;
            }
            else
                mIsInsertImmediately = false;

            mPolicy.bNeedCalcAdProgress = policy.needCalcAdProgress;
            mPolicy.pFirstInsertSongNum = policy.firstInsertSongNum;
            mPolicy.pSingalSongValidTime = policy.singleSongValidTime;
            mPolicy.pSingalSongMaxCount = policy.singleSongMaxCount;
            mPolicy.pMaxTotalTime = policy.maxTotalTime;
            // A first-insertion count of 1 is treated the same as 0.
            if(1==mPolicy.pFirstInsertSongNum)     mPolicy.pFirstInsertSongNum = 0;
            mAdTimerRelativeSize = 0;
            logHelper.debug(" policy-checkpolicy first validtime Maxsongs volidtimes("+
                    mPolicy.pFirstInsertSongNum+","+mPolicy.pSingalSongValidTime+","+
                    mPolicy.pSingalSongMaxCount+","+mPolicy.pMaxTotalTime+","+
                    mAdFirstInsertValid+","+mIsInsertImmediatelyOnce+")");
            // flag
            mPolicy.pFirstInsertSongFinished = false;
            mPolicy.pSingalSongMaxCountCalcValid = true;
            //reset flag
            mPolicy.pSingalSongValidSize = 0;
            mPolicy.pSingalSongValidCount = 0;
            mPolicy.pSingalSongSumSize = 0;
            mPolicy.pSingalSongSumLastSize = 0;
            mPolicy.pSingalAdSumSize = 0;
            mPolicy.pMultiAdSumSize = 0;

            // With neither a first-song count nor a song maximum, the song-count gate opens at
            // once and only total time decides. Otherwise the gate stays closed and the time limit
            // stays 0 until InitAdParm or calcAdWhenPlaying sets them.
            if((mPolicy.pFirstInsertSongNum==0) && (mPolicy.pSingalSongMaxCount==0))
            {
                mAdInsertConditionSingalSongMaxCountIsValid = true;
                mAdTimerRelativeMaxTime = mPolicy.pMaxTotalTime;
            }
            else
            {
                mAdInsertConditionSingalSongMaxCountIsValid = false;
                mAdTimerRelativeMaxTime = 0;
            }

            if(mPolicy.pAdPlayingValid==false)
                mAdhavePlayedValid = false;
            // All three threshold signals and the pending-insert flag are re-armed for the new
            // policy.
            mAdSingalPreDownloadValid = true;
            mAdSingalDownloadValid = true;
            mAdSingalInsertValid = true;
            mAdWillPlayValid = false;

        }
        // Runs outside the synchronized block because InitAdParm takes lockAd itself.
        if(mIsPrepared)
            InitAdParm();
    }



    /**
     * Skips the ad that is playing by seeking to its anchor time. seekTo interrupts the ad and
     * resets its counters before the seek. It does nothing without a policy or while no ad is
     * playing.
     */
    public void bypassCurrentAd() throws IllegalStateException{
        logHelper.debug(" policy BypassCurrentAd ");
        if(mPolicy == null || mPolicy.pAdPlayingValid==false)
            return;
        logHelper.debug(" policy BypassCurrentAd ad is playing, mAdCurAnchorIndex " + mAdCurAnchorIndex);

        if(mAdCurAnchorIndex>=0 && mAdCurAnchorIndex<mAdInfos.anchorNums && mAdInfos.anchorTime!=null)
            seekTo(mAdInfos.anchorTime[mAdCurAnchorIndex]);

    }

    public void prepare() throws IOException, IllegalStateException{
        // Marks the preparation as synchronous, so EventHandler's MEDIA_PREPARED only sets
        // mIsPrepared and does not build the track a second time.
        mIsPrepareAsync = false;
        _prepare();
        // reset the playback state
        mStartPos = 0;
        // Playback counters are reset after the native prepare and before the track is built.
        mAudioTrackSum = 0;
        mAudioTrackSumStart = 0;
        mAudioTrackSumLast = 0;
        mDuration = 0;
        mFadeReferentCount = 0;
        mIsPlaying = false;

        // mIsPrepared stays false when the AudioTrack cannot be created. start, pause and seekTo
        // then do nothing.
        if(onPreparedSuccessInner())
            mIsPrepared = true;
    }

    public void prepareAsync() throws IllegalStateException{
        mIsPrepareAsync = true;
        // Track creation is deferred to the MEDIA_PREPARED event, which calls
        // onPreparedSuccessInner.
        _prepareAsync();

        // reset the playback state

        mStartPos = 0;
        mAudioTrackSum = 0;
        mAudioTrackSumStart = 0;
        mAudioTrackSumLast = 0;
        mDuration = 0;
        mFadeReferentCount = 0;
        mIsPlaying = false;
    }



    /**
     * Builds the AudioTrack from the native render format and sizes its buffer. Normal mode keeps
     * at most half a second, live mode at most a tenth. Example for 44100 Hz stereo 16-bit: 176400
     * bytes/s, and normal max = max(minBuf, 88200). A minBuf of 8192 then gives min(65536, 88200)
     * = 65536, rounded to 66560. An existing track is kept as it is.
     */
    protected void initAudiotrack() throws IllegalStateException {
        // get params from the render interface.
        int nSampleRate = getRenderSampleRate();
        // Stored for reference; the track below uses the local value.
        mSampleRateInHz = nSampleRate;
        int nChannels = getRenderChannels();
        int nCurBitsPerSample = getRenderBitsPerSample();

        int nAudioFormat  =  AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int bytepersec = nSampleRate*nChannels*nCurBitsPerSample/8;
        // Shared by the position, ad and conversion arithmetic. It stays 0 until a track has been
        // set up.
        mBytePerSec =  nSampleRate*nChannels*nCurBitsPerSample/8;
        // let the listener know the render format.
        if(mOnGetRenderFormatListener !=null){
            mOnGetRenderFormatListener.onGetRenderFormat(nSampleRate, nChannels, nCurBitsPerSample, this);
        }
        // Any channel count other than 1 is treated as stereo. The encoding is always 16-bit PCM,
        // whatever bits-per-sample value native code reported.
        nAudioFormat =  ((nChannels==1)?AudioFormat.CHANNEL_OUT_MONO:AudioFormat.CHANNEL_OUT_STEREO);


        int minBufSize = AudioTrack.getMinBufferSize(nSampleRate,  nAudioFormat ,AudioFormat.ENCODING_PCM_16BIT);
        // Non-positive values are error codes. The exception makes onPreparedSuccessInner post
        // MEDIA_ERROR_AUDIOTRACK.
        if(minBufSize<=0)throw new IllegalStateException("minBufSize less than zero");
        logHelper.debug("minBufSize = "+minBufSize);
        // Native code gets the platform minimum, before it is scaled and rounded.
        _setVisualBuffer(minBufSize);
        if(mAudioTrack == null){
            // Holds the same monitor as the render thread's write and _releaseAudiotrack, so a
            // track that is only half built is never written to.
            synchronized(this)
            {
                int maxBufSize = 0;
                int buffing_bytes = 0;
                if(mPlayMode==PLAYMODE_LIVING)
                {
                    if(minBufSize>bytepersec/10)
                        maxBufSize = minBufSize;
                    else
                        maxBufSize = bytepersec/10;
                    // Pre-start buffering is ms × kbps × 1024 / 1000 / 8, with 64 when no stream
                    // info is known. Example: 2000 ms at 64 gives 2000 × 65536 / 1000 / 8 = 16,384
                    // bytes. A time of 0 gives 0.
                    if(mAudioInfo == null || mBuffingTimeMs ==0 )
                        buffing_bytes = mBuffingTimeMs*((64)*1024)/1000/8;
                    else
                        buffing_bytes = mBuffingTimeMs*((mAudioInfo.bitRate)*1024)/1000/8;
                    logHelper.debug("buffing mBuffingTimeMs = "+mBuffingTimeMs);
                    logHelper.debug("buffing_bytes1 = "+buffing_bytes);
                    native_setBuffingBytesBeforeStart(buffing_bytes);
                }
                else
                {
                    if(minBufSize>bytepersec/2)
                        maxBufSize = minBufSize;
                    else
                        maxBufSize = bytepersec/2;
                }

                if(bytepersec>0)
                {
                    // The buffer length measured in fifths of a second of audio, using the
                    // ms-to-bytes ratio: 88200 × 1000 / (176400 × 5) = 100.
                    int emptytimes =   maxBufSize*1000/(bytepersec*5);
                    logHelper.debug("emptytimes = "+emptytimes);
                    _setAudioTrackEmptyTimes(emptytimes);
                }
                // Capped at eight times the platform minimum or at the mode maximum, whichever is
                // smaller.
                minBufSize = minBufSize*8 >maxBufSize?maxBufSize:minBufSize*8;
                logHelper.debug("bytepersec = "+bytepersec);
                logHelper.debug("maxBufSize = "+maxBufSize);
                logHelper.debug("minBufSize = "+ minBufSize);
                // Always rounds up to the next whole KB, adding a full KB when the size is already
                // a multiple: 65536 becomes 66560.
                minBufSize = (minBufSize/1024+1)*1024;
                logHelper.debug("minBufSize = "+ minBufSize);
                logHelper.debug("mPlayMode = "+ mPlayMode);
                // A non-zero session id needs the seven-argument constructor, reached through
                // reflection. Any failure leaves mAudioTrack null and falls back to the
                // constructor without a session.
                if(mSessionID!=0)
                {

                    try{
                        Class audioTrackClass = Class.forName("android.media.AudioTrack");

                        Constructor preConstructor = audioTrackClass.getDeclaredConstructor(  new Class[]{ int.class, int.class, int.class,int.class,int.class,int.class,int.class});
                        mAudioTrack =  (AudioTrack)preConstructor.newInstance(new Object[]{mStreamtype,nSampleRate ,   nAudioFormat, AudioFormat.ENCODING_PCM_16BIT,   minBufSize,  AudioTrack.MODE_STREAM,mSessionID});
                    }
                    catch(NoSuchMethodException e){
                        e.printStackTrace();

                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }

                }
                if(mAudioTrack ==null)
                {
                    mAudioTrack  =  new AudioTrack(mStreamtype,nSampleRate ,
                            nAudioFormat ,
                            AudioFormat.ENCODING_PCM_16BIT, minBufSize,
                            AudioTrack.MODE_STREAM);
                }
                // The buffer size is later subtracted from written bytes to estimate what has
                // really been heard, and it caps the size of render chunks.
                mBufferSize = minBufSize;

                mAudioTrackSumStart = 0;  // nothing has been written to the new track yet.

            }
            // Re-applies the levels last set through setVolumeSys(float, float) to the new track.
            setVolumeSys(mVolumeLeft, mVolumeRight, null);
        }

    }

    /**
     * Resumes playback. It holds the wake lock, starts native decoding, fades in and plays the
     * track if it is not already playing, then restarts the render loop. It does nothing before
     * preparation. mIsPlaying becomes true even without a track, but isPlaying still reports false
     * then.
     */
    public void start() throws IllegalStateException {
        logHelper.debug("start start ");
        if(mIsPrepared == false)
        {
            logHelper.debug("start error not prepared ");
            return;
        }
        stayAwake(true);
        _start();
        logHelper.debug("start start outter");
        // A local copy, because reset or a stop fade may set the field to null on another thread.
        AudioTrack  audiotrack = mAudioTrack;
        if(audiotrack != null)
        {
            //fade in start play
            startFadeInFadeOut(-1 , 0, 0);
            logHelper.debug("audioTrack play begin ");
            try {
                if(android.media.AudioTrack.PLAYSTATE_PLAYING != audiotrack.getPlayState())
                {
                    logHelper.debug("audioTrack play call play ");
                    audiotrack.play();
                }
                else
                    logHelper.debug("audioTrack play not call play ");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            logHelper.debug("audioTrack play end ");
        }
        // Any pending RENDER_START is removed first, so repeated start calls queue only one.
        if(mRenderhandler !=null){
            mRenderhandler.removeMessages(RENDER_START);
            mRenderhandler.sendEmptyMessage(RENDER_START);
        }
        mIsPlaying = true;
        logHelper.debug("start end ");
    }

    public void stop() throws IllegalStateException {
        logHelper.debug("stop start ");
        reset();
        logHelper.debug("stop end ");
    }



    /**
     * Stops the render loop and native decoding. When fading is enabled, the track is paused about
     * half a second later by the fade thread, which then restores full volume. Otherwise it is
     * paused here. It does nothing before preparation.
     */
    public void pause() throws IllegalStateException {
        logHelper.debug("pause start ");
        if(mIsPrepared == false )
        {
            logHelper.debug("pause error not prepared ");
            return;
        }
        // The wake lock is released before any fade starts.
        stayAwake(false);

        if(mRenderhandler !=null)
        {
            mRenderhandler.removeMessages(RENDER_STOP);
            mRenderhandler.sendEmptyMessage(RENDER_STOP);
        }
        // without fading the track is paused right away
        if(mIsEnableFadeInFadeOut==false)
        {
            try{

                AudioTrack  audiotrack = mAudioTrack;
                if(audiotrack  != null)
                {
                    audiotrack.pause();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // fade out, then pause
        startFadeInFadeOut(0 , -1, 1);


        _pause();


        mIsPlaying = false;
        logHelper.debug("pause end ");
    }



    /**
     * Replaces the wake lock with one of the given mode plus ON_AFTER_RELEASE. If the old lock was
     * held, the new one is acquired too. The lock is not reference-counted, so one release frees
     * it however often it was acquired.
     */
    public void setWakeMode(Context context, int mode) {
        logHelper.debug("setWakeMode start ");
        boolean washeld = false;
        // The old lock is released before replacing it; otherwise it would stay held with no
        // reference left to release it.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode|PowerManager.ON_AFTER_RELEASE, AudioPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
        logHelper.debug("setWakeMode end ");
    }

    /**
     * Acquires or releases only when the held state differs. Any exception is logged and not
     * thrown.
     */
    private void stayAwake(boolean awake) {
        try {
            logHelper.debug("stayAwake start ");
            if (mWakeLock != null) {
                if (awake && !mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                } else if (!awake && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }
            mStayAwake = awake;
            logHelper.debug("stayAwake end ");
        } catch (Exception e) {
            logHelper.error(e.toString());
        }
    }

    /**
     * False whenever there is no AudioTrack, even between start and the track being built.
     */
    public boolean isPlaying() {
        boolean ret = false;
        if (mAudioTrack != null)
        {
            ret = mIsPlaying;
        }
        return ret;
    }

    /**
     * Starts an asynchronous seek. Any ad that is playing is interrupted first, even for a
     * negative msec, which does not seek. The target is kept in mStartPosTem and becomes the play
     * position only on MEDIA_SEEK_COMPLETE. If the native seek throws, the previous target is
     * restored and the exception is rethrown.
     */
    public void seekTo(int msec) throws IllegalStateException {
        logHelper.debug("seekTo start "+msec);
        if(mIsPrepared == false)
        {
            logHelper.debug("seekTo error not prepared ");
            return;
        }
        checkAdInterrupt();
        int msecLast = mStartPosTem;
        if(msec>=0)
        {
            mStartPosTem = msec;
            //  The seek is asynchronous, the new position is applied when it completes.
            try{
                _seekTo(msec);
            }
            catch(IllegalStateException e){
                logHelper.error("seekTo error mStartPosTem"+mStartPosTem +"msecLast"+msecLast);
                mStartPosTem = msecLast;
                throw e;
            }
        }
        logHelper.debug("seekTo end ");
    }


    /**
     * Returns -1 when no ad data is loaded and 0 when the id is unknown. With duplicate ids the
     * last match wins.
     */
    public int getAdvertiseMentDuration(int adid)
    {
        int ret = 0;
        if(mAdInfos == null || mAdInfos.adId == null)
        {
            logHelper.debug("getCurrentAdvertiseMentDuration Failed\n");
            return -1;
        }
        for(int i=0; i<mAdInfos.adNums;++i){
            if(mAdInfos.adId[i] == adid)
                ret = mAdInfos.adDuration[i];
        }
        return ret;
    }


    /**
     * The ad's played time is ad bytes × 1000 / byte rate: 352,800 bytes at 176400 bytes/s is 2000
     * ms. The result is 0 before preparation or while the byte rate is unknown, and at least 1
     * otherwise.
     */
    public int getCurrentAdPosition() {
        // the current ad position in ms from the sample rate and the rendered bytes
        int adpositionSumMs = 0;
        if(mIsPrepared == false ) {
            logHelper.debug("getCurrentAdPosition error not prepared ");
            return 0;
        }
        if(mBytePerSec == 0)	 {
            return 0;
        }

        if(mAudioTrack != null) {
            try {
                // Only counted while an ad is actually playing; otherwise the result falls to the
                // minimum of 1.
                if(mPolicy!= null && mPolicy.pAdPlayingValid==true)
                    adpositionSumMs = (int)((mPolicy.pMultiAdSumSize*1000)/(long)mBytePerSec);
            }
            catch(Exception e) {
                logHelper.error(e.toString());
            }
        }

        if(adpositionSumMs<=0)
            adpositionSumMs = 1;
        return adpositionSumMs;
    }

    /**
     * Returns the song position as the seek base plus the audio written since then, minus one
     * track buffer still queued. The result is held between 1 and the duration. While an ad plays
     * with progress reporting on, the ad position is returned instead. The song counter stays
     * still during an ad, because calcAdWhenPlaying rolls it back.
     */
    public int getCurrentPosition() {
        // the current play position in ms from the sample rate and the rendered bytes
        int playposition = 0;
        if(mIsPrepared == false )
        {
            return 0;
        }
        if(mBytePerSec == 0)
        {
            return 0;
        }

        if(mAudioTrack != null) {

            try {
                if(mPolicy!= null && mPolicy.bNeedCalcAdProgress && mPolicy.pAdPlayingValid==true)
                {
                    playposition = (int)((mPolicy.pMultiAdSumSize*1000)/(long)mBytePerSec);
                }
                else
                {
                    // Example: base 30000 ms, 1,000,000 bytes written since the seek, 66560-byte
                    // buffer: (1,000,000 − 66,560) × 1000 / 176400 = 5291, so the result is 35291
                    // ms.
                    long sumByters = mAudioTrackSum  - mAudioTrackSumStart;

                    // The buffer is subtracted only once at least one buffer's worth has been
                    // written, so the position never goes negative early on.
                    if(sumByters>=mBufferSize)
                        sumByters  = sumByters - mBufferSize;
                    playposition = mStartPos + (int) ((sumByters*1000)/mBytePerSec);
                }
            }
            catch(Exception e) {
                logHelper.error(e.toString());
            }
        }

        if(playposition<=0)
            playposition = 1;
        // A position past a known duration is clamped to it. A duration of 0 (not known yet)
        // leaves it unclamped.
        int duration = getDuration();
        if(duration>0 && playposition>duration)
            playposition = duration;

        return playposition;

    }

    /**
     * Only read by initAudiotrack in live mode, so it must be set before preparation.
     */
    public void setBuffingTimeMsBeforeStart(int buffing_time_ms){
        mBuffingTimeMs = buffing_time_ms;
    }

    public void setRefrenceDuration(int duration_ms){
        native_setRefrenceDuration(duration_ms);
    }

    /**
     * Caches the first non-zero native duration. It returns 0 before preparation, and reset clears
     * the cache. A native result of 0 is requested again on the next call.
     */
    public int getDuration() {
        int duration = 0;
        if(!mIsPrepared){
            duration = 0;
        }
        else{
            if(mDuration==0)
                mDuration = native_getDuration();
            duration = mDuration;
        }
        return duration;
    }

    /**
     *Releases resources associated with this AudioPlayer object. It is considered good practice to call this method when you're done with the AudioPlayer object. Note that you cannot use this AudioPlayer object anymore when calling this method.
     */
    public void release() {

        // reset runs first so the render loop and the track are stopped before the render Looper
        // quits and native resources are freed.
        reset();
        logHelper.debug("release start ");
        stayAwake(false);
        // Quitting the Looper ends the render thread. The handler is set to null so later calls
        // skip render messages.
        if (mRenderThread != null) {
            mRenderThread.getLooper().quit();
        }
        mRenderThread = null;
        mRenderhandler = null;
        mOnAdvertiseMentPlayStatusListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnNetWorkErrorListener = null;

        mAdInfos = null;
        mAdReport = null;

        // Native resources are released last, after every Java-side path to them has been cut.
        _release();
        logHelper.debug("release end ");
    }

    /**
     * Posting RENDER_STOP removes queued RENDER_RUN messages on the render thread, which ends the
     * loop after any chunk already in progress.
     */
    private void _stopRenderHandler() {
        if(mRenderhandler != null){
            mRenderhandler.removeMessages(RENDER_STOP);
            mRenderhandler.sendEmptyMessage(RENDER_STOP);
        }
    }

    /**
     * Pauses, flushes, stops and releases the track under the same monitor as the render write, so
     * no chunk is written to a released track. Failures are logged and the field is cleared
     * anyway.
     */
    private void _releaseAudiotrack() {
        synchronized(this)
        {
            if (mAudioTrack != null) {
                try{
                    mAudioTrack.pause();
                    mAudioTrack.flush();
                    mAudioTrack.stop();
                    mAudioTrack.release();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            mAudioTrack = null;
        }
    }

    private void releaseAudiotrack() {
        _stopRenderHandler();
        _releaseAudiotrack();
    }
    /**
     * Restarts the AudioPlayer object to its uninitialized state after calling this method. You must call setDataSource() to initialize the state again.
     */
    public void reset() {
        // Returns the player to its unprepared state. Wake lock and render loop are stopped first,
        // then any fade-out, then native reset. Queued events are dropped, then counters and the
        // track are cleared, any playing ad is interrupted, and pre-download tasks are deleted.
        logHelper.debug("reset start ");
        stayAwake(false);
        _stopRenderHandler();
        // The stop fade takes the track over and sets mAudioTrack to null. The fade thread then
        // releases it after fading, and _releaseAudiotrack below finds nothing left.
        if(mIsPlaying)
            startFadeInFadeOut(0, -1, 3);
        _reset();
        // Pending events and ad messages from the old source are dropped, so no callback reaches
        // the next source's listeners.
        if(mEventHandler!=null)
            mEventHandler.removeCallbacksAndMessages(null);
        if(advertiseMentHandler!=null)
            advertiseMentHandler.removeCallbacksAndMessages(null);
        mStartPos = 0;
        mAudioTrackSumStart = 0;
        mIsPlaying = false;
        mIsPrepared  = false;
        mDuration = 0;
        _releaseAudiotrack();
        // Runs after the ad handler was cleared; the interrupt is signalled directly, not through
        // a message.
        checkAdInterrupt();
        // Deletes the ad pre-download tasks that setADDataSource started.
        if(mTaskIdList != null)
        {
            for(int i =0; i<mTaskIdList.size(); i++)
                deleteDownloadTask(mTaskIdList.get(i));
            mTaskIdList.clear();
        }
        logHelper.debug("reset end ");
    }

    /**
     * Sets the stream type used for the AudioTrack.
     */
    public void setAudioStreamType(int streamtype) {
        // Only tracks created after this call use the new stream type.
        mStreamtype = streamtype;
    }


    /**
     *@return the audio session ID.
     */
    public int getAudioSessionId() {
        // Read through reflection. The result is 0 when there is no track or the call fails.
        if (mAudioTrack != null){
            try {
                Method getAudioSessionIdMethod = mAudioTrack.getClass().getDeclaredMethod("getAudioSessionId");
                return((Integer)getAudioSessionIdMethod.invoke(mAudioTrack)).intValue();

            } catch (NoSuchMethodException err) {
                err.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return 0;
    }


    /**
     * Applied at the next track creation, where any non-zero id selects the session constructor.
     */
    public void setAudioSessionId(int sessionId) {
        mSessionID = sessionId;
    }

    public interface OnNetWorkErrorListener
    {
        /**
         *network err.
         *@param err  the network err number.
         */
        void onNetWorkError(AudioPlayer mp, int err);
    }
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mOnNetWorkErrorListener = listener;
    }

    /**
     * Reports the play status of advertisements.
     */
    public interface OnAdvertiseMentPlayStatusListener
    {
        void onAdvertiseMentPlayStatus(AudioPlayer mp, int advertiseMentStatus, int adid,int adpositionMs);
    }
    public void setOnAdvertiseMentPlayStatusListener(OnAdvertiseMentPlayStatusListener listener) {
        mOnAdvertiseMentPlayStatusListener = listener;
    }

    public interface OnPreparedListener
    {
        void onPrepared(AudioPlayer mp);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }


    public interface OnCompletionListener
    {
        void onCompletion(AudioPlayer mp);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public interface OnBufferingUpdateListener
    {
        void onBufferingUpdate(AudioPlayer mp, int percent);
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }



    public interface OnSeekCompleteListener
    {
        void onSeekComplete(AudioPlayer mp);
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }




    public interface OnDownloadBytesListener
    {
        void onDownloadBytes(int bytes);
    }

    private static OnDownloadBytesListener mOnDownloadBytesListener = null;

    /**
     * Static, so a single listener serves every player. Setting it also enables native byte
     * notifications, which onTaskStateNotify passes on as arr[1] + arr[2].
     */
    public static void setOnDownloadBytesListener(OnDownloadBytesListener listener) {
        mOnDownloadBytesListener = listener;
        // Notifications are enabled even when the listener is null, and are then dropped in
        // onTaskStateNotify.
        native_enableDownloadBytesCallback();
    }



    public interface OnGetDNSListener
    {
        void onSuccess(String url, String ip);
        void onError(String url);
    }

    private static OnGetDNSListener mOnGetDNSListener = null;
    /**
     * A single static listener. A second request before the result arrives replaces the first
     * listener. onDNSNotify calls it once and then clears it.
     */
    public static void parseDNSFromUrl(String url, OnGetDNSListener listener) {
        mOnGetDNSListener = listener;
        native_DNSParse(url);
    }



    public interface OnErrorListener
    {
        /**
         *  @param mp   the player
         *  @param err  the error number
         *  @param msg  extra error info
         */
        boolean onError(AudioPlayer mp, int err, int msg);

    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }



    public interface OnInfoListener
    {
        boolean onInfo(AudioPlayer mp, int what, int extra);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }



    public interface OnGetRenderBufferListener
    {
        void onGetRenderBuffer(int nBufferLen, byte[] buffer, AudioPlayer ap);
    }

    public void setOnGetRenderBufferListener(OnGetRenderBufferListener listener) {
        mOnGetRendderBufferListener = listener;
    }


    public interface OnGetRenderFormatListener
    {
        void onGetRenderFormat(int nSampleRate, int nChannels, int nBitsPerSample, AudioPlayer ap);
    }

    public void setOnGetRenderFormatListener(OnGetRenderFormatListener listener) {
        mOnGetRenderFormatListener = listener;
    }

    /**
     * Native levels are in hundredths, so 150 becomes 1.5. vols must hold at least three entries.
     */
    public void getVolumeRange(float[] vols)
    {
        int arr[] = new int[3];
        getEffectParamRange(EFFECT_VOLUME, PARAM_LEVEL_RANGE, arr);
        vols[0] = (float)arr[0]/100.0f;
        vols[1] = (float)arr[1]/100.0f;
        vols[2] = (float)arr[2]/100.0f;
    }

    public float getVolume()
    {
        // (short)0xFFFF is -1. It is passed as the index for every effect parameter here that is
        // not per band.
        return getEffectParam(EFFECT_VOLUME, PARAM_LEVEL, (short)0xFFFF)/100.0f;
    }

    public void setVolume(float vol)
    {
        // vol × 100 is truncated to a short: 0.755 becomes 75.
        setEffectParam(EFFECT_VOLUME, PARAM_LEVEL, (short)0xFFFF, (short)(vol*100));
    }


    public short getEQNumberOfBands()
    {
        return getEffectParam(EFFECT_EQ, PARAM_NUM_INDEXS, (short)0xFFFF);
    }


    public void getEQBandLevelRange(int[] levels)
    {
        getEffectParamRange(EFFECT_EQ, PARAM_LEVEL_RANGE, levels);
    }


    public void setEQBandLevel(short band, short level)
    {
        setEffectParam(EFFECT_EQ, PARAM_LEVEL, band, level);
    }


    public short getEQBandLevel(short band)
    {
        return getEffectParam(EFFECT_EQ, PARAM_LEVEL, band);
    }


    public int getEQCenterFreq(short band)
    {
        return getEffectParam(EFFECT_EQ, PARAM_CENTER_FREQ, band);
    }


    public short getEQNumberOfPresets()
    {
        return getEffectParam(EFFECT_EQ, PARAM_GET_NUM_OF_PRESETS, (short)0xFFFF);
    }


    public short getEQCurrentPreset()
    {
        return getEffectParam(EFFECT_EQ, PARAM_CURRENT_PRESET, (short)0xFFFF);
    }


    /**
     * Maps preset numbers to fixed names. 99 (DEFAULT_PRESET) is "Default", and any number not
     * listed gives an empty string.
     */
    public String getEQPresetName(short num)
    {
        // names of the Equalizer presets
        String eq_presets_names = new String();
        switch ( num )
        {
            case 0:
                eq_presets_names = "None";
                break;
            case 1:
                eq_presets_names = "Pop";
                break;
            case 2:
                eq_presets_names = "Rock";
                break;
            case 3:
                eq_presets_names = "Classical";
                break;
            case 4:
                eq_presets_names = "Jazz";
                break;
            case 5:
                eq_presets_names = "Folk";
                break;
            case 6:
                eq_presets_names = "Voice";
                break;
            case 7:
                eq_presets_names = "Dance";
                break;
            case 8:
                eq_presets_names = "Treble Boost";
                break;
            case 9:
                eq_presets_names = "Bass Boost";
                break;
            case 99:
                eq_presets_names = "Default";
                break;
            default:
                eq_presets_names = "";
                break;
        }
        return eq_presets_names;
    }

    public void useEQPreset(short num)
    {
        setEffectParam(EFFECT_EQ, PARAM_CURRENT_PRESET, (short)0xFFFF, num);
    }


    public short getEQPreamp()
    {
        return getEffectParam(EFFECT_EQ, PARAM_PREAMP_LEVEL, (short)0xFFFF);
    }


    public void setEQPreamp(short level)
    {
        setEffectParam(EFFECT_EQ, PARAM_PREAMP_LEVEL, (short)0xFFFF, level);
    }


    public void getBalanceLevelRange(int[] levels)
    {
        getEffectParamRange(EFFECT_BALANCE, PARAM_LEVEL_RANGE, levels);
    }


    public short getBalanceLevel()
    {
        return getEffectParam(EFFECT_BALANCE, PARAM_LEVEL, (short)0xFFFF);
    }

    public void setBalanceLevel(short level)
    {
        setEffectParam(EFFECT_BALANCE, PARAM_LEVEL, (short)0xFFFF, level);
    }


    /**
     * The louder channel sets the overall volume, and the difference becomes a balance in percent
     * of it: (R − L) / max × 100. Left 0.5 and right 1.0 gives volume 1.0 and balance 50. Left 1.0
     * and right 0.25 gives balance −75.
     */
    public void setVolume(float volumeLeft, float volumeRight)
    {
        float val = 0.0f;
        if( volumeRight>volumeLeft)
            val = volumeRight;
        else
            val = volumeLeft;

        short levelBalance = 0;
        // With both channels at 0 the balance stays 0, which avoids dividing by zero.
        if( val > 0)
            levelBalance = (short)(((volumeRight - volumeLeft) / val) * 100.0f);

        setVolume(val);
        setBalanceLevel(levelBalance);
    }


    /**
     * The user-set channel levels. Track creation and the end of a pause fade re-apply them, and
     * fades scale them.
     */
    float  mVolumeLeft = 1.0f;
    float  mVolumeRight = 1.0f;


    /**
     * Stores the levels for later tracks and fades, then applies them to the current track.
     */
    public void setVolumeSys(float volumeLeft, float volumeRight)
    {
        mVolumeLeft  = volumeLeft;
        mVolumeRight = volumeRight;
        setVolumeSys(volumeLeft, volumeRight, null);
    }


    public void getSurroundLevelRange(int[] levels)
    {
        getEffectParamRange(EFFECT_VIRTUALIZER, PARAM_LEVEL_RANGE, levels);
    }


    public short getSurroundLevel()
    {
        return getEffectParam(EFFECT_VIRTUALIZER, PARAM_LEVEL, (short)0xFFFF);
    }

    public void setSurroundLevel(short level)
    {
        setEffectParam(EFFECT_VIRTUALIZER, PARAM_LEVEL, (short)0xFFFF, level);
    }


    public void getBassLevelRange(int[] levels)
    {
        getEffectParamRange(EFFECT_BASSBOOST, PARAM_LEVEL_RANGE, levels);
    }


    public short getBassLevel()
    {
        return getEffectParam(EFFECT_BASSBOOST, PARAM_LEVEL, (short)0xFFFF);
    }

    public void setBassLevel(short level)
    {
        setEffectParam(EFFECT_BASSBOOST, PARAM_LEVEL, (short)0xFFFF, level);
    }



    public void getSoundTouchLevelRange(int[] levels)
    {
        getEffectParamRange(EFFECT_SOUNDCHANGE, PARAM_LEVEL_RANGE, levels);
    }


    public short getSoundTouchLevel()
    {
        return getEffectParam(EFFECT_SOUNDCHANGE, PARAM_LEVEL, (short)0xFFFF);
    }

    public void setSoundTouchLevel(short level)
    {
        setEffectParam(EFFECT_SOUNDCHANGE, PARAM_LEVEL, (short)0xFFFF, level);
    }



    /**
     * Passes the written byte count, minus one buffer once that much has been written, so the
     * spectrum matches what is being heard. With no track, the first number entries of data are
     * zeroed.
     */
    public void getFreqData(int number, int[] data)
    {
        AudioTrack at;
        int sumbytes = 0;
        at = mAudioTrack;

        try
        {
            if (at != null)
            {
                sumbytes = (int)mAudioTrackSum;
                if(sumbytes>=mBufferSize)
                    sumbytes = sumbytes-mBufferSize;
                _getFreqData(sumbytes, number, data);
            }
            else
            {
                for (int i=0; i<number; i++)
                    data[i] = 0;
            }
        }
        catch(Exception e)
        {
            logHelper.error(e.toString());
        }
    }

    /**
     * Read by start, pause, reset and seek completion. When false, startFadeInFadeOut returns at
     * once and pause stops the track directly.
     */
    public void enableFadeInFadeOut(boolean enable) {
        logHelper.debug("enableFadeInFadeOut " + enable);
        mIsEnableFadeInFadeOut = enable;
    }

    public short getReplayGain()
    {
        return getEffectParam(EFFECT_REPLAYGAIN, PARAM_LEVEL, (short)0xFFFF);
    }

    public void setReplayGain(short level)
    {
        setEffectParam(EFFECT_REPLAYGAIN, PARAM_LEVEL, (short)0xFFFF, level);
    }

    public void getReplayGainRange(int[] range)
    {
        getEffectParamRange(EFFECT_REPLAYGAIN, PARAM_LEVEL_RANGE, range);
    }


    public native void  bypassResumeAllEffects(boolean in_pass);

    public native void  enableEffect(int effectId, boolean bEnabled);

    public native int  getProgress(boolean nIsAdPos);

    public native void getEQLevels(int[] levels);

    public native void setEQLevels(int[] levels);

    public native void getFreqValueRange(int[] ret);

    public static String getCrashTraceInfo()
    {
        return  native_getCrashTraceInfo();
    }

    /**
     * Logs the signal name and then always throws IllegalStateException on the calling thread.
     */
    public static void onNativeCrashed(String strSignal)
    {
        String strOperateInfo="catch a audiocore_native_crashed named " + strSignal
                + " from jni"
                + " and print current java stack info...";

        logHelper.error(strOperateInfo);
        throw new IllegalStateException("audiocore_native_crashed");
    }

    public short getReverbNumberOfPresets()
    {
        return getEffectParam(EFFECT_PRESETREVERB, PARAM_GET_NUM_OF_PRESETS, (short)0xFFFF);
    }



    public short getReverbCurrentPreset()
    {
        return getEffectParam(EFFECT_PRESETREVERB, PARAM_CURRENT_PRESET, (short)0xFFFF);
    }


    public void useReverbPreset(short num)
    {
        setEffectParam(EFFECT_PRESETREVERB, PARAM_CURRENT_PRESET, (short)0xFFFF, num);
    }


    public static int getAudioDuration(String path)
            throws IOException, IllegalStateException, IllegalArgumentException {
        logHelper.debug("getAudioDuration start ");
        return native_getAudioDuration(path);
    }

    protected boolean advertisementSendSingal(AdvertiseMentInfoReport report) {
        return native_advertisementSendSingal(report);
    }

    protected boolean advertisementSetInfos(AdvertiseMentInfos infos) {
        return native_advertisementSetInfos(infos);
    }

    protected boolean advertisementSetAdInfos(AdvertiseMentInfos infos) {
        return native_advertisementSetAdInfos(infos);
    }


    public static native void  isUseUpload(boolean isUse);


    protected native short getEffectParam(int effectId, int param, short index);

    protected native void getEffectParamRange(int effectId, int param, int[] params);

    protected native void setEffectParam(int effectId, int param, short index, short value);

    private native int getRenderBuffer(int bufferLen, byte[] buffer);

    private native int getRenderSampleRate();

    private native int getRenderChannels();

    private native int getRenderBitsPerSample();

    private native void _setVisualBuffer(int buflen);

    private native void _setAudioTrackEmptyTimes(int times);

    private native void _getFreqData(int filledByteSum,int size, int[] output);

    private native int  native_getCurrentTaskNeedSpace();

    protected static native int native_getAudioDuration(String path) ;

    private native void native_setDataSource(String path)
            throws IOException, IllegalArgumentException, IllegalStateException;


    protected native void _prepare()
            throws IOException, IllegalStateException;

    protected native void _prepareAsync() throws IllegalStateException;

    protected native void _stop()
            throws IllegalStateException;

    protected native void _pause()
            throws IllegalStateException;

    protected native void _start()
            throws IllegalStateException;


    protected native boolean native_setAudioInfo(AudioStreamInfo streamInfo);
    protected native boolean native_advertisementSendSingal(AdvertiseMentInfoReport report);
    protected native boolean native_advertisementSetInfos(AdvertiseMentInfos infos);
    protected native boolean native_advertisementSetAdInfos(AdvertiseMentInfos adinfos);

    protected native int native_getDuration();

    protected native void _seekTo(int msec)
            throws IllegalStateException;

    protected native void native_setBuffingBytesBeforeStart(int buffing_bytes);
    protected native void native_setRefrenceDuration(int duration_ms);

    protected final native void native_finalize();

    private static native String native_getCrashTraceInfo() throws IllegalStateException;

    protected native void _reset();

    protected native void _release();


    private static native int deleteTask(int dlid);

    private static native int createDownloadTask(int type, String url) ;

    public static native void setCacheFolder(String folder, int sizeInMB);

    public static native void setSpeedMode(int mode);

    public static native void setDeviceID(int num1, int num2);

    private static native void setEnvironmentInfo(String did1, String did2, String did3, String did4, String did5, String did6);

    public static native void setProxy(String host, int port, String user, String password);

    public static native void setPlayerFlag(int flag);

    public static native void  setNetType(int type);

    public static native void setMaxDownloadSpeed(int time, int KBs);

    private static native void native_enableDownloadBytesCallback();

    public static native int clearNetCache();

    public static native int getCurrentCacheFolderSize();

    public static native String getVersion();

    public static native String getDownloadFilePathString(int dlid);

    private native String native_getCurFilePathString() throws IllegalStateException;

    public static native void setTaskPriority(int dlid, int priority);

    private native void native_stopCurrentTask() throws IllegalStateException;

    private static native void native_setUserAgent(String userAgent)
            throws IllegalArgumentException;


    private static native void native_setPartner(String partner)
            throws IllegalArgumentException;

    private static native void native_setDownloadTaskTimeout(int time);

    private static native void native_setUpDownloadType(int type);

    private static native void native_DNSParse(String url);





    /**
     * Handles task notifications under lock. Download-byte counts go straight to the static
     * listener on the calling thread. Other notifications for tasks with a delegate are copied
     * into a Bundle and posted to downloadTaskHandler, so delegates run on that Looper.
     * Notifications for unknown task ids are dropped.
     */
    private static void onTaskStateNotify(int what, int[] arr, String url, String ip) {
        synchronized(lock){
            // arr[0] is the task id, used as the decimal string key of taskDownloadDelegates.
            String key = (arr == null)?(null):(String.valueOf(arr[0]));
            if (arr!=null && NOTIFY_DOWNLOADBYTES == what) {
                if (mOnDownloadBytesListener != null) {
                    mOnDownloadBytesListener.onDownloadBytes(arr[1] + arr[2]);
                }
            }
            else if(arr!=null&&taskDownloadDelegates.containsKey(key)) {
                Message message = downloadTaskHandler.obtainMessage();
                Bundle bundle = new Bundle();
                // The array goes into the message so the handler can look the task up again; it
                // may have been deleted by then.
                bundle.putIntArray("param", arr);
                message.what = what;
                message.setData(bundle);
                downloadTaskHandler.sendMessage(message);
            }
        }
    }

    /**
     * Values of msg.what for download notifications. NOTIFY_DOWNLOADBYTES never reaches the
     * handler.
     */
    static final private int NOTIFY_ERROR = 1;
    static final private int NOTIFY_PROGRESS = 2;
    static final private int NOTIFY_TIMEOUT = 3;
    static final private int NOTIFY_DOWNLOADBYTES = 4;

    /**
     * Numerically, download type 1 in setUpDownloadTypeByNetType equals NETWORK_HTTP_DOWNLOAD, and
     * 3 equals NETWORK_HTTP_DOWNLOAD | NETWORK_P2P_DOWNLOAD.
     */
    static final private int  NETWORK_NONE = 0;
    static final private int  NETWORK_HTTP_DOWNLOAD = 1;
    static final private int    NETWORK_P2P_DOWNLOAD = 2;
    static final private int     NETWORK_P2P_UPLOAD = (1<<2);

    /**
     * The same values that connectionReceiver stores in mNetState.
     */
    static final private int NETWORK_TYPE_NONE = 0;
    static final private int NETWORK_TYPE_UNKNOWN = 1;
    static final private int NETWORK_TYPE_WIFI = 2;
    static final private int NETWORK_TYPE_2G = 3;
    static final private int NETWORK_TYPE_3G = 4;
    static final private int NETWORK_TYPE_4G = 5;

    /**
     * Creates the shared download handler only once. Later calls, from constructors and postTask,
     * do nothing.
     */
    private static void CreateDownloadTaskHandler() {
        if (downloadTaskHandler == null) {
            // Uses the Looper of the thread that first creates it, or the main Looper when that
            // thread has none.
            downloadTaskHandler = new Handler((Looper.myLooper() != null) ? Looper.myLooper() : Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Delegates are called outside the lock. A delegate may therefore call
                    // deleteDownloadTask, after which the removal check below finds no key.
                    if(taskDownloadDelegates != null){
                        int what = msg.what;
                        Bundle bundle = msg.getData();
                        int[] arr = null;
                        if(bundle != null)
                            arr = bundle.getIntArray("param");
                        String key = null;
                        int len = (arr == null)?(0):(arr.length);
                        if(len>=1)
                            key = String.valueOf(arr[0]);
                        logHelper.debug("handleMessage key");

                        // A task deleted after the message was posted is skipped without any
                        // callback.
                        if (arr!=null&&taskDownloadDelegates.containsKey(key)) {
                            OnTaskDownloadDelegate delegate = taskDownloadDelegates.get(key);
                            // Error passes the id and two codes, progress passes the id and one
                            // value, and timeout passes only the id. Other codes call nothing but
                            // still reach the removal check.
                            switch(what) {
                                case NOTIFY_ERROR:
                                    logHelper.debug("handleMessage NOTIFY_ERROR");
                                    delegate.onTaskIdErrorCode(arr[0], arr[1], arr[2]);
                                    break;
                                case NOTIFY_PROGRESS:
                                    logHelper.debug("handleMessage NOTIFY_PROGRESS");
                                    delegate.onTaskIdProgress(arr[0], arr[1]);
                                    break;
                                case NOTIFY_TIMEOUT:
                                    logHelper.debug("handleMessage NOTIFY_TIMEOUT");
                                    delegate.onTaskIdTimeout(arr[0]);
                                    break;
                            }
                            synchronized(lock){
                                if (taskDownloadDelegates.containsKey(key)) {
                                    // The delegate is dropped when the id is non-positive or
                                    // arr[3] is 0 or 1, so it receives no later notification. The
                                    // array must hold at least four entries.
                                    if (arr[0]<=0 || arr[3] == 0 || arr[3] == 1) {
                                        logHelper.debug("handleMessage remove ");
                                        taskDownloadDelegates.put(key, null);
                                        taskDownloadDelegates.remove(key);
                                    }
                                }
                            }

                        }
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Creates the native task and registers the delegate under its id. A null delegate, or an id
     * already registered, leaves the map unchanged, so the first delegate for an id is kept. The
     * id is returned even when no delegate was stored.
     */
    private static int postTask(int priority, String url, OnTaskDownloadDelegate delegate) {
        int tid = 0;
        if (url!=null&&url.length()>0) {
            // The priority doubles as the native task type.
            tid = createDownloadTask(priority, url);
            if (tid > 0) {
                String key = String.valueOf(tid);
                synchronized(lock){
                    if (delegate!=null && !taskDownloadDelegates.containsKey(key)) {
                        CreateDownloadTaskHandler();
                        taskDownloadDelegates.put(key, delegate);
                    }
                }
            }
        }
        return tid;
    }


    private static void onFeedbackNotify(String msg) {
        logHelper.info("Feedback:" + msg);
    }


    /**
     * Posts MEDIA_ERROR through the event handler, so the error listener runs on the event Looper
     * and not on the caller's thread. Without a handler the error is dropped.
     */
    private void SendErrorMessage(int err, int fun)
    {
        if (mEventHandler != null)
        {
            Message msg = mEventHandler.obtainMessage();
            msg.what = MEDIA_ERROR;
            msg.arg1 = err;
            msg.arg2 = fun;
            mEventHandler.sendMessage(msg);
        }
    }

    /**
     * Static entry for native events. It resolves the weak player reference and posts what, arg1,
     * arg2 and info to that player's EventHandler. Events for a collected player, or one without a
     * handler, are dropped.
     */
    private static void postEventFromNative(Object   weakAudioPlayer, int what, int arg1, int arg2, Object   info) {

        logHelper.debug("postEventFromNative");
        AudioPlayer ap = (AudioPlayer)((WeakReference)weakAudioPlayer).get();
        if (ap == null) {
            logHelper.debug("postEventFromNative ap null" );
            return;
        }

        if (ap.mEventHandler != null) {
            logHelper.debug("postEventFromNative message");
            Message msg = ap.mEventHandler.obtainMessage(what, arg1, arg2, info);
            ap.mEventHandler.sendMessage(msg);
        }
    }


    private int getRenderBuffer(byte[] buffer)
    {
        return getRenderBuffer(buffer.length, buffer);
    }


    /**
     * Called from the render thread. The message moves the ad signal and listener call onto
     * advertiseMentHandler's Looper.
     */
    private void advertiseMentSendMessage(int mes,int adindex){
        Message msg = advertiseMentHandler.obtainMessage();
        msg.what = mes;
        msg.arg1 = adindex;
        advertiseMentHandler.sendMessage(msg);
    }
    /**
     * Fills the shared report with the signal, the current ad index and both ad timers in
     * milliseconds, then sends it to native code. It does nothing once release has cleared
     * mAdReport.
     */
    final void formatAdSendSignal(int singal){
        {
            if(mAdReport!=null)
            {
                mAdReport.singal = singal;
                mAdReport.curIndex = mAdCurAdIndex;
                mAdReport.timerAbsoluteSumMs =  b2ms(mAdTimerSize);
                mAdReport.timerRelativeSumMs =  b2ms(mAdTimerRelativeSize);
                advertisementSendSingal(mAdReport);
            }
        }
    }

    /**
     * Ramps the volume of the current track on a new thread. Volume rises when nFadeIn is negative
     * and falls otherwise. Modes: 0 play, 1 pause, 2 seek, 3 stop. Pause pauses the track after
     * the ramp and restores the stored levels. Stop takes the track away from mAudioTrack and
     * releases it after the ramp. Play and seek only ramp. Nothing happens when fading is disabled
     * or there is no track.
     */
    private void startFadeInFadeOut(int nFadeIn, int nFadeOut, int nFadeMode){
        if(mIsEnableFadeInFadeOut == false)
            return ;

        logHelper.debug("startFadeInFadeOut nFadeIn " + nFadeIn + " nFadeOut " + nFadeOut + " nFadeMode " + nFadeMode + " mFadeReferentCount " + mFadeReferentCount);

        final int fadeIn = nFadeIn;
        final int fadeOut = nFadeOut;
        final int fadeMode = nFadeMode;
        // The thread works on this captured track, so a later replacement of mAudioTrack does not
        // affect it.
        final AudioTrack at  = mAudioTrack;
        if (at != null) {
            // the stopping track is handed over to the fade thread, which releases it
            if (FADE_MODE_STOP == fadeMode)
                mAudioTrack = null;

            logHelper.debug("startFadeInFadeOut Thread new begin");
            new Thread("FadeInFadeOut") {
                @Override
                public void run() {
                    logHelper.debug("FadeInFadeOut fadeIn " + fadeIn + " fadeOut " + fadeOut + " fadeMode " + fadeMode);
                    // a negative fadeIn raises the volume, otherwise it is lowered
                    boolean rising = fadeIn < 0;
                    // 500 / 10 = 50 steps. The loop runs 51 times with scale step/50, sleeping 10
                    // ms each, so a ramp lasts about 510 ms.
                    int steps = FADEIN_SLEEP_MS / FADE_SLEEP_MS;
                    try {
                        for (int step = 0; step <= steps; step++) {
                            float scale = rising ? (float) step / steps : (float) (steps - step) / steps;
                            // Scales the stored user levels, not the track's current volume, so a
                            // rising ramp always ends at the user levels.
                            setVolumeSys(mVolumeLeft * scale, mVolumeRight * scale, at);
                            Thread.sleep(FADE_SLEEP_MS);
                        }
                    } catch (Exception e) {
                        logHelper.info(e.toString());
                    }

                    try {
                        // Pause happens only after the ramp. Any audio written in the meantime
                        // keeps playing at low volume until then.
                        if (FADE_MODE_PAUSE == fadeMode)
                        {
                            at.pause();
                            setVolumeSys(mVolumeLeft, mVolumeRight, at);
                            logHelper.debug("FadeInFadeOut setPause ");
                        }
                        else if (FADE_MODE_STOP == fadeMode)
                        {
                            // The track is released here, not in _releaseAudiotrack, because reset
                            // already cleared the field.
                            at.pause();
                            at.stop();
                            at.flush();
                            at.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            logHelper.debug("startFadeInFadeOut Thread new end");
        }
    }

    /**
     * Applies a 0–1 level to the given track, or to the current track when audioTrack is null.
     * Levels are mapped into the platform range as level / (max − min) + min, which leaves them
     * unchanged for the usual 0.0–1.0 range. IllegalStateException from the track is logged.
     */
    final void setVolumeSys(float volumeLeft, float volumeRight, AudioTrack audioTrack) {
        AudioTrack at = (audioTrack == null)?(mAudioTrack):(audioTrack);
        if (at != null) {
            float vmax = AudioTrack.getMaxVolume();
            float vmin = AudioTrack.getMinVolume();
            if (vmax - vmin > 0.0f ) {
                volumeLeft = (volumeLeft / (vmax-vmin)) + vmin;
                volumeRight = (volumeRight / (vmax-vmin)) + vmin;
            }
            else {
                logHelper.error("setVolume getVoumeMaxMin error");
            }
            try {
                at.setStereoVolume(volumeLeft,volumeRight);
            } catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }
        else {
            logHelper.error("setVolume mAudioTrack = null");
        }
    }





    /**
     * Effect ids passed to the native getEffectParam, getEffectParamRange, setEffectParam and
     * enableEffect.
     */
    public final static int EFFECT_VOLUME = 1;
    public final static int EFFECT_EQ = 2;
    public final static int EFFECT_BALANCE = 3;
    public final static int EFFECT_VIRTUALIZER = 4;
    public final static int EFFECT_BASSBOOST = 5;
    public final static int EFFECT_PRESETREVERB = 6;
    public final static int EFFECT_VISUALIZER = 7;
    public final static int EFFECT_AGC = 8;
    public final static int EFFECT_REPLAYGAIN = 9;
    public final static int EFFECT_SOUNDCHANGE = 10;

    /**
     * Parameter selectors for those native effect calls.
     */
    public final static int PARAM_NUM_INDEXS = 0;
    public final static int PARAM_LEVEL_RANGE = 1;
    public final static int PARAM_LEVEL = 2;
    public final static int PARAM_CENTER_FREQ = 3;
    public final static int PARAM_BAND_FREQ_RANGE = 4;
    public final static int PARAM_GET_BAND = 5;

    public final static int PARAM_CURRENT_PRESET = 6;
    public final static int PARAM_GET_NUM_OF_PRESETS = 7;
    public final static int PARAM_PREAMP_LEVEL = 8;


    /**
     * getEQPresetName maps this preset number to "Default".
     */
    public final static int DEFAULT_PRESET = 99;



    /**
     * Product ids compared against the top byte of devID_Hi in getProductId; the lower 24 bits are
     * ignored.
     */
    public final static int PID_MAIN_MUSIC = 0x04000000;
    public final static int PID_MAIN_LEBO =  0x08000000;
    public final static int PID_SDK_MUSIC =  0x0A000000;
    public final static int PID_SDK_LEBO =   0x0B000000;

    /**
     * Length in PCM bytes of every ad in the flattened ad arrays, filled by InitAdParm or
     * setADDataSource.
     */
    private long[]  mAdMultiAdDurationSize;
    /**
     * Absolute end, in ad-timer bytes, of each ad of the current anchor, indexed from 0 within
     * that anchor and filled by multiAdCalcDuration.
     */
    private long[]  mAdMultiAbsoluteDurationSize;

    /**
     * Info codes passed to OnInfoListener.onInfo as the what argument.
     */
    public final static int MEDIA_INFO_RENDER_START = 900;
    public final static int MEDIA_INFO_RENDER_END = 901;

    public final static int MEDIA_INFO_NEEDMOREDATA = 902;

    public final static int MEDIA_INFO_METADATA_UPDATE = 802;
    /** Bitstream is not seekable by nature or due to some technical limitation
     */
    public final static int MEDIA_INFO_NOT_SEEKABLE = 801;
    public final static int MEDIA_INFO_BAD_INTERLEAVING = 800;

    public final static int MEDIA_INFO_UNKNOWN       = 1;

    public final static int MEDIA_INFO_BUFFERING_AUTO = 704;

    public final static int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /** The player just finished buffering the stream
     */
    public final static int MEDIA_INFO_BUFFERING_END = 702;
    /** The player just began buffering the stream
     */
    public final static int MEDIA_INFO_BUFFERING_START = 701;


    /**
     * Error codes for OnErrorListener. MEDIA_ERROR_AUDIOTRACK is raised when the AudioTrack cannot
     * be built.
     */
    public final static int MEDIA_ERROR_AUDIOTRACK = 3;
    public final static int MEDIA_ERROR_UNKNOWN = 1;
    public final static int MEDIA_ERROR_SDCARDSPACE = 2;

    public final static int MEDIA_ERROR_SEEK = 40;

    public final static int MEDIA_ERROR_NET_TIMEOUT = 10;
    public final static int MEDIA_ERROR_NET_CREATEFILE = 11;
    public final static int MEDIA_ERROR_NET_WRITEFILE = 12;
    public final static int MEDIA_ERROR_NET_CONNECT = 13;
    public final static int MEDIA_ERROR_NET_OTHER = 14;


    public final static   int MEDIA_ERROR_AUDIO_PARSE = 30;
    public final static   int MEDIA_ERROR_AUDIO_CODEC = 31;

    public final static   int MEDIA_ERROR_FILE_SIZE = 20;


    public final static   boolean INSANEGABLE = false;
    public final static   boolean WMAGABLE = true;
    private static final int EXTRA_SPACE_BYTE = 1024 * 1024 * 10;


    private static final int PRI_DOWNLOAD = 2;
    private static final int PRI_PREDOWNLOAD = 3;



    /**
     * Event codes arriving as msg.what through postEventFromNative; EventHandler switches on them.
     */
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;

    /**
     * Ad events from native code: the active anchor index, insert end, and download or insert
     * errors.
     */
    private static final int MEDIA_ADINFO_CURANCHOR_INDEX = 300;
    private static final int MEDIA_ADINFO_INSERT_END = 301;
    private static final int MEDIA_ADINFO_DOWNLOAD_ERROR = 302;
    private static final int MEDIA_ADINFO_INSERT_ERROR = 303;

    private static final int MEDIA_NETWORK_ERROR = 320;


    /**
     * Basic playback events; for MEDIA_PREPARED and MEDIA_SEEK_COMPLETE, arg1 0 means success.
     */
    private static final int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;



    /**
     * Runs listener callbacks on the Looper chosen in the constructor.
     */
    private EventHandler mEventHandler;

    // set by native code
    private int mNativeContext;
    private int mListenerContext;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    /**
     * Package-private, unlike the other listeners.
     */
    OnAdvertiseMentPlayStatusListener mOnAdvertiseMentPlayStatusListener;
    private OnNetWorkErrorListener mOnNetWorkErrorListener;


    /**
     * Set only through setWakeMode; while it is null, stayAwake only records the requested state.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mStayAwake;

    /**
     * The track fed by the render thread. It is created and released under this object's monitor,
     * except that a stop fade takes it over without the monitor.
     */
    private AudioTrack  mAudioTrack;
    /**
     * Stream type for tracks created later.
     */
    int  mStreamtype = AudioManager.STREAM_MUSIC;
    private OnGetRenderBufferListener mOnGetRendderBufferListener = null;
    private OnGetRenderFormatListener mOnGetRenderFormatListener = null;
    /**
     * The adjusted track buffer size from initAudiotrack. It is 0 until a track exists.
     */
    int mBufferSize = 0;
    /**
     * mStartPos is the position in ms at which counting restarts after a seek. mStartPosTem holds
     * the pending seek target until MEDIA_SEEK_COMPLETE copies it over.
     */
    private int mStartPos = 0;
    private int mStartPosTem = 0;
    /**
     * Non-zero selects the session-aware AudioTrack constructor.
     */
    private int mSessionID = 0;
    private int mSampleRateInHz = 44100;
    /**
     * Total PCM bytes counted for song audio. mAudioTrackSumStart is its value at the last seek,
     * so the difference measures play since then.
     */
    private long  mAudioTrackSum = 0;
    private long  mAudioTrackSumStart = 0;
    /**
     * PCM bytes per second of the render format, set by initAudiotrack. Every conversion guards
     * against it being 0.
     */
    int  mBytePerSec =0;
    /**
     * Set by start, cleared by pause and reset. isPlaying reports it only while a track exists.
     */
    private boolean mIsPlaying = false;


    private static final int FADE_MODE_PLAY = 0;
    private static final int FADE_MODE_PAUSE = 1;
    private static final int FADE_MODE_SEEK = 2;
    private static final int FADE_MODE_STOP = 3;
    /**
     * A fade lasts FADEIN_SLEEP_MS in steps of FADE_SLEEP_MS.
     */
    private static final int FADEIN_SLEEP_MS = 500;
    private static final int FADEIN_MUTE_MS = 0;
    private static final int FADE_SLEEP_MS = 10;

    /**
     * Render loop messages. START posts the first RUN, each RUN posts the next one, and STOP
     * removes queued RUNs.
     */
    private static final int RENDER_START = 1;
    private static final int RENDER_RUN = 2;
    private static final int RENDER_STOP = 3;
    /**
     * Delay before retrying when native code has no PCM ready.
     */
    private static final int RENDER_SLEEP_TIMEMS = 5;

    private Handler mRenderhandler;
    private RenderHandlerThread mRenderThread;

    /**
     * Delivers native events to the listeners on the chosen Looper and keeps playback and ad state
     * in step with them.
     */
    private class EventHandler extends Handler {
        private AudioPlayer mAudioPlayer;

        public EventHandler(AudioPlayer mp, Looper looper) {
            super(looper);
            mAudioPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            logHelper.debug("handleMessage msg = " + msg.what);
            // A zero native context means the native player is gone, and the event is dropped.
            if (mAudioPlayer.mNativeContext == 0) {
                logHelper.warn("mediaplayer went away with unhandled events");
                return;
            }
            logHelper.debug("msg = " + msg.what + " begin");
            switch(msg.what) {
                case MEDIA_NOP:
                    break;
                // For a successful asynchronous prepare, the track and ad thresholds are built
                // here first. If that fails, onPrepared is not called and the queued AUDIOTRACK
                // error reports it instead. A non-zero arg1 is sent on as an error with arg2 0.
                case MEDIA_PREPARED:
                    if (msg.arg1 == 0)
                    {
                        logHelper.debug("msg = " + msg.what + " onPreparedSuccessInner");
                        if(mIsPrepareAsync)
                        {
                            if(onPreparedSuccessInner())
                                mIsPrepared = true;
                            else
                                break;
                        }
                        else
                            mIsPrepared = true;
                        logHelper.debug("msg = " + msg.what + " onPrepared");
                        if(mOnPreparedListener != null)
                            mOnPreparedListener.onPrepared(mAudioPlayer);
                        break;
                    }
                    SendErrorMessage(msg.arg1, 0);
                    break;
                case MEDIA_PLAYBACK_COMPLETE:
                    if(mOnCompletionListener != null)
                        mOnCompletionListener.onCompletion(mAudioPlayer);
                    // The wake lock is released after the completion listener has run.
                    stayAwake(false);
                    break;
                case MEDIA_BUFFERING_UPDATE:
                    if (mOnBufferingUpdateListener != null)
                        mOnBufferingUpdateListener.onBufferingUpdate(mAudioPlayer, msg.arg1);
                    break;
                // On success the stale queued audio is flushed. The written-bytes base moves to
                // the current count, the pending target becomes the position, and the ad timer
                // jumps to the target in bytes: 30000 ms at 176400 gives 5,292,000. The anchor is
                // cleared until native code reports the next one.
                case MEDIA_SEEK_COMPLETE:
                    if (msg.arg1 == 0) {
                        AudioTrack track = mAudioTrack;
                        if (track != null) {
                            try {
                                track.flush();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mAudioTrackSumStart = mAudioTrackSum;
                        mAdCurAnchorValid = false;
                        mStartPos= mStartPosTem;
                        mAdTimerSizeTmp= ((long)(mStartPosTem)*(long)mBytePerSec)/(long)1000;
                        mAdTimerSize= mAdTimerSizeTmp;
                    }
                    // The fade-in happens only when a seek listener is set. A failed seek reports
                    // onSeekComplete(null).
                    if(mOnSeekCompleteListener != null) {
                        if (msg.arg1 == 0) {
                            startFadeInFadeOut(-1 , -1, 2);
                            logHelper.debug("seek onSeekComplete ok");
                            mOnSeekCompleteListener.onSeekComplete(mAudioPlayer);
                        } else {
                            logHelper.debug("seek onSeekComplete error");
                            mOnSeekCompleteListener.onSeekComplete(null);
                        }
                    }
                    // An armed or immediate insertion is signalled right after a successful seek.
                    // The download and insert thresholds are then disabled until resetAdStatus
                    // re-arms them.
                    if((msg.arg1 == 0) && (mAdWillPlayValid ==true || mIsInsertImmediately))
                    {
                        if(mAdInfos!=null && mAdReport != null){
                            logHelper.debug(" newmedia adplaying SingalInsert ("+mAdCurAdIndex+","+mAdCurAnchorIndex+")");
                            formatAdSendSignal(AD_INSERT);
                            int anchorPos = -1;
                            if(mAdCurAnchorIndex >=0  && mAdCurAnchorIndex<mAdInfos.anchorNums && mAdInfos.anchorTime!=null)
                                anchorPos = mAdInfos.anchorTime[mAdCurAnchorIndex];
                            logHelper.debug(" adseekto seekto SingalInsert ("+mStartPos+","+anchorPos+","+mAdCurAnchorIndex+")");
                            mAdSingalDownloadValid = false;
                            mAdSingalInsertValid = false;
                        }
                    }
                    logHelper.debug("advertisement MEDIA_SEEK_COMPLETE mAdTimerMs = "+b2ms(mAdTimerSize));
                    break;
                case MEDIA_ERROR:
                {
                    logHelper.error("============ Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // If the error listener is missing or returns false, the completion listener
                    // runs too.
                    boolean handled = (mOnErrorListener != null)
                            ? mOnErrorListener.onError(mAudioPlayer, msg.arg1, msg.arg2) : false;
                    if (mOnCompletionListener != null && !handled)
                        mOnCompletionListener.onCompletion(mAudioPlayer);
                    stayAwake(false);
                    break;
                }
                case MEDIA_INFO:
                    logHelper.debug(" Info (" + msg.arg1 + "," + msg.arg2 + ")");
                    if(mOnInfoListener != null)
                    {
                        mOnInfoListener.onInfo(mAudioPlayer, msg.arg1, msg.arg2);
                    }
                    // No real default action so far.
                    break;
                case MEDIA_NETWORK_ERROR:
                    logHelper.debug("MEDIA_NETWORK_ERROR msg = " + msg.arg1);
                    if(mOnNetWorkErrorListener != null)
                    {
                        mOnNetWorkErrorListener.onNetWorkError(mAudioPlayer, msg.arg1);
                    }
                    break;
                case MEDIA_ADINFO_CURANCHOR_INDEX:
                    logHelper.debug("advertisement MEDIA_ADINFO_CURANCHOR_INDEX  = " + msg.arg1);
                    // Negative indices, or events while no ad data is loaded, are ignored.
                    // Otherwise ad timing in calcAdWhenPlaying starts for this anchor.
                    if(msg.arg1 >=0  && mAdInfos != null){
                        mAdCurAnchorIndex  = msg.arg1;
                        mAdCurAnchorValid = true;
                    }
                    break;
                case MEDIA_ADINFO_INSERT_END:
                    logHelper.debug("MEDIA_ADINFO_INSERT_END msg = " + msg.arg1);
                    break;
                case MEDIA_ADINFO_DOWNLOAD_ERROR:
                case MEDIA_ADINFO_INSERT_ERROR:
                    if(mAdInfos != null)
                    {
                        // On an ad download or insert error, any playing ad is interrupted and the
                        // scheduler is re-armed.
                        checkAdInterrupt();
                        resetAdStatus();
                    }
                    break;
                default:
                    logHelper.error("Unknown message type " + msg.what);
                    break;
            }
            logHelper.debug("msg = " + msg.what + " end");
        }
    }

    /**
     * Created while the instance fields are set up, so it uses the constructing thread's Looper,
     * or the main Looper when that thread has none.
     */
    private Handler advertiseMentHandler = new Handler((Looper.myLooper() != null) ? Looper.myLooper() : Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null)
            {
                logHelper.debug(" advertiseMentPlayStatus  ( msg.what " + msg.what + ", msg.arg1 " + msg.arg1 + ")");
                // forward the ad event to native code and to the listener
                formatAdSendSignal(msg.what);
                // The listener is called only when the index is a valid ad position; the native
                // signal above is sent in every case.
                if (mOnAdvertiseMentPlayStatusListener != null && mAdInfos != null && mAdInfos.adId != null
                        && msg.arg1 >= 0 && msg.arg1 < mAdInfos.adNums)
                {
                    // A position is given only for AD_PLAYING; other statuses report 0.
                    int adpositionMs = (msg.what == AD_PLAYING) ? getCurrentAdPosition() : 0;
                    mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this,
                            msg.what, mAdInfos.adId[msg.arg1], adpositionMs);
                }
            }
            return true;
        }
    });

    /**
     * Bytes to milliseconds: 352,800 bytes at 176400 bytes/s is 2000 ms. The result is 0 while the
     * byte rate is unknown.
     */
    protected long b2ms(long b) {
        if( mBytePerSec == 0){
            logHelper.debug("mBytePerSec = 0.");
            return 0;
        }

        return  b*1000 /mBytePerSec;
    }

    /**
     * Milliseconds to bytes, the reverse of b2ms, also 0 while the byte rate is unknown.
     */
    protected long ms2bytepcm(long ms) {
        if( mBytePerSec == 0){
            logHelper.debug("mBytePerSec = 0.");
            return 0;
        }

        return ms*mBytePerSec / 1000;
    }


    /**
     * Called by the garbage collector when it can definitely no longer
     * reference this AudioPlayer object. Calls native routine to
     * actually release native resources.
     */
    @Override
    protected void finalize()
    {
        // Releases the native side when the collector reclaims the player.
        native_finalize();
    }

    /**
     * Builds the track and the ad thresholds once per preparation. It is skipped when mIsPrepared
     * is already true. If the track fails, it posts MEDIA_ERROR_AUDIOTRACK and returns false,
     * leaving the player unprepared.
     */
    private boolean onPreparedSuccessInner()
    {
        logHelper.debug("onPreparedSuccessInner begin");
        if(!mIsPrepared)
        {
            try{
                initAudiotrack();
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
                logHelper.debug("prepare error MEDIA_ERROR_AUDIOTRACK");
                SendErrorMessage(MEDIA_ERROR_AUDIOTRACK, 0);
                return false;
            }
            InitAdParm();
        }
        logHelper.debug("onPreparedSuccessInner end");
        return true;
    }


    /**
     * Render loop on its own thread. Each RUN pulls a PCM chunk from native code, gives it to the
     * buffer listener, writes it to the track, counts it, and requeues itself. An empty read
     * retries after 5 ms.
     */
    private class RenderHandlerThread extends HandlerThread implements Handler.Callback {
        /**
         * A single scratch buffer reused for every chunk. A listener that keeps the data past its
         * callback must copy it, because the next pass overwrites it.
         */
        private byte[] mData = new byte[4096];

        public RenderHandlerThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RENDER_RUN) {
                // Requests at most the track buffer size or 4096 bytes. Before a track exists
                // mBufferSize is 0, so nothing is requested.
                int sizeInBytes = getRenderBuffer((mBufferSize<mData.length)?(mBufferSize):(mData.length), mData);

                if (sizeInBytes > 0) {
                    if (mOnGetRendderBufferListener != null) {
                        mOnGetRendderBufferListener.onGetRenderBuffer(sizeInBytes, mData, AudioPlayer.this);
                    }
                    // A count above 10240 is neither written nor counted, but the loop still
                    // continues.
                    if (sizeInBytes <= 10240) {
                        // Same monitor as track creation and release, so the write never sees a
                        // track that is being replaced.
                        synchronized(AudioPlayer.this) {
                            if (mAudioTrack != null)
                            {
                                try{
                                    mAudioTrack.write(mData, 0, sizeInBytes);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                                logHelper.info("mAudioTrack = null, sizeInBytes=%d"+sizeInBytes);
                        }
                        // Without a policy or ad data only the song counter grows. Otherwise
                        // calcAdWhenPlaying splits the bytes between song and ad time.
                        if(mPolicy == null && mAdInfos == null)
                            mAudioTrackSum += sizeInBytes;
                        else
                            calcAdWhenPlaying(sizeInBytes);
                    }
                    // Requeued at once while data keeps coming, so chunks are written back to
                    // back.
                    Handler  handler = mRenderhandler;
                    if(handler!=null)
                        handler.sendEmptyMessage(RENDER_RUN);

                } else {
                    Handler  handler = mRenderhandler;
                    logHelper.debug("render sleep 5ms ");
                    if(handler !=null)
                        handler.sendEmptyMessageAtTime(RENDER_RUN, SystemClock.uptimeMillis()+RENDER_SLEEP_TIMEMS);
                }
            } else if (msg.what == RENDER_START) {
                logHelper.debug("render RENDER_START start");
                // The handler field is read under the monitor, so a RUN is not posted to a handler
                // that release is clearing.
                synchronized(AudioPlayer.this) {
                    Handler  handler = mRenderhandler;
                    if(handler!=null)
                        handler.sendEmptyMessage(RENDER_RUN);
                }
                logHelper.debug("render RENDER_START end");
            } else if (msg.what == RENDER_STOP) {
                logHelper.debug("render RENDER_STOP start");
                // Removing queued RUNs ends the loop, because only a running RUN posts the next
                // one.
                synchronized(AudioPlayer.this) {
                    Handler  handler = mRenderhandler;
                    if(handler!=null)
                        handler.removeMessages(RENDER_RUN);
                }
                logHelper.debug("render RENDER_STOP end");
            }
            return true;
        }


        /**
         * Sorts each rendered chunk into song time or ad time. mAdTimerSize counts all rendered
         * bytes on the song's own time scale. The anchor window runs from anchorTime × bps / 1000
         * to that plus the ad length. Example: 60000 ms and a 15000 ms ad at 176400 give bytes
         * 10,584,000 to 13,230,000. Inside the window song counters are frozen; afterwards the ad
         * length is taken off the timer. The policy checks then raise pre-download, download and
         * insert signals.
         */
        boolean calcAdWhenPlaying(int size)
        {
            synchronized(lockAd)
            {
                // Counts every chunk, song or ad, before deciding which one it belongs to.
                mAdTimerSize = mAdTimerSize + size;
                if(mAdCurAnchorValid){
                    if(mAdInfos != null && mAdInfos.anchorNums > 0 && mAdInfos.adNums > 0)
                    {
                        // The anchor index comes from native code; the arrays below are indexed by
                        // it.
                        mAdCurAnchorSize = ((long)mAdInfos.anchorTime[mAdCurAnchorIndex]*(long)mBytePerSec)/(long)1000;
                        if( mAdInfos != null ){
                            // Anchors with several ads take their total length from
                            // multiAdCalcDuration, which also fills in each ad's end. A single ad
                            // uses its own duration.
                            if(  mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex] > 1 ){
                                mAdCurAdDurationSize = multiAdCalcDuration(mAdCurAnchorIndex, mAdCurAnchorSize);
                            }
                            else{
                                mAdCurAdDurationSize = ((long)mAdInfos.adDuration[mAdCurAdIndex]*(long)mBytePerSec)/(long)1000;
                            }
                        }
                        mAdAbsoluteDurationSize = mAdCurAnchorSize + mAdCurAdDurationSize;
                    }
                }


                // The chunk falls inside the current ad window.
                if((mAdCurAnchorValid && mAdTimerSize >=  mAdCurAnchorSize) && (mAdTimerSize<=mAdAbsoluteDurationSize))
                {
                    // AD_PLAYING is sent once per ad window; resetAdStatus re-arms it.
                    if(mAdReportMessageValid){
                        advertiseMentSendMessage(AD_PLAYING, mAdCurAdIndex);
                        mAdReportMessageValid = false;
                        mAdhavePlayedValid=true;
                    }

                    // When the timer passes the end of the current ad of a multi-ad anchor and
                    // more ads follow, the current ad is reported finished and the next one
                    // playing.
                    if(  mAdInfos != null
                            && mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex] > 1
                            && mAdCurAdIndex+1<mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex]
                            && mAdTimerSize >  mAdMultiAbsoluteDurationSize[mAdCurAdIndex])
                    {
                        advertiseMentSendMessage(AD_FINISHED, mAdCurAdIndex);
                        logHelper.debug(" policy-multiSingalFinished  (" + mAdAbsoluteDurationSize
                                + "," + mAdTimerSize+ "," + mAdMultiAdDurationSize[mAdCurAdIndex] + "," + mAdCurAdIndex +")");
                        mAdCurAdIndex++;

                        mPolicy.pSingalAdSumSize = 0;
                        advertiseMentSendMessage(AD_PLAYING, mAdCurAdIndex);
                        logHelper.debug(" policy-multiSingalNext  (" + mAdAbsoluteDurationSize
                                + "," + mAdTimerSize+ "," + mAdMultiAdDurationSize[mAdCurAdIndex] + "," + mAdCurAdIndex +")");
                    }

                    // Rolls the song counters back to their values before the ad, so ad audio does
                    // not move the song position or policy times.
                    mAudioTrackSum  = mAudioTrackSumLast;
                    mAdTimerRelativeSize  = mAdTimerRelativeLastSize;
                    if(mPolicy != null) {
                        mPolicy.pSingalSongSumSize = mPolicy.pSingalSongSumLastSize;
                        mPolicy.pSingalAdSumSize = mPolicy.pSingalAdSumSize +size;
                        mPolicy.pMultiAdSumSize = mPolicy.pMultiAdSumSize + size;
                        mPolicy.pAdPlayingValid = true;
                    }
                }
                else
                {
                    // The first chunk past the window after an ad played. The ad length is taken
                    // off the timer so it returns to the song's time scale, finish signals are
                    // sent, and the scheduler is re-armed.
                    if (mAdCurAnchorValid && mAdTimerSize > mAdAbsoluteDurationSize &&  mPolicy != null && mPolicy.pAdPlayingValid)
                    {
                        mAdTimerSize = mAdTimerSize - mAdCurAdDurationSize;
                        advertiseMentSendMessage(AD_FINISHED, mAdCurAdIndex);
                        advertiseMentSendMessage(AD_ALLFINISHED, mAdCurAdIndex);
                        // resetAdStatus also zeroes mAdCurAdIndex. A single-ad anchor then steps
                        // one past the finished ad's index, wrapping to 0 after the last ad.
                        int finishedAdIndex = mAdCurAdIndex;
                        resetAdStatus();
                        // next advertisement index to play
                        if(mAdInfos != null  &&  mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex] == 1){
                            if((finishedAdIndex+1)<mAdInfos.adNums)
                                mAdCurAdIndex = finishedAdIndex+1;
                            else
                                mAdCurAdIndex = 0;
                        }
                        logHelper.debug("advertiseupgrade nextAdindex="+mAdCurAdIndex);
                    }

                    // Song audio: all song counters advance, and their current values are kept to
                    // roll back to if an ad begins.
                    mAudioTrackSum +=size;
                    mAudioTrackSumLast  = mAudioTrackSum;
                    mAdTimerRelativeSize +=size;
                    mAdTimerRelativeLastSize =  mAdTimerRelativeSize;
                    if(mPolicy != null)
                    {
                        mPolicy.pSingalSongSumSize += size;
                        mPolicy.pSingalSongSumLastSize =  mPolicy.pSingalSongSumSize;
                        mPolicy.pAdPlayingValid = false;
                    }
                }

                // count the songs that were played long enough
                if(mPolicy !=null && mPolicy.pSingalSongCalcValid) {

                    // A song counts as valid once its bytes exceed pSingalSongValidSize, for
                    // example 60 s × 176400 = 10,584,000 bytes. pSingalSongCalcValid then stops
                    // further counting until InitAdParm or resetAdStatus sets it again.
                    if(mPolicy.pSingalSongSumSize > mPolicy.pSingalSongValidSize){
                        mPolicy.pSingalSongValidCount++;
                        mPolicy.pSingalSongCalcValid =false;
                        logHelper.debug(" policy-valid count add validtime ("
                                + mPolicy.pSingalSongValidCount + "," + b2ms(mPolicy.pSingalSongSumSize)
                                + "," + b2ms(mPolicy.pSingalSongValidSize) + ")");
                        logHelper.debug(" policy-valid first flag  nums ("
                                + mAdFirstInsertValid + "," + mPolicy.pFirstInsertSongNum + ")");
                    }

                    // first insertion
                    if((mAdFirstInsertValid)&& (mPolicy.pFirstInsertSongNum>=2) && ( mPolicy.pSingalSongValidCount>=(mPolicy.pFirstInsertSongNum-1)))
                    {
                        // With firstInsertSongNum 2 this fires after one valid song: it starts a
                        // pre-download and opens the song-count gate. pFirstInsertSongFinished
                        // becomes true only at the next InitAdParm.
                        mAdFirstInsertValid =false;
                        mPolicy.pSingalSongValidCount=0;
                        mAdInsertConditionSingalSongMaxCountIsValid = true;
                        advertiseMentSendMessage(AD_PREDOWNLOAD, mAdCurAdIndex);
                        logHelper.debug(" policy-first insertfinished  validcount firstsongnums("
                                + mPolicy.pSingalSongValidCount  + "," + mPolicy.pFirstInsertSongNum  + ")");
                    }

                    // maximum song count
                    if(mPolicy.pFirstInsertSongFinished && mPolicy.pSingalSongMaxCountCalcValid
                            && (mPolicy.pSingalSongValidCount>(mPolicy.pSingalSongMaxCount-1)))
                    {
                        // Once the first phase is finished, the gate opens when the valid-song
                        // count reaches pSingalSongMaxCount, for example on the 5th song when the
                        // maximum is 5.
                        mPolicy.pSingalSongMaxCountCalcValid = false;
                        mAdInsertConditionSingalSongMaxCountIsValid = true;
                        logHelper.debug(" policy-Max count Maxcount curtime ("
                                + mPolicy.pSingalSongValidCount + "," + mPolicy.pSingalSongMaxCount  + "," + b2ms(mAdTimerRelativeSize)/1000 + ")");
                    }
                }
                // maximum total time
                if(mPolicy != null){
                    // Pre-download fires when the relative timer reaches max minus the pre-pre
                    // lead. With max 600 s at 176400 bytes/s the max is 105,840,000 bytes; a 60 s
                    // lead fires at 95,256,000, a 30 s download lead at 100,548,000, and the
                    // insert at 105,840,000. Each signal fires once until re-armed.
                    if( mAdSingalPreDownloadValid && mAdInsertConditionSingalSongMaxCountIsValid
                            && (mAdTimerRelativeSize >= ( mAdTimerRelativeMaxSize - mAdPrePreDownloadSize ))
                            && (mPolicy.pFirstInsertSongFinished))
                    {
                        mAdSingalPreDownloadValid = false;
                        advertiseMentSendMessage(AD_PREDOWNLOAD, mAdCurAdIndex);
                    }

                    // Download fires at max minus the 30 s lead, or a quarter of the interval when
                    // that is shorter. Like insertion, it does not wait for the first phase to
                    // finish.
                    if((mAdSingalDownloadValid )&&  (mAdTimerRelativeSize >= (mAdTimerRelativeMaxSize-mAdPreDownloadSize))
                            && mAdInsertConditionSingalSongMaxCountIsValid){
                        advertiseMentSendMessage(AD_DOWNLOAD, mAdCurAdIndex);
                        mAdSingalDownloadValid = false;
                        logHelper.debug("policy SingalDownload mAdTimerAbsolute " + b2ms(mAdTimerRelativeSize)+b2ms(mAdTimerRelativeMaxSize-mAdPreDownloadSize));
                    }

                    if(mAdSingalInsertValid && (mAdTimerRelativeSize>=(mAdTimerRelativeMaxSize-mAdPreInsertSize))
                            && mAdInsertConditionSingalSongMaxCountIsValid) {
                        // The insert signal itself is held back until the first phase is finished
                        // or not required, but the flags below are set either way.
                        if(mPolicy == null || (mPolicy != null && mPolicy.pFirstInsertSongNum == 0) || (mPolicy != null && mPolicy.pFirstInsertSongFinished))
                        {
                            logHelper.debug("policy SingalInsert mAdTimerAbsolute " + b2ms(mAdTimerRelativeSize)+b2ms(mAdTimerRelativeMaxSize-mAdPreInsertSize));
                            advertiseMentSendMessage(AD_INSERT, mAdCurAdIndex);
                        }
                        mAdSingalInsertValid = false;
                        // Arms the insertion that setDataSource and seek completion act on.
                        mAdWillPlayValid = true;
                        logHelper.debug("policy mAdWillPlayValid = true ");
                    }
                }
                return true;
            }
        }

    }


    /**
     * Maps the decimal task id to its delegate. Changes are made under lock.
     */
    static Map<String, OnTaskDownloadDelegate> taskDownloadDelegates = new HashMap<String, OnTaskDownloadDelegate>();



    /**
     * Status 0 or -1 reports an error. Any other status passes the resolved ip string to
     * onSuccess. The listener is cleared after one delivery.
     */
    static private void onDNSNotify(int status, String url, String ip)

    {
        if (mOnGetDNSListener != null) {
            if ( status == 0 || status == -1) {
                logHelper.error("onTaskStateNotify NOTIFY_GETDNS error url "+url+" ip "+status);
                mOnGetDNSListener.onError(url);
            } else {
                logHelper.info("onTaskStateNotify NOTIFY_GETDNS success  url "+url+" ip "+status+" ip_str "+ip);
                mOnGetDNSListener.onSuccess(url, ip);
            }
            mOnGetDNSListener = null;
        }
    }


    private int mBuffingTimeMs = 0;

    /**
     * Only bitRate is read in this class, for live-mode pre-start buffering.
     */
    AudioStreamInfo mAudioInfo = null;
    /**
     * Copies the fields into a player-owned object and sends it to native code. A null info is
     * ignored and the previous copy kept.
     */
    public void setAudioStreamInfo(AudioStreamInfo info){

        if(info!=null)
            mAudioInfo = new AudioStreamInfo();

        if(info != null && mAudioInfo != null){
            mAudioInfo.sampleRate = info.sampleRate;
            mAudioInfo.Channels = info.Channels;
            mAudioInfo.bitRate = info.bitRate;
            mAudioInfo.bitsPerSample = info.bitsPerSample;
            native_setAudioInfo(mAudioInfo);
            logHelper.debug("setAudioStreamInfo:"+ mAudioInfo.sampleRate+","+mAudioInfo.Channels+","+
                    mAudioInfo.bitRate+","+mAudioInfo.bitsPerSample+",");
        }
    }

    /**
     * Gathers device, model, product, OS version, package and app version, then sends them to the
     * native overload. It does nothing while no long-life context is set.
     */
    static private   void setEnvironmentInfo(int id) {
        if (longLifeContext != null) {
            TelephonyManager tm = (TelephonyManager)longLifeContext.getSystemService(Context.TELEPHONY_SERVICE);
            // String concatenation turns a null value into the text "null", so each string is
            // non-null.
            String did1 = "" + tm.getDeviceId();
            String did2 = "" + tm.getSimSerialNumber();
            String did3 = "" + Settings.Secure.getString(
                    longLifeContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The id is derived from string hashes: the high half is the hash of did3+did1, the
            // low half joins the hashes of did1+did2 and did2+did3. The same three inputs always
            // give the same UUID.
            UUID deviceUuid = new UUID(
                    (did3 + did1).hashCode(),
                    ((long) (did1 + did2).hashCode() << 32) | (did2 + did3).hashCode());
            String device_id = deviceUuid.toString();

            String model = Build.MODEL;
            // The product string is chosen from the top byte of the id passed to
            // initP2pEnvironment.
            String product = getProductId(id);
            String os = Build.VERSION.RELEASE;
            String pkg_name = longLifeContext.getPackageName();
            String version = "";
            try{

                version = longLifeContext.getPackageManager().getPackageInfo(longLifeContext.getPackageName(),0).versionName;
            }

            catch(Exception e)
            {
                e.printStackTrace();
            }

            // A failed lookup or a missing version name is sent as an empty string.
            if(version==null)
                version = "";

            logHelper.info("SetEnvironmentInfo:"+device_id+","+model+","+product+","+os+","+pkg_name+","+version+",");

            setEnvironmentInfo(device_id, model, product, os, pkg_name, version);
        }
    }

    static private String getProductId(int id) {
        String products = new String();
        // Clearing the low 24 bits keeps only the top byte: 0x04000123 becomes 0x04000000 and
        // matches PID_MAIN_MUSIC. Values that match no constant give "unkown".
        switch (id & ~0xFFFFFF) {
            case PID_MAIN_LEBO:
                products = "ALebo";
                break;
            case PID_MAIN_MUSIC:
                products = "Android";
                break;
            case PID_SDK_MUSIC:
                products = "ASDK";
                break;
            case PID_SDK_LEBO:
                products = "ASDKLeb";
                break;
            default:
                products = "unkown";
                break;
        }
        return products;
    }


    /**
     * Free space of external storage is available blocks × block size. Any exception gives 0.
     */
    static private long getSDAvailableSize()
    {
        long size= 0;
        try{
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blocSize = statFs.getBlockSize();
            long availaBlock = statFs.getAvailableBlocks();
            size= availaBlock * blocSize;
            logHelper.error("getSDAvailableSize path " + path.getPath()  + " size " + size);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * True when less space is free than requested, which includes the case where the free-space
     * query failed and returned 0.
     */
    static private boolean   isSdcardFull( long sizeInBytes){
        long availableSpare = getSDAvailableSize();
        logHelper.error("isSdcardFull availableSpare " + availableSpare + " sizeToAllocateInBytes " + sizeInBytes);
        if(availableSpare < sizeInBytes)
            return true;
        else
            return false;
    }



    /**
     * Chooses the native download type from mNetState. Wi-Fi (2) always selects 3. 3G/WAP (4) and
     * 4G (5) select 3 only while mobile-data P2P is enabled. No network, unknown, 2G and any other
     * value select 1.
     */
    static void   setUpDownloadTypeByNetType() {
        logHelper.debug("setUpDownloadTypeByNetType : " + mNetState);
        switch(mNetState) {
            case 0:
            case 1:
            default:
                native_setUpDownloadType(1);
                break;
            case 2:
                native_setUpDownloadType(3);
                break;
            case 3:
                native_setUpDownloadType(1);
                break;
            case 4:
            case 5:
                if (mEnableMobileDataP2P == true) {
                    native_setUpDownloadType(3);
                } else {
                    native_setUpDownloadType(1);
                }
                break;
        }
    }

    /**
     * Starts true, so a MEDIA_PREPARED without any prepare call is handled as asynchronous and
     * builds the track.
     */
    private boolean mIsPrepareAsync = true;

    /**
     * Set only once the track and ad thresholds are built. start, pause, seekTo and the position
     * getters check it.
     */
    private boolean mIsPrepared = false;
    private int mDuration = 0;

    /**
     * On by default, so start, pause, seek completion and reset use fade threads unless disabled.
     */
    private boolean mIsEnableFadeInFadeOut = true;
    int mFadeReferentCount = 0;

    /**
     * Song byte count saved before the latest ad chunk; calcAdWhenPlaying rolls back to it while
     * an ad plays.
     */
    private long    mAudioTrackSumLast = 0;

    /**
     * True once native code has reported the active anchor. Seeks, new sources and resets clear
     * it.
     */
    private boolean    mAdCurAnchorValid = false;

    /**
     * Index into the flattened ad arrays of the ad being played or next to play.
     */
    private int    mAdCurAdIndex =  0;
    private long    mAdCurAdDurationSize = 0;

    /**
     * End of the current ad window on the ad timer, in bytes: anchor start plus ad length.
     */
    private long    mAdAbsoluteDurationSize = 0;

    private int    mAdCurAnchorIndex =  0;
    private long    mAdCurAnchorSize = 0;

    /**
     * Interval between insertions in seconds, converted to bytes by InitAdParm. It stays 0 until a
     * policy path sets it.
     */
    private long   mAdTimerRelativeMaxTime = 0;
    /**
     * Set when the policy's maxTotalTime was 0; every new source or successful seek then signals
     * an insertion.
     */
    private boolean    mIsInsertImmediately = false;
    /**
     * One-off request from playAdOnceImmediately, used up by the next setDataSource.
     */
    private boolean    mIsInsertImmediatelyOnce = false;
    /**
     * Lead sizes in bytes before the interval end at which download, insert and pre-download fire;
     * InitAdParm computes them.
     */
    private long   mAdPreDownloadSize = 0;
    private long   mAdPreInsertSize = 0;
    private long   mAdPrePreDownloadSize = 0;
    /**
     * Interval in bytes, equal to mAdTimerRelativeMaxTime × bytes per second.
     */
    private long   mAdTimerRelativeMaxSize = 0;

    /**
     * Song bytes since the last ad or re-arm, compared against the interval thresholds; the Last
     * copy is kept for rolling back during ads.
     */
    private long    mAdTimerRelativeSize = 0;
    private long    mAdTimerRelativeLastSize = 0;

    /**
     * The ad timer on the song's time scale; mAdTimerSizeTmp holds the value computed at the last
     * seek.
     */
    private long    mAdTimerSize = 0;
    private long    mAdTimerSizeTmp = 0;

    //  for advertiseMent singal  report
    private boolean    mAdSingalPreDownloadValid = true;
    /**
     * One-shot guards for the download and insert signals. They are cleared when fired and
     * re-armed by resetAdStatus or setAdvertisementPolicy.
     */
    private boolean    mAdSingalDownloadValid = true;
    private boolean    mAdSingalInsertValid = true;
    /**
     * Set once any ad has started. While it is set, a new policy does not restart the
     * first-insertion phase.
     */
    private boolean    mAdhavePlayedValid = false;
    /**
     * Pending insertion, armed by calcAdWhenPlaying and acted on by the next source or successful
     * seek.
     */
    private boolean    mAdWillPlayValid = false;
    /**
     * Allows one AD_PLAYING message per ad window.
     */
    private boolean    mAdReportMessageValid = true;
    /**
     * True while the first-insertion phase has still to trigger.
     */
    private boolean    mAdFirstInsertValid = true;
    /**
     * Gate that opens when enough valid songs have played. The time thresholds fire only while it
     * is open.
     */
    private boolean    mAdInsertConditionSingalSongMaxCountIsValid = false;


    //playingmode: normal  or  living.
    private int mPlayMode = PLAYMODE_NORMAL;
    /**
     * Ad layout of the current source, built by setDataSource and shared with native code. It is
     * null when no ad data is loaded.
     */
    AdvertiseMentInfos mAdInfos = null;
    AdvertiseMentInfoReport mAdReport = null;
    /**
     * The policy that holds the byte counters; null turns off the song and time checks.
     */
    private AdvertiseMentPolicyInline  mPolicy = null;
    /**
     * Ad pre-download task ids, deleted by reset.
     */
    private List<Integer> mTaskIdList = null;
    /**
     * Lead times in seconds before the insertion interval ends. InitAdParm caps them at a quarter
     * and a half of the interval.
     */
    private static final int mAdPreDownloadTime=  30;	//30s
    private static final int mAdPreInsertTime		= 0;		//s
    private static final int mAdPrePreDownloadTime	= 60;	//s

    /**
     * When an ad is playing, reports its interruption to native code and the listener, with the
     * ad's played time (ad bytes × 1000 / bps), then re-arms the scheduler. Otherwise it does
     * nothing; the result is always 0.
     */
    private int checkAdInterrupt(){
        if(mPolicy != null && mPolicy.pAdPlayingValid==true && mBytePerSec > 0){
            int adpos =0;
            adpos =  (int)((mPolicy.pSingalAdSumSize * 1000)
                    /((long)(mBytePerSec )));

            logHelper.debug(" policy sendAdInterrupt adposition "+adpos);
            formatAdSendSignal(AD_INTERRUPT);

            if(mOnAdvertiseMentPlayStatusListener != null)
            {
                if(mAdCurAdIndex>=0 && mAdCurAdIndex<mAdInfos.adNums && mAdInfos.adId!=null){
                    mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this,
                            AD_INTERRUPT, mAdInfos.adId[mAdCurAdIndex],       adpos>0? adpos: 0);

                }
            }

            resetAdStatus();
        }
        return 0;
    }


    /**
     * Turns the policy into byte sizes for the current render format. It sets the valid-song size,
     * marks the first phase finished when it is not pending, and computes per-ad lengths and the
     * interval and lead sizes. Example with max 600 s at 176400 bytes/s: interval 105,840,000,
     * download lead min(30, 150) = 30 s, pre-pre lead min(60, 300) = 60 s.
     */
    private int InitAdParm()
    {
        synchronized(lockAd){
            // Computed from the native format directly, so it can run before mBytePerSec is set.
            int bytepersec = getRenderSampleRate()*getRenderChannels()*getRenderBitsPerSample()/8;
            if(mPolicy != null && bytepersec > 0)
            {
                mPolicy.pSingalSongValidSize = bytepersec*mPolicy.pSingalSongValidTime;
                mPolicy.pSingalSongCalcValid = true;

                mPolicy.pSingalSongSumSize = 0;
                mPolicy.pSingalSongSumLastSize = 0;
                mPolicy.pSingalAdSumSize = 0;
                mPolicy.pMultiAdSumSize = 0;

                // With the first phase off or already triggered, the phase is marked finished and
                // the policy interval takes effect.
                if( mAdFirstInsertValid == false){
                    mPolicy.pFirstInsertSongFinished = true;
                    mAdTimerRelativeMaxTime = mPolicy.pMaxTotalTime;
                    logHelper.debug("policy - checktotaltime maxtime curtime(" + mPolicy.pSingalSongValidCount
                            + "," + mAdTimerRelativeMaxTime + "," + b2ms(mAdTimerRelativeSize)/1000 + ")");
                }

                if((mAdInfos!=null)&&(mAdInfos.adNums > mAdInfos.anchorNums))
                {
                    for(int i = 0; i< mAdInfos.adNums; i++ ){
                        mAdMultiAdDurationSize[i] = (long)mAdInfos.adDuration[i] * bytepersec / 1000L;
                        logHelper.debug("policy adindex duration(" + i + "," + mAdInfos.adDuration[i] + "," + mAdMultiAdDurationSize[i] + ")");
                    }
                }

                logHelper.debug(" policy-init first times Maxsongs volidtimes flag Maxflag(" +
                        mPolicy.pFirstInsertSongNum  + "," + mPolicy.pSingalSongValidTime + "," +
                        mPolicy.pSingalSongMaxCount  + "," + mPolicy.pMaxTotalTime + "," +
                        mPolicy.pFirstInsertSongFinished + "," +mPolicy.pSingalSongMaxCountCalcValid + ")");
            }

            mAdTimerRelativeMaxSize = mAdTimerRelativeMaxTime*bytepersec;
            // A lead is capped at a quarter of the interval: for a 60 s interval, 60 / 4 = 15 <
            // 30, so the download lead is 15 s. An interval of 0 keeps the full lead, so every
            // threshold is negative and passes as soon as the gate opens.
            mAdPreDownloadSize =  (mAdPreDownloadTime  > (mAdTimerRelativeMaxTime/4) && (mAdTimerRelativeMaxTime!=0))?(mAdTimerRelativeMaxTime/4):mAdPreDownloadTime;
            mAdPreDownloadSize *=bytepersec;
            mAdPreInsertSize =(mAdPreInsertTime*bytepersec);

            // Pre-download lead capped at half the interval: a 60 s interval gives 30 s.
            mAdPrePreDownloadSize =  (mAdPrePreDownloadTime  > (mAdTimerRelativeMaxTime/2) && (mAdTimerRelativeMaxTime!=0))?(mAdTimerRelativeMaxTime/2):mAdPrePreDownloadTime;
            mAdPrePreDownloadSize *=bytepersec;

            logHelper.debug("policy Adinit pre download insert ("+mAdPreDownloadSize+","+mAdPreDownloadTime+","+mAdPreInsertSize+","+mAdPreInsertTime+","+mAdPrePreDownloadSize+","+mAdPrePreDownloadTime+")");
            logHelper.debug("Adinit byteps maxtime("+bytepersec+","+mAdTimerRelativeMaxTime+")");

            // Only computes and logs each anchor's start; calcAdWhenPlaying computes the current
            // anchor's start again before using it.
            if(mAdInfos!=null && mAdInfos.anchorNums>0)
            {
                for(int i = 0; i< mAdInfos.anchorNums; i++ ){
                    mAdCurAnchorSize = ((long)(mAdInfos.anchorTime[i])*(long)(bytepersec)/(long)1000);
                    logHelper.debug("adinit anchorpos time (" + i + "," + mAdCurAnchorSize + ","
                            + mAdInfos.anchorTime[i] + ")");
                }
            }

            return 0;
        }
    }

    /**
     * Re-arms the ad scheduler after an ad, an error or an interrupt. It restarts the interval and
     * song counts, closes the song-count gate and clears the pending insertion. The overall ad
     * timer and the anchor data are left alone.
     */
    private int resetAdStatus(){
        synchronized(lockAd){
            mAdCurAdIndex = 0;
            mAdTimerRelativeSize =  0;
            mAdSingalPreDownloadValid = true;
            mAdSingalDownloadValid = true;
            mAdSingalInsertValid = true;
            mAdCurAnchorValid = false;
            mAdWillPlayValid = false;
            mAdReportMessageValid = true;

            if(mPolicy != null){
                mPolicy.pSingalSongCalcValid = true;
                mPolicy.pSingalSongMaxCountCalcValid = true;

                mPolicy.pSingalSongSumSize = 0;
                mPolicy.pSingalSongSumLastSize = 0;
                mPolicy.pSingalSongValidCount = 0;
                mPolicy.pSingalAdSumSize= 0;
                mPolicy.pMultiAdSumSize= 0;
                mPolicy.pAdPlayingValid = false;
            }
            // The gate closes again, so the next insertion needs the song-count condition again.
            mAdInsertConditionSingalSongMaxCountIsValid = false;
            logHelper.debug(" policy-finish_statusreset ("+b2ms(mAudioTrackSumLast)+","+b2ms(mAdTimerSize)+","+b2ms(mAudioTrackSum)+","+b2ms(mAdCurAdDurationSize)+","+b2ms(mAdAbsoluteDurationSize)+","+mAdInsertConditionSingalSongMaxCountIsValid+")");
            return 0;
        }
    }

    /**
     * Sums the ad durations of an anchor and fills in the absolute end position of each of its ads.
     */
    private long multiAdCalcDuration(int index, long startposSize){
        long durationSize = 0;
        if( mPolicy != null && mAdInfos != null){


            // index is the anchor. The only caller passes mAdCurAnchorIndex, so both loops cover
            // the same count. Lengths are read from the anchor's first ad onward.
            int firstAd = multiAdFindBestAdIndex(index);
            // Sums the anchor's ad lengths. Example: if anchor 0 has 2 ads, anchor 1's ads start
            // at flat index 2; lengths of 2,646,000 and 1,764,000 bytes give a total of 4,410,000.
            for(int i=0; i<mAdInfos.anchorNumsOfAd[index]; i++)
                durationSize += mAdMultiAdDurationSize[firstAd + i];

            // Chains the ends from the anchor start: 10,584,000 + 2,646,000 = 13,230,000, then +
            // 1,764,000 = 14,994,000.
            for(int i=0; i<mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex]; i++ ){
                mAdMultiAbsoluteDurationSize[i] = mAdMultiAdDurationSize[firstAd + i] + startposSize;
                startposSize = mAdMultiAbsoluteDurationSize[i];
            }

        }
        else{
            logHelper.debug("multiAdCalcDuration Failed.");
            durationSize = -1;
        }

        return durationSize;
    }


    /**
     * Returns the index of the first ad of an anchor, counted from 0, or -1 if there is none.
     */
    private int multiAdFindBestAdIndex(int inAnchorIndex){
        int adBestIndex = 0;

        // Adds up the ad counts of all anchors before the given one. Counts [2, 3, 1] give index 5
        // for anchor 2. An index at or past anchorNums gives -1.
        if(  mPolicy != null && mAdInfos != null){
            int adNums =mAdInfos.anchorNums;
            for(int i=0; i<adNums; i++){
                if(i<inAnchorIndex)
                    adBestIndex +=mAdInfos.anchorNumsOfAd[i];
                else
                    return adBestIndex;
            }
            return -1;
        }
        logHelper.debug("multiAdFindBestAdIndex Failed.");
        return -1;
    }
}
