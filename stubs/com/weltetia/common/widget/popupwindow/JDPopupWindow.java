package com.weltetia.common.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the host app's popup: a wrap-content PopupWindow that toggles below an anchor.
 */
public class JDPopupWindow extends PopupWindow {

    public JDPopupWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void addContent(View view) {
        setContentView(view);
    }

    public void showOrClose(View anchor, int xOffset, int yOffset) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOffset, yOffset);
        }
    }
}
