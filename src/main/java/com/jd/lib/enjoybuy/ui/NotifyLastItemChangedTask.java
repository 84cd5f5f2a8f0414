/*
 * Runnable that marks the fragment's last floor as changed; the index is read from floors at run
 * time, so items added before then move its target.
 */
package com.jd.lib.enjoybuy.ui;

final class NotifyLastItemChangedTask implements Runnable
{
    final EnjoyBuyTabFragment fragment;

    NotifyLastItemChangedTask(EnjoyBuyTabFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(fragment.floors.size() - 1);
        }
    }
}
