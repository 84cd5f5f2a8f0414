/*
 * Floor that shows a title, a subtitle and a horizontally paged list of products. The
 * three-argument constructor inflates the layout and configures the pager, and bindData later
 * fills the texts and installs a new pager adapter. dispatchTouchEvent stops the enclosing
 * ViewPager from intercepting touches, so swipes stay inside this floor's pager.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.adapter.HotCakePagerAdapter;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.countdown.DensityUtil;
import com.jd.lib.enjoybuy.widget.CustomViewPage;

/**
 * Horizontal product pager floor. Every constructor leads to the three-argument one, which
 * inflates the layout and looks up its views.
 */
public class HotCakeFloor extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;
    private CustomViewPage productPager;
    /**
     * Kept so bindData can build the pager adapter with it.
     */
    private Context context;

    public HotCakeFloor(Context context) {
        this(context, null);
    }

    public HotCakeFloor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCakeFloor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hot_cake, this);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        productPager = findViewById(R.id.vp_product);
        // Gap of 10 dp between pages, converted to pixels for this device.
        productPager.setPageMargin(DensityUtil.dip2px(context, 10.0F));
        // A null transformer leaves the pages untransformed.
        productPager.setPageTransformer(true, null);
        productPager.addOnPageChangeListener(new HotCakePageListener(this));
    }

    /**
     * Null data binds nothing; the pager lines below dereference tdayActList without checks.
     */
    public void bindData(ChoicenessData.ChosenData.STDayGrab data) {
        if (titleView != null && data != null) {
            titleView.setText(data.mainTitle);
        }
        if (subtitleView != null && data != null) {
            subtitleView.setText(data.subTitle);
        }
        if (data == null) return;
        productPager.setAdapter(new HotCakePagerAdapter(context, data.tdayActList));
        // The offscreen limit equals the list size, so every page stays built once bound; a list
        // of 5 keeps up to 5 pages on each side of the current one.
        productPager.setOffscreenPageLimit(data.tdayActList.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // walk up to the enclosing ViewPager and keep it from intercepting
        ViewParent view = this;
        // The loop needs a ViewPager among the ancestors in order to stop.
        do {
            view = view.getParent();
        } while (!(view instanceof ViewPager));
        // Repeated on every touch event, before normal dispatch to the children.
        view.requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }
}
