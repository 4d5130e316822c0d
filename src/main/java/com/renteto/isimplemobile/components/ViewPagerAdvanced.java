/*
 * A ViewPager whose swipe paging can be switched off. When disabled, it neither intercepts nor
 * handles touches, so they pass to the pages' own views.
 */
package com.renteto.isimplemobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerAdvanced extends ViewPager {

    /**
     * Defaults to true, giving normal ViewPager behaviour until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public ViewPagerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
