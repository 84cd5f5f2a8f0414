/*
 * Fixed-content floor that only inflates floor_must_buy_layout into itself; it holds no view
 * references and has no binding method.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jd.lib.enjoybuy.R;

public class MustBuyFloor extends LinearLayout {
    public MustBuyFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MustBuyFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The children are attached to this floor, so the layout shows as inflated, with nothing
        // filled in afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.floor_must_buy_layout, this);
    }
}
