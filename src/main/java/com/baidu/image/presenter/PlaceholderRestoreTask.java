/*
 * Posted onto the header container's queue; when it has fewer than two children, it puts the
 * placeholder back at index 0 and replays the header slide-in if a result header is shown, then
 * marks the placeholder ready.
 */
package com.baidu.image.presenter;

class PlaceholderRestoreTask implements Runnable {
    final SearchResultPresenter outer;

    PlaceholderRestoreTask(SearchResultPresenter searchresultpresenter) {
        outer = searchresultpresenter;
    }

    @Override
    public void run() {
        if (outer.headerContainer.getChildCount() < 2) {
            if (outer.hasSearchResult) {
                outer.headerContainer.addView(
                        outer.placeholderView, 0);
                outer.startEnterAnimation();
            }
            outer.placeholderReady = true;
        }
    }
}
