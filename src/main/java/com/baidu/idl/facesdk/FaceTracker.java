/*
 * Tracks faces in camera frames through native FaceSDK calls and, for register, verify and
 * recognize, turns accepted single-face frames into a JSON-RPC request string. The single-face
 * tracking method alternates between modes: a detection pass aligns the widest face into the
 * shared landmark array shape, later calls track from those landmarks, and a confidence below 0.85
 * sends the next call back to detection. face_verification runs that tracking, then rejects frames
 * on head pose, liveness, capture interval and brightness, crops the face, and stores crops in
 * shared arrays until three are collected before calling generate_http_str. The overload with
 * max_track keeps its own list of TrackedFaceInfo entries with reusable ids. Callers read results
 * through public fields and getters after each call.
 */
package com.baidu.idl.facesdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.android.common.util.LogUtil;
import com.baidu.idl.authority.IDLAuthorityException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceTracker {
    /**
     *the record all parameter status
     */
    public class TrackedFaceInfo {
        /**
         * Holds the detector box when the entry is added; each multi-face call then replaces it
         * with boundingBox of the current landmarks.
         */
        public FaceInfo box;
        /**
         * True only for an entry added in the current call, so that pass aligns it from the box;
         * cleared once the entry survives the score check.
         */
        public boolean isDetect;
        public int[] landmarks;	// the position of 72 landmarks
        public float score;  // confidence score
        /**
         * Index into is_face_id_used; the slot is freed when the entry is dropped or merged away.
         */
        public int face_id;
        public TrackedFaceInfo(FaceInfo box_in, boolean isDetect_in,int id){
            box = box_in;
            isDetect = isDetect_in;
            // Interleaved x,y pairs, so 144 ints hold 72 points.
            landmarks = new int[144];
            face_id = id;
        }
    }

    /**
     * Set by face_verification, which resets it to OK at the start of each call.
     */
    public static enum ErrCode {
        OK,
        PITCH_OUT_OF_RANGE,
        YAW_OUT_OF_RANGE,
        LIVENESS_NOT_SUCCEED,
        POOR_ILLUMINATION,
        NO_FACE_DETECTED,
    }

    /**
     * Selects the path taken in face_verification and the JSON method name; RECOGNIZE sends the
     * method name "Verify" and omits the username.
     */
    public static enum ActionType {
        DELETE,
        REGIST,
        VERIFY,
        RECOGNIZE,
    }

    private static final String TAG = "FaceTracker";
    /**
     * Landmark arrays are sized 2*72 = 144 ints.
     */
    private static final int N_landmarks = 72;
    /**
     * face_verification rejects a frame when the absolute pitch or yaw exceeds this value.
     */
    private static final float eulur_angle_thr = 10;  // threshold for pitch and yaw
    /**
     * Alignment or tracking scores below this value mean the face is treated as lost.
     */
    private static final float notFace = (float) 0.85;
    /**
     * Static, so it is shared by every instance; each constructor overwrites it, and the last one
     * constructed sets the method for all.
     */
    private static FaceSDK.AlignMethodType AlignModelType = FaceSDK.AlignMethodType.SDM;

    /**
     * True means the next single-face tracking call runs detection; it is cleared after a face is
     * found and set again when the score falls below notFace.
     */
    private boolean isDetect = true;
    private boolean isFineAlign = false;
    private boolean isVerifyLive = true;
    private boolean isStabilizeTrack = false;

    public int min_face_size = 50;	// minimum size of face
    /**
     * One-element arrays let the native calls write the point count and score back to the caller.
     */
    public int[] nPoint = new int[1];	// the exact number of output landmarks
    public float[] score = new float[]{0}; // confidence score
    public int[] shape;	//the position of landmark
    /**
     * Index 2 is filled as well, but only pitch and yaw are checked.
     */
    public double[] headPose;	// head pose angles: [0] pitch, [1] yaw

    /**
     * Flags written by run_liveness; the getters read index 0 as the overall result, 1 and 2 as
     * eye states, 3 and 4 as mouth flag and state, 5 and 6 as turns, 8 and 9 as up and down.
     */
    private int[] is_live = new int[11];
    private boolean isRegister_ready = false;
    private boolean isVerify_ready = false;	// register & verify need 3 time crop face
    private boolean isDelete_ready = false;
    private int MAXREGNUM = 3;
    /**
     * Shared by register and verify, so crops from both actions add to the same batch; reset to 0
     * after a request is built.
     */
    private int mRegNum = 0;	//record number of register & verify
    private String[] mRegImage = new String[MAXREGNUM];
    private String[] mRegLandmarks = new String[MAXREGNUM];
    /**
     * Minimum gap in milliseconds between accepted register captures.
     */
    private long intervalTime = 100;	// crop image limit time
    private int cropFaceSize = 256;	// the size of crop image
    private ErrCode errorCode = ErrCode.OK; //Error Type
    /**
     * Starts at 0, so the first register capture passes the interval check.
     */
    private long LastCaptureTime;

    public ArrayList<TrackedFaceInfo> trackedFaces = new ArrayList<TrackedFaceInfo>();
    private String http_str;	// json package
    private String img_str;
    private String pts_str;
    /**
     * Sized to max_track on the first multi-face call only; later calls keep that size.
     */
    private boolean[] is_face_id_used = null;

    /**
     * constructed function
     */
    public FaceTracker(AssetManager am,Context dm,String datapath,FaceSDK.AlignMethodType align,FaceSDK.ParsMethodType pars)
    {
        // Calls FaceSDK.getInstance with the assets, context, data path and method types before
        // any run_ call; the returned value is not kept.
        FaceSDK.getInstance(am, dm, datapath, align, pars);
        AlignModelType = align;
        // shape stays null until the first detection pass finds a face.
        shape = null;
        headPose = new double[]{0,0,0};
    }
    /**
     * set min face size
     */
    public void set_min_face_size(int size){
        min_face_size = size;
    }
    /**
     * get if need to detect face
     */
    public boolean isDetect(){
        return isDetect;
    }
    /**
     * whether to detect face
     */
    public void set_isDetect(boolean b){
        isDetect = b;
    }
    /** whether the face is living face **/
    public boolean is_live() {
        // Reads the overall flag from the last run_liveness call; 1 means live.
        return (1 == is_live[0]);
    }

    public int get_leftEyeState() {
        return is_live[1];
    }
    public int get_rightEyeState() {
        return is_live[2];
    }

    public boolean is_live_mouth() {
        return (1 == is_live[3]);
    }
    public int get_mouthState() {
        return is_live[4];
    }
    public boolean is_live_head_turn_left() {
        return (1 == is_live[5]);
    }
    public boolean is_live_head_turn_right() {
        return (1 == is_live[6]);
    }
    public boolean is_live_head_up(){
        return (1 == is_live[8]);
    }
    public boolean is_live_head_down(){
        return (1 == is_live[9]);
    }
    /**
     * set whether to enable Fine Align
     */
    public void set_isFineAlign(boolean b){
        isFineAlign = b;
    }
    public void set_isVerifyLive(boolean b){
        isVerifyLive = b;
    }
    public void set_isStabilizeTrack(boolean b){
        isStabilizeTrack = b;
    }
    /**
     * json protocol
     */
    public String get_http_str(){
        return http_str;
    }
    public String get_img(){
        return img_str;
    }
    public String get_landmarks(){
        return pts_str;
    }

    /**
     * set crop face interval time
     */
    public void set_intervalTime(long time){
        intervalTime = time;
    }
    /**
     * crop face size of quality
     */
    public void set_cropFaceSize(int size){
        cropFaceSize = size;
    }
    public ErrCode get_errorCode(){
        return errorCode;
    }

    /**
     * Single-face pipeline: detect and align when isDetect is set, otherwise track from the
     * previous landmarks, then check the score and update head pose and liveness.
     */
    public void tracking(int[] data, int nWidth, int nHeight, FaceSDK.ImgType imgType)
    {
        if(isDetect){
            FaceInfo[] faces = null;
            try {
                // If authorization fails, faces stays null and the frame is handled as having no
                // face.
                faces = FaceSDK.run_detect(data, nWidth, nHeight,imgType,FaceSDK.DetectMethodType.BOOST, min_face_size);
            } catch (IDLAuthorityException e) {
                Log.i(TAG, "FaceSDK: You need to apply for the authorization to use the facesdk");
                e.printStackTrace();
            }

            // Reset so that a frame with no detected face fails the score check below and isDetect
            // stays true.
            score[0] = 0;
            if(faces!=null && faces.length>0)  {
                int index = 0;
                int w_max = 0;
                // Picks the widest face; widths 40, 90 and 60 give index 1.
                for(int i = 0;i < faces.length;++i){
                    if(faces[i].mWidth > w_max){
                        w_max = faces[i].mWidth;
                        index = i;
                    }
                }
                // The rect is built in the order center x, center y, width, angle for run_align.
                int[] rect = new int[] {faces[index].mCenter_x, faces[index].mCenter_y, faces[index].mWidth, faces[index].mAngle};
                // Allocated once and then reused, because tracking continues from the landmarks
                // held here.
                if(shape==null || shape.length==0)
                    shape = new int[2*N_landmarks];

                try {
                    FaceSDK.run_align(data, nWidth, nHeight, imgType, AlignModelType, rect, shape, nPoint, score);
                    // Restarts the smoothing from the freshly aligned landmarks.
                    if(isStabilizeTrack)	// for landmarks points stabilize
                        FaceSDK.kalmanInit(shape, nPoint[0]);
                } catch (IDLAuthorityException e1) {
                    Log.i(TAG,"You need to apply for the authorization to use the facesdk");
                    e1.printStackTrace();
                }

                // Switches to tracking mode; the score check below can switch back.
                isDetect = false;
            }
            // Each detection pass, even one without a face, resets liveness accumulation, then
            // zeroes the overall flag, so a detection frame never reads as live.
            if(isVerifyLive){
                try {
                    FaceSDK.run_liveness(data, nWidth, nHeight,imgType, FaceSDK.LivenessMethodType.ALL, shape, nPoint, FaceSDK.LivenessAction.RESET, is_live);
                    is_live[0] = 0;
                } catch (IDLAuthorityException e) {
                    e.printStackTrace();
                }
            }
        }else{
            try {
                // Updates shape and score from the previous frame's landmarks.
                FaceSDK.run_tracking(data, nWidth, nHeight,imgType,AlignModelType, shape, nPoint, score);
                // Smoothing runs here only without fine align; with fine align it runs after
                // run_fineAlign instead, so it is applied once per frame.
                if(isStabilizeTrack && !isFineAlign){
                    FaceSDK.kalmanPredict(shape, nPoint[0]);
                    FaceSDK.kalmanCorrect(shape, nPoint[0]);
                }
            } catch (IDLAuthorityException e1) {
                e1.printStackTrace();
            }
        }
        // A score of 0.80 sets isDetect, and head pose and liveness are not updated for this
        // frame.
        if(score[0]<notFace){
            isDetect = true;

        }else{
            try {
                if(isFineAlign){
                    FaceSDK.run_fineAlign(data, nWidth, nHeight,imgType, shape, nPoint);
                    if(isStabilizeTrack){
                        FaceSDK.kalmanPredict(shape, nPoint[0]);
                        FaceSDK.kalmanCorrect(shape, nPoint[0]);
                    }
                }
            } catch (IDLAuthorityException e) {
                e.printStackTrace();
            }
            try {
                // Fills headPose from the landmarks; face_verification checks [0] as pitch and [1]
                // as yaw.
                FaceSDK.run_HeadPoseEstimation(shape, nWidth, nHeight, nPoint, headPose);
            } catch (IDLAuthorityException e1) {
                e1.printStackTrace();
            }
            if(isVerifyLive){
                try {
                    // ADD_ONE_FRAME adds this frame's eye-blink evidence to the accumulation that
                    // the detection pass reset.
                    FaceSDK.run_liveness(data, nWidth, nHeight,imgType, FaceSDK.LivenessMethodType.EYE_BLINK, shape, nPoint, FaceSDK.LivenessAction.ADD_ONE_FRAME, is_live);
                } catch (IDLAuthorityException e) {
                    e.printStackTrace();
                }
            }


        }
    }
    /**
     * Gets the center distance and divides it by each width, returning the larger ratio, which is
     * relative to the narrower box; a distance of 30 with widths 60 and 100 gives max(0.5, 0.3) =
     * 0.5. A zero width gives Infinity, or NaN when the centers coincide.
     */
    double box_dist(FaceInfo p1, FaceInfo p2){
        double dist = Math.sqrt((p1.mCenter_x-p2.mCenter_x)*(p1.mCenter_x-p2.mCenter_x) + (p1.mCenter_y-p2.mCenter_y)*(p1.mCenter_y-p2.mCenter_y));
        return Math.max(dist/p1.mWidth, dist/p2.mWidth);
    }
    /**
     * Returns the index of the nearest tracked face, or -1 when the list is empty or the nearest
     * ratio is above 1.
     */
    int findRect(FaceInfo p,ArrayList<TrackedFaceInfo> f_list){
        int ret = -1;
        double min_dist = 100000000000.0;

        for(int i = 0;i<f_list.size();i++){
            double d = box_dist(p, f_list.get(i).box);
            if(d<min_dist){
                min_dist = d;
                ret = i;
            }
        }
        // A minimum of 1.2 gives -1, so the caller treats the detection as a new face.
        if(min_dist>1){
            ret = -1;
        }
        return ret;
    }
    /**
     * Takes the minimum and maximum x and y over all landmark pairs; the width is the mean of the
     * box width and height, so x 100..180 and y 120..220 give (80+100)/2 = 90.
     */
    FaceInfo boundingBox(int[] landmarks){
        int left_x = 1000000;
        int left_y = 1000000;
        int right_x = -1000000;
        int right_y = -1000000;
        for(int i = 0;i < landmarks.length/2;i++){
            left_x = left_x > landmarks[2*i] ? landmarks[2*i]:left_x;
            left_y = left_y > landmarks[2*i+1] ? landmarks[2*i+1]:left_y;
            right_x = right_x < landmarks[2*i] ? landmarks[2*i]:right_x;
            right_y = right_y < landmarks[2*i+1] ? landmarks[2*i+1]:right_y;
        }

        int w = (right_x - left_x + right_y - left_y)/2;
        // Builds the box from w, left_y and left_x in the argument order FaceInfo's constructor
        // expects.
        return new FaceInfo(w,0,left_y,left_x,(float) 0.0);
    }
    /**
     * Multi-face pipeline: adds new detections up to max_track, aligns or tracks each entry, drops
     * low-score entries, recomputes boxes and merges near-duplicates.
     */
    public void tracking(int[] data, int nWidth, int nHeight, FaceSDK.ImgType imgType,int max_track)
    {
        if(is_face_id_used == null){
            is_face_id_used = new boolean[max_track];
            for(int i = 0;i<is_face_id_used.length;i++)
                is_face_id_used[i] = false;
        }

        FaceInfo[] faces = null;
        // The detector runs only while there is room for another face.
        if(trackedFaces.size()<max_track)
            try {
                faces = FaceSDK.run_detect(data, nWidth, nHeight,imgType,FaceSDK.DetectMethodType.BOOST, min_face_size);
            } catch (IDLAuthorityException e) {
                Log.i(TAG, "FaceSDK: You need to apply for the authorization to use the facesdk");
                e.printStackTrace();
            }
        if(faces != null)
            for(int i = 0;i<faces.length;i++){
                if(trackedFaces.size()>=max_track)
                    break;
                // A detection is added only when no tracked box is within a distance ratio of 1.
                if(findRect(faces[i], trackedFaces)<0){
                    int m = 0;
                    for(m = 0;m<is_face_id_used.length;m++)
                        if(!is_face_id_used[m]) break;
                    // no free id left: reuse id 0
                    if(m>=is_face_id_used.length)
                        m = 0;
                    // New entries are marked for detection, so this same call aligns them from the
                    // detector box.
                    trackedFaces.add(new TrackedFaceInfo(faces[i],true,m));
                    is_face_id_used[m] = true;
                }
            }
        // DO tracking
        for(int i = 0;i<trackedFaces.size();i++){
            // nPoint and score are shared scratch arrays, so each result is copied into its entry
            // right after the call.
            if(trackedFaces.get(i).isDetect){

                int[] rect = new int[] {trackedFaces.get(i).box.mCenter_x, trackedFaces.get(i).box.mCenter_y, trackedFaces.get(i).box.mWidth, trackedFaces.get(i).box.mAngle};

                FaceSDK.run_align(data, nWidth, nHeight,imgType,AlignModelType, rect, trackedFaces.get(i).landmarks, nPoint, score);
                trackedFaces.get(i).score = score[0];
            }else{
                FaceSDK.run_tracking(data, nWidth, nHeight,imgType,AlignModelType, trackedFaces.get(i).landmarks, nPoint, score);
                trackedFaces.get(i).score = score[0];
            }
        }
        //check the trcking state
        int i = trackedFaces.size()-1;
        while(i>=0){
            if(trackedFaces.get(i).score<notFace){
                Log.i(TAG,"score="+String.valueOf(trackedFaces.get(i).score));
                // Frees the id so a later detection can reuse it.
                is_face_id_used[trackedFaces.get(i).face_id] = false;
                trackedFaces.remove(i);
            }else
                trackedFaces.get(i).isDetect = false;
            i--;
        }

        // Boxes come from the current landmarks, so matching in the next call uses the faces'
        // latest positions.
        for(i = 0;i<trackedFaces.size();i++)
            trackedFaces.get(i).box = boundingBox(trackedFaces.get(i).landmarks);
        //merge
        i = 0;
        // For each i, later entries whose ratio to it is below 0.2 count as the same face and are
        // removed; the lower-index entry is kept.
        while(i<trackedFaces.size()-1){
            int j = trackedFaces.size()-1;
            while(j>i){
                if(box_dist(trackedFaces.get(i).box, trackedFaces.get(j).box)<0.2){
                    is_face_id_used[trackedFaces.get(j).face_id] = false;
                    trackedFaces.remove(j);
                }
                j--;
            }
            i++;
        }


    }

    /**
     * Returns the first non-loopback address in the order the interface enumeration gives, which
     * may be IPv4 or IPv6, or null when there is none or a SocketException occurs.
     */
    private static String GetHostIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {

        }
        return null;
    }

    /**
     * Averages the brightness of four pixels, each at the midpoint of a landmark pair (49 and 2,
     * 50 and 3, 53 and 9, 54 and 10), indexed row-major as x + y*ccol; the result is 0..255.
     */
    private static int getIllumination(int[] argb_mat, int crow, int ccol, int[] shape){
        int le_x = (shape[2*49] + shape[2*2])/2;
        int le_y = (shape[2*49+1] + shape[2*2+1])/2;
        int re_x = (shape[2*50] + shape[2*3])/2;
        int re_y = (shape[2*50+1] + shape[2*3+1])/2;
        int n1_x = (shape[2*53] + shape[2*9])/2;
        int n1_y = (shape[2*53+1] + shape[2*9+1])/2;
        int n2_x = (shape[2*54] + shape[2*10])/2;
        int n2_y = (shape[2*54+1] + shape[2*10+1])/2;
        double sum = 0;
        // The bytes at bit offsets 16, 8 and 0 (red, green, blue) are weighted 38, 75 and 15.
        // These sum to 128, so >>7 brings each term back into 0..255.
        sum += (((argb_mat[le_x + le_y*ccol]>>16)&0xff)*38 + ((argb_mat[le_x + le_y*ccol]>>8)&0xff)*75 + (argb_mat[le_x + le_y*ccol]&0xff)*15)>>7;

        sum += (((argb_mat[re_x + re_y*ccol]>>16)&0xff)*38 + ((argb_mat[re_x + re_y*ccol]>>8)&0xff)*75 + (argb_mat[re_x + re_y*ccol]&0xff)*15)>>7;

        sum += (((argb_mat[n1_x + n1_y*ccol]>>16)&0xff)*38 + ((argb_mat[n1_x + n1_y*ccol]>>8)&0xff)*75 + (argb_mat[n1_x + n1_y*ccol]&0xff)*15)>>7;

        sum += (((argb_mat[n2_x + n2_y*ccol]>>16)&0xff)*38 + ((argb_mat[n2_x + n2_y*ccol]>>8)&0xff)*75 + (argb_mat[n2_x + n2_y*ccol]&0xff)*15)>>7;

        // Values 100, 90, 70 and 60 sum to 320 and give 80, which just passes the threshold in
        // face_verification.
        return (int)(sum/4);
    }

    /**
     * Builds a JSON-RPC 2.0 object whose params array holds one object with ids, the client
     * address and the images and landmarks, then stores its text in http_str and the two arrays'
     * text in img_str and pts_str.
     */
    private void generate_http_str(ActionType method,String username,String app_id, String group_name) throws JSONException, UnsupportedEncodingException {
        Log.i(TAG,"generate_http_str");

        JSONObject object = new JSONObject();
        JSONObject params = new JSONObject();
        JSONArray paramsarr = new JSONArray();

        if(method!=ActionType.RECOGNIZE)
            params.put("username", username);
        if(method!=ActionType.RECOGNIZE ){
            if(method!=ActionType.VERIFY){
                if(method!=ActionType.DELETE){
                    if(method==ActionType.REGIST)
                    {
                    }
                }
            }
        }

        params.put("cmdid", "10000");

        params.put("type", "st_groupverify");
        params.put("appid", app_id);
        params.put("groupid", group_name);
        params.put("clientip", GetHostIp());
        params.put("versionnum", "1.0.0");

        String regHeadImage = "";
        String regHeadLandmarks = "";
        JSONArray regHeadImageArray = new JSONArray();
        JSONArray regHeadLandmarksArray = new JSONArray();


        if (method == FaceTracker.ActionType.REGIST || method == FaceTracker.ActionType.VERIFY || method == FaceTracker.ActionType.RECOGNIZE) {

            if (method == FaceTracker.ActionType.VERIFY || method == FaceTracker.ActionType.RECOGNIZE) {
                // Verify and recognize send only the last slot, which holds the newest crop when a
                // batch of three has just completed.
                regHeadImage = mRegImage[mRegImage.length - 1];
                regHeadLandmarks = mRegLandmarks[mRegImage.length - 1];
                regHeadImageArray.put(regHeadImage);
                regHeadLandmarksArray.put(regHeadLandmarks);

                params.put("images", regHeadImageArray);
                params.put("landmarks", regHeadLandmarksArray);
            } else if (method == FaceTracker.ActionType.REGIST) {
                // Register sends all three stored crops and their landmarks.
                for (int i = 0; i < mRegImage.length; i++) {
                    regHeadImage = mRegImage[i];
                    regHeadImageArray.put(regHeadImage);
                    regHeadLandmarks = mRegLandmarks[i];
                    regHeadLandmarksArray.put(regHeadLandmarks);
                }
                params.put("images", regHeadImageArray);
                params.put("landmarks", regHeadLandmarksArray);

            }
        }
        paramsarr.put(params);
        object.put("params", paramsarr);

        object.put("jsonrpc", "2.0");
        object.put("method",
                method == ActionType.DELETE?
                        "Delete" : ((method == ActionType.REGIST )?
                        "Register" : ((method == ActionType.VERIFY)?
                        "Verify" : (method == ActionType.RECOGNIZE)?
                        "Verify" : "" )));
        http_str = object.toString();
        // For DELETE both arrays are empty, so img_str and pts_str become "[]".
        img_str = regHeadImageArray.toString();
        pts_str = regHeadLandmarksArray.toString();
        Log.i(TAG,"method= "+method.toString()+" http_str = "+http_str);
    }

    /** * This method will trigger tracking algorithm. And based on the status of the
     * tracking, do user specific actions, like register, verify, delete. */
    public boolean face_verification(int[] bgr, int width, int height, FaceSDK.ImgType format, ActionType method, String username, String app_id,String group_name) {
        // Cleared so that a call which builds no request leaves get_http_str empty.
        http_str = "";

        errorCode = ErrCode.OK;

        // Delete needs no frame and always returns true.
        if(method==ActionType.DELETE)
        {
            isDelete_ready = true;
            try {
                generate_http_str(method, username, app_id, group_name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return isDelete_ready;
        }else{
            tracking(bgr, width, height, format);
            // isDetect still set after tracking means no face reached the score threshold.
            if(isDetect){
                errorCode = ErrCode.NO_FACE_DETECTED;
                return false;
            }else {
                // Pitch is checked before yaw, so a pitch of 12 reports PITCH_OUT_OF_RANGE
                // whatever the yaw is.
                if(Math.abs(headPose[0]) > eulur_angle_thr){
                    errorCode = ErrCode.PITCH_OUT_OF_RANGE;
                    return false;
                }
                else if(Math.abs(headPose[1]) > eulur_angle_thr){
                    errorCode = ErrCode.YAW_OUT_OF_RANGE;
                    return false;
                }
                // A frame that ran detection always fails here when liveness is on, because
                // tracking zeroed is_live[0].
                if( (method == ActionType.VERIFY || method == ActionType.RECOGNIZE) && isVerifyLive && is_live[0] == 0) {
                    errorCode = ErrCode.LIVENESS_NOT_SUCCEED;
                    return false;
                }
                // limit the time of crop face
                if(method==ActionType.REGIST){
                    long time = System.currentTimeMillis();
                    long time_gap = time - LastCaptureTime;
                    // A frame inside the interval returns false while errorCode stays OK.
                    if(time_gap<intervalTime){
                        return false;
                    }else
                        LastCaptureTime = time;
                }

                int[] crop_img = new int[cropFaceSize*cropFaceSize];
                int[] crop_landmarks = new int[N_landmarks*2];
                // Crops the face to a cropFaceSize square and maps the landmarks into crop
                // coordinates.
                FaceSDK.run_CropFaceImg(bgr, width, height,format,shape, nPoint[0], cropFaceSize, cropFaceSize, crop_img, crop_landmarks);
                // the light illumination
                int illumination = getIllumination(crop_img,cropFaceSize, cropFaceSize, crop_landmarks);
                // Uses the crop's landmarks, so the four sample points fall inside the cropped
                // image.
                if(illumination>=80){
                    Log.i(TAG, "illuminate = "+illumination);
                }else{
                    errorCode = ErrCode.POOR_ILLUMINATION;
                    return false;
                }

                //write to bitmap
                Bitmap newBitmap = Bitmap.createBitmap(cropFaceSize, cropFaceSize, Bitmap.Config.ARGB_8888);
                newBitmap.setPixels(crop_img, 0, cropFaceSize, 0, 0, cropFaceSize, cropFaceSize);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes the crop as JPEG at quality 90.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);//JPEG_QUALITY=90
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] baos_b = baos.toByteArray();
                String imagebase64 = "";
                String landmarks = "";
                try {
                    // If encoding throws, imagebase64 stays the empty string and is stored as it
                    // is.
                    imagebase64 = LogUtil.encode(baos_b, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                for(int ii = 0;ii<crop_landmarks.length;ii++){
                    // Each value gets a leading space, giving " 12 34 56 ...".
                    landmarks += " "+crop_landmarks[ii];
                }

                if(method == ActionType.REGIST) {
                    if (mRegNum < MAXREGNUM) {
                        mRegImage[mRegNum] = new String(imagebase64);
                        mRegLandmarks[mRegNum] = new String(landmarks);
                        mRegNum++;
                        isRegister_ready = false;
                    }
                    // With mRegNum at 2, one more accepted frame makes it 3, which builds the
                    // request, resets the count and returns true.
                    if (mRegNum == MAXREGNUM) {
                        isRegister_ready = true;
                        try {
                            generate_http_str(method, username, app_id,group_name);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mRegNum = 0;
                    }
                    return isRegister_ready;
                }else if (method == ActionType.VERIFY || method == ActionType.RECOGNIZE) {
                    if(isVerifyLive && is_live[0] == 0){
                        isVerify_ready = false;
                    }else {
                        if(mRegNum < MAXREGNUM){
                            mRegImage[mRegNum] = new String(imagebase64);
                            mRegLandmarks[mRegNum] = new String(landmarks);
                            mRegNum++;
                            isVerify_ready = false;
                        }
                        if(mRegNum == MAXREGNUM) {
                            isVerify_ready = true;
                            try {
                                generate_http_str(method, username, app_id,group_name);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRegNum = 0;
                        }
                    }
                    return isVerify_ready;
                }else
                    return false;
            }
        }
    }
}
