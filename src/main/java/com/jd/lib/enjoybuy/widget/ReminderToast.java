/*
 * Shows a centred, short-duration toast from a custom layout that holds an icon, a title and a
 * content line. The constructor inflates the layout once and keeps its three views. Each setter
 * writes straight into one of those views, and show displays the single Toast this instance owns.
 */
package com.jd.lib.enjoybuy.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.enjoybuy.R;

/**
 * 提醒结果的Toast（图标、标题、内容）
 */
public class ReminderToast {

    private final Toast toast;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;

    public ReminderToast(Context context) {
        // With a null parent the inflated root gets no parent layout params; the toast's window
        // lays the view out once setView hands it over.
        View view = LayoutInflater.from(context).inflate(R.layout.enjoybuy_reminder_toast, null);
        imageView = view.findViewById(R.id.jd_toast_image);
        titleView = view.findViewById(R.id.tv_toast_title);
        contentView = view.findViewById(R.id.jd_toast_txt);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void show() {
        toast.show();
    }
}
