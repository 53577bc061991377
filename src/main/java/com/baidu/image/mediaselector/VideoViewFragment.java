/*
 * Plays one video in a preview page, using the same argument and listener setup as the photo page.
 * onCreateView loads the URL into the view's controller and, if the video is not already playing,
 * turns on auto replay and starts it. Each click on the video toggles full screen through the
 * shared listener.
 */
package com.baidu.image.mediaselector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.widget.video.BDVideoView;

public class VideoViewFragment extends MediaViewFragment implements View.OnClickListener{
    BDVideoView videoView;
    private int position;
    private String videoUrl;
 
    public static VideoViewFragment newInstance(int position, String url) {
        VideoViewFragment f = new VideoViewFragment();
        Bundle args = new Bundle();
        args.putInt("args_position", position);
        args.putString("args_video_url", url);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("args_position");
        videoUrl = getArguments().getString("args_video_url");
        
        // Finishing here does not stop onCreateView from running, so the same check is repeated
        // there.
        if(listener == null){
            getActivity().finish();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.mediaselector_video_view_layout, container, false);
        videoView = (BDVideoView) rootView.findViewById(R.id.bd_video);
        videoView.setOnClickListener(this);
        if(listener == null){
            getActivity().finish();
            return null;
        }else{
            // With an empty URL the page is still shown, but nothing is loaded or played.
            if (!CollectionUtils.isEmpty(videoUrl)) {
                videoView.getVideoController().loadVideo(videoUrl);
                
                // Auto replay and play are applied only when the controller is not already
                // playing, so a running video is not started over.
                if(!videoView.getVideoController().isVideoPlaying()){
                    videoView.setAutoReplay(true);
                    videoView.getVideoController().play();
                }
            }
        }
        return rootView;
    }
    
    

    @Override
    public void onClick(View v) {
        if(v == videoView){
            // The result is the reverse of the current state: if the screen is full it goes back
            // to normal, otherwise it becomes full.
            if (listener.isFullScreen()) {
                listener.setFullScreen(false);
            }else{
                listener.setFullScreen(true);
            }
        }
    }

}
