/*
 * TextView that always reports itself as focused. It passes focus gains up to TextView but drops
 * every loss of view or window focus. TextView runs a marquee only while it is focused or
 * selected, so this lets scrolling text keep moving without real focus.
 */
package com.vellalia.ti.mode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {


    public ScrollingTextView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    // 返回获取焦点

    @Override

    public boolean isFocused() {

        return true;

    }

    // 只在获得窗口焦点时交给父类处理

    @Override

    public void onWindowFocusChanged(boolean focused) {

        // Dropping the false case keeps TextView from reacting to the window losing focus, such as
        // halting its marquee.
        if (focused)

            super.onWindowFocusChanged(focused);

    }

    // 只在获得焦点时交给父类处理

    @Override

    protected void onFocusChanged(boolean focused, int direction,

                                  Rect previouslyFocusedRect) {

        // Same rule for view focus: a loss never reaches TextView, so isFocused and the widget's
        // own state stay consistent.
        if (focused)

            super.onFocusChanged(focused, direction, previouslyFocusedRect);

    }
}
