/*
 * Insert floor view that inflates its layout into itself and keeps the single image view it shows.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

/**
 * Insert floor inflated from floor_choice_insert_layout; every constructor calls initViews,
 * so insertView is set before any later use.
 */
public class ChoiceInsertFloor extends LinearLayout {
    private SimpleDraweeView insertView;

    /**
     * Both constructors need an AttributeSet argument, which may be null; there is no Context-only
     * form.
     */
    public ChoiceInsertFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChoiceInsertFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children to the floor, and the lookup on the
        // next line depends on that.
        LayoutInflater.from(getContext()).inflate(R.layout.floor_choice_insert_layout, this);
        insertView = findViewById(R.id.img_insert);
    }
}
