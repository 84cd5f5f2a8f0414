/*
 * Runnable that reports one inserted item to the fragment's adapter; the position is fixed when
 * the task is built, not when it runs.
 */
package com.jd.lib.enjoybuy.ui;

final class NotifyItemInsertedTask implements Runnable
{
    final EnjoyBuyTabFragment fragment;
    final int position;

    NotifyItemInsertedTask(EnjoyBuyTabFragment fragment, int position)
    {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run()
    {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemInserted(position);
        }

    }
}
