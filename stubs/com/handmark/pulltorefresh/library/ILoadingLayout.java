// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no Maven
// registry serves: only the members the app calls.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
