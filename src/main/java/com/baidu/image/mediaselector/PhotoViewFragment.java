/*
 * Shows one local image in a zoomable PhotoDraweeView page. newInstance packs the position and
 * path into the arguments and onCreate reads them back. onCreateView inflates the layout and loads
 * the image with tap and load listeners that are given this fragment. A click on the photo asks
 * the shared listener to enter full screen.
 */
package com.baidu.image.mediaselector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

public class PhotoViewFragment extends MediaViewFragment implements View.OnClickListener{
    PhotoDraweeView photoView;
    String imageUrl;

    private int position;
 
    /**
     * The argument keys must match the ones read in onCreate.
     */
    public static PhotoViewFragment newInstance(int position, String url) {
        PhotoViewFragment f = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putInt("args_position", position);
        args.putString("args_image_url", url);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("args_position");
        imageUrl = getArguments().getString("args_image_url");
        
        // A fragment that the framework rebuilds from its arguments has no listener unless
        // setListener is called again before this point.
        if(listener == null){
            getActivity().finish();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.mediaselector_photo_view_layout, container, false);
        photoView = (PhotoDraweeView) rootView.findViewById(R.id.preview_photo_view);
        photoView.setOnClickListener(this);
        
        // Checked again here because finish() only schedules the activity to close and the
        // lifecycle keeps running. Returning null leaves the page with no view.
        if(listener == null){
            getActivity().finish();
            return null;
        }else{
            photoView.setOnViewTapListener(new PhotoTapListener(this));
            ImageLoaderFacade.displayImage("file://" + imageUrl, photoView, new PhotoLoadListener(this));
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(v == photoView){
            // A click here only turns full screen on and never turns it off.
            listener.setFullScreen(true);
        }
    }
}
