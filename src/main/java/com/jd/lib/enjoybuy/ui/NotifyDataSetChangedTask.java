/*
 * Runnable that asks the fragment's adapter for a full refresh and does nothing while the adapter
 * is null.
 */
package com.jd.lib.enjoybuy.ui;

final class NotifyDataSetChangedTask implements Runnable
{
    final EnjoyBuyTabFragment fragment;

    NotifyDataSetChangedTask(EnjoyBuyTabFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
