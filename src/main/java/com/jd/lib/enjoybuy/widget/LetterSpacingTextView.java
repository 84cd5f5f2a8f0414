/*
 * Widens the gaps between characters by rewriting the text itself. Each call to refresh, made
 * after setText, puts a no-break space between every two code points of the current text.
 */
package com.jd.lib.enjoybuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字间距加宽的TextView：setText之后调用refresh
 */
public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在当前文字的每两个字符之间插入一个不换行空格
     */
    public void refresh() {
        String text = getText().toString();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int end = i + Character.charCount(text.codePointAt(i));
            if (i > 0) {
                builder.append('\u00A0');
            }
            builder.append(text, i, end);
            i = end;
        }
        setText(builder.toString());
    }
}
