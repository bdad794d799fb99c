/*
 * Builds a horizontal bar holding one single-line white TextView and exposes setTitleText to
 * change it. The colorPrimary background is applied only when no background came from the layout.
 */
package com.vellalia.ti;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the player screens: one line of white text on colorPrimary unless the layout sets
 * its own background.
 */
public class TitleView extends LinearLayout {
    private TextView titleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // super(context, attrs) has already applied any android:background from XML, so this check
        // lets the layout's colour win.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // 12dp converted to pixels for the current screen; at density 3 this is 36px, used on all
        // four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setPadding(pad, pad, pad, pad);
        // The text fills the bar's width and wraps its own height, so the bar's height follows
        // text size plus padding.
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Safe to call any time after construction, since titleText is created in both constructors.
     */
    public void setTitleText(String title) {
        titleText.setText(title);
    }
}
