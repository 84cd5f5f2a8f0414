/*
 * Full-width error block, 500 dp tall, whose retry button forwards to an OnRetryListener.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jd.lib.enjoybuy.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ErrorView extends LinearLayout{

    OnRetryListener retryListener;
    private Button retryButton;

    /**
     * Only this constructor sets retryListener. With the other two it stays null, and
     * RetryClickListener then ignores clicks.
     */
    public ErrorView(Context context,OnRetryListener retryListener) {
        super(context);
        this.retryListener=retryListener;
        initView();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.error_layout,this);
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(getContext(),500));
        setLayoutParams(layoutParams);
        // btn_retry must exist in error_layout; its click goes through RetryClickListener.
        retryButton=findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public interface OnRetryListener{
        void onRetry();
    }
}
