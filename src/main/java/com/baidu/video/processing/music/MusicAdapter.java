/*
 * Adapts a list of MusicTrack objects into MusicView rows and marks the row whose track equals the
 * selected track. getView recycles rows, binds each one to its track and selected state, and
 * remembers which view currently shows the selected track so that getPlayingView can return it.
 * Calling setSelectedTrack(null) clears that view. Click listeners are copied onto a row only when
 * the row is first created, so they must be set before the list first draws.
 */
package com.baidu.video.processing.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class MusicAdapter extends ArrayAdapter<MusicTrack> {

    private View.OnClickListener onAddListener;

    private View.OnClickListener onItemClickListener;

    private View.OnClickListener onPlayClickListener;

    private MusicTrack selectedTrack;

    /**
     * Row currently bound to the selected track; null when no row shows it or when the selection
     * was cleared.
     */
    private MusicView playingView;

    public MusicAdapter(Context context, List<MusicTrack> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new MusicView(getContext());
            ((MusicView) convertView).setOnAddListener(this.onAddListener);
            ((MusicView) convertView).setOnItemClickListener(this.onItemClickListener);
            ((MusicView) convertView).setOnPlayClickListener(this.onPlayClickListener);
        }
        MusicView musicView = (MusicView) convertView;
        MusicTrack item = getItem(position);
        boolean selected = isSelected(item);
        musicView.bind(item, selected);
        if (selected) {
            playingView = musicView;
        } else if (playingView == musicView) {
            playingView = null;
        }
        return convertView;
    }

    public MusicTrack findByName(String name) {
        // Checks the selected track first because it need not be one of the adapter's items. Names
        // are compared with TextUtils.equals, so two null names match.
        if (selectedTrack != null && TextUtils.equals(name, selectedTrack.name)) {
            return selectedTrack;
        }
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            MusicTrack track = getItem(i);
            if (TextUtils.equals(name, track.name)) {
                return track;
            }
        }
        return null;
    }

    public void setSelectedTrack(MusicTrack track) {
        this.selectedTrack = track;
        if (track == null) {
            playingView = null;
        }
    }

    public MusicView getPlayingView() {
        return playingView;
    }

    public boolean isSelected(MusicTrack track) {
        return selectedTrack != null && selectedTrack.equals(track);
    }

    public void setOnAddListener(View.OnClickListener listener) {
        this.onAddListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        this.onPlayClickListener = listener;
    }
}
