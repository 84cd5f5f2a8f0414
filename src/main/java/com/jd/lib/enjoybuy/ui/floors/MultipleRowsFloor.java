/*
 * Floor view that inflates floor_rows_layout into itself and caches eight of its views: two row
 * containers and six images.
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
 * Three-row image floor; every constructor calls initViews, so all row and image views are
 * looked up at construction from floor_rows_layout.
 */
public class MultipleRowsFloor extends LinearLayout {
    private SimpleDraweeView firstImage;
    private LinearLayout secondRow;
    private SimpleDraweeView secondLeftImage;
    private SimpleDraweeView secondRightImage;
    private LinearLayout thirdRow;
    private SimpleDraweeView thirdStartImage;
    private SimpleDraweeView thirdCenterImage;
    private SimpleDraweeView thirdEndImage;

    /**
     * Both constructors take an AttributeSet, which may be null, and both run the same lookup.
     */
    public MultipleRowsFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultipleRowsFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout here, so every findViewById below
        // searches the floor's own children; an id the layout lacks leaves that field null.
        LayoutInflater.from(getContext()).inflate(R.layout.floor_rows_layout, this);
        firstImage = findViewById(R.id.img_first);
        secondRow = findViewById(R.id.ll_second_row);
        secondLeftImage = findViewById(R.id.img_second_left);
        secondRightImage = findViewById(R.id.img_second_right);
        thirdRow = findViewById(R.id.third_row);
        thirdStartImage = findViewById(R.id.img_third_start);
        thirdCenterImage = findViewById(R.id.img_third_center);
        thirdEndImage = findViewById(R.id.img_third_end);
    }
}
