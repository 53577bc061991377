// Stand-in for the horizontal list view library (it.sephiroth.android.library.widget), which no
// registry serves: a plain list of the adapter's rows.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HListView extends ListView {

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Selects the row at position, x pixels from the left edge. */
    public void setSelectionFromLeft(int position, int x) {
        setSelectionFromTop(position, x);
    }
}
