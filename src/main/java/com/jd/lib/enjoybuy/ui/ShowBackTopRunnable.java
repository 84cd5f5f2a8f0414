/*
 * Calls animateSnapToTop with true for the scroll listener's fragment; posted once accumulated
 * scroll passes a screen height while the view is gone.
 */
package com.jd.lib.enjoybuy.ui;

final class ShowBackTopRunnable implements Runnable {
    final CategoryScrollListener scrollListener;

    ShowBackTopRunnable(CategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        CategoryTabFragment.animateSnapToTop(scrollListener.fragment, true);
    }
}
