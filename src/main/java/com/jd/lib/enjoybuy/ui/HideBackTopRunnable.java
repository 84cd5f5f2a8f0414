/*
 * Calls animateSnapToTop with false for the scroll listener's fragment; posted once accumulated
 * scroll drops back within a screen height.
 */
package com.jd.lib.enjoybuy.ui;

final class HideBackTopRunnable implements Runnable {
    final CategoryScrollListener scrollListener;

    HideBackTopRunnable(CategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        CategoryTabFragment.animateSnapToTop(scrollListener.fragment, false);
    }
}
