/*
 * Tells the fragment's adapter that its whole data set changed, and does nothing while the adapter
 * is null.
 */
package com.jd.lib.enjoybuy.ui;

final class NotifyAdapterRunnable implements Runnable {
    final CategoryTabFragment fragment;

    NotifyAdapterRunnable(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.adapter) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
