/*
 * Footer whose setLoadState shows either a loading spinner with load-more text, or the all-loaded
 * text without the spinner.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.enjoybuy.R;
import com.weltetia.common.ui.JDProgressBar;

public class LoadMoreFooter extends RelativeLayout {

    private JDProgressBar progressBar;
    private TextView loadMoreText;
    public LoadMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Children are looked up right after inflating, so setLoadState can use them from
        // construction on.
        inflate(getContext(), R.layout.load_more_footer,this);
        loadMoreText=findViewById(R.id.load_more_tv);
        progressBar=findViewById(R.id.progress_bar);
    }

    /**
     * State 1 shows the spinner and the load_more text. State 2 hides the spinner and shows
     * all_loaded. Any other value leaves both unchanged.
     */
    public final void setLoadState(int state){
        switch (state){
            case 1:
                progressBar.setVisibility(VISIBLE);
                loadMoreText.setText(getResources().getString(R.string.load_more));
                break;
            case 2:
                progressBar.setVisibility(GONE);
                loadMoreText.setText(getResources().getString(R.string.all_loaded));
                break;
            default:
                break;
        }

    }
}
