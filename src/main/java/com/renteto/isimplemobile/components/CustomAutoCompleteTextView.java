/*
 * An autocomplete field that delays filtering until typing pauses, and shows an optional loading
 * view while a query is pending or running.
 */
package com.renteto.isimplemobile.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private final Handler handler = new Handler();
    private View loadingIndicator;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFilterComplete(int count) {
        // The null check is needed because the indicator is optional and is set only through
        // setLoadingIndicator.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(GONE);
        }
        super.onFilterComplete(count);
    }

    @Override
    protected void performFiltering(final CharSequence query, final int flags) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(VISIBLE);
        }

        // Debounce: filtering starts only after typing pauses.
        handler.removeMessages(0);
        // With the 750 ms delay, the indicator shown above stays visible at least that long before
        // the superclass filter runs and onFilterComplete hides it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomAutoCompleteTextView.super.performFiltering(query, flags);
            }
        }, 750);
    }

    public void setLoadingIndicator(View v) {
        loadingIndicator = v;
    }
}
