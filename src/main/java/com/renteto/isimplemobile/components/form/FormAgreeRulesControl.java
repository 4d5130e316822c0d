/*
 * Checkbox field for accepting rules: its value is "1" or "0", and it validates only when checked
 * or hidden. In link mode the caption is rendered as a link to url in a separate text view;
 * otherwise the caption sits on the checkbox while that view shows a short link. setCaption and
 * setUrl each rebuild the link text from the current pair, so they can be called in either order.
 * A listener set through setOnLinkClickListener receives url when the interceptor view is clicked.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import unnamed.CheckedChangeCallback;
import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormAgreeRulesControl extends RelativeLayout implements ValidatedView
{
    protected CheckBox checkBox;
    private String caption;
    private String url;
    private View rootView;
    protected View errorView;
    private TextView urlView;
    private boolean linkMode;
    private View interceptorView;
    private CheckedChangeCallback checkedCallback;

    /**
     * Without attributes linkMode stays false, so the caption goes on the checkbox.
     */
    public FormAgreeRulesControl(Context context) {
        super(context);
        this.initViews(context);
    }

    public FormAgreeRulesControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
        this.loadAttributes(attributeSet);
    }

    private void loadAttributes(final AttributeSet set) {
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, StyleableAttrIds.formControlAttrs);
        // Read before setCaption, since setCaption branches on linkMode.
        this.linkMode = obtainStyledAttributes.getBoolean(10, false);
        this.setCaption(obtainStyledAttributes.getString(5));
        obtainStyledAttributes.recycle();
    }

    private void initViews(final Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.process_payment_agree_rules_item, this, true);
        // Besides the checkbox, the interceptor and error views found here start hidden; the
        // interceptor is shown only once a link listener is set.
        this.checkBox = this.rootView.findViewById(R.id.process_payment_caption_view);
        (this.interceptorView = this.rootView.findViewById(R.id.process_payment_url_view_interceptor)).setVisibility(View.GONE);
        this.urlView = this.rootView.findViewById(R.id.process_payment_url_view);
        (this.errorView = this.rootView.findViewById(R.id.process_payment_error_view)).setVisibility(View.GONE);
        this.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)this::onCheckedChanged);
    }

    private void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // The error is cleared only when the box becomes checked; the callback still receives
        // every state change.
        if (this.errorView.getVisibility() == 0 && b) {
            this.errorView.setVisibility(View.GONE);
        }
        if (this.checkedCallback != null) {
            this.checkedCallback.onCheckedChanged(b);
        }
    }

    private void dispatchLinkClick(final LinkClickListener linkClickListener, final View view) {
        // The view is ignored and url is read at click time, so a later setUrl changes what
        // listeners receive.
        linkClickListener.onLinkClick(this.url);
    }

    public Boolean getBooleanValue() {
        return this.checkBox.isChecked();
    }

    public String getCaption() {
        return this.caption;
    }

    public String getTag() {
        return (String)super.getTag();
    }

    public String getValue() {
        return this.checkBox.isChecked() ? "1" : "0";
    }

    public boolean isValid() {
        // 8 is GONE; setRequired(false) hides the control, so an optional field always passes.
        if (this.getVisibility() == 8) {
            return true;
        }
        final boolean equals = this.getValue().equals("1");
        if (!equals) {
            this.errorView.setVisibility(View.VISIBLE);
        }
        return equals;
    }

    public void setCaption(final String caption) {
        CharSequence text = caption;
        this.caption = caption;
        if (this.linkMode) {
            // Without a url the caption is plain text; with one it becomes an anchor whose href is
            // url, made clickable by LinkMovementMethod.
            if (TextUtils.isEmpty(this.url)) {
                this.urlView.setText(text);
            }
            else {
                this.urlView.setMovementMethod(LinkMovementMethod.getInstance());
                text = Html.fromHtml(String.format("<a href='%s'>%s</a>", this.url, caption));
                this.urlView.setText(text);
            }
        }
        else {
            // Outside link mode only the checkbox text changes; urlView keeps whatever setUrl
            // wrote.
            this.checkBox.setText(text);
        }
    }

    public void setCheckedChangeCallback(final CheckedChangeCallback checkedCallback) {
        this.checkedCallback = checkedCallback;
    }

    public void setEnabled(final boolean b) {
        this.checkBox.setEnabled(b);
    }

    public void setOnLinkClickListener(final LinkClickListener linkClickListener) {
        // A null listener hides the interceptor and drops its click handler.
        if (linkClickListener == null) {
            this.interceptorView.setVisibility(View.GONE);
            this.interceptorView.setOnClickListener(null);
        }
        else {
            this.interceptorView.setOnClickListener(view -> this.dispatchLinkClick(linkClickListener, view));
            this.interceptorView.setVisibility(View.VISIBLE);
        }
    }

    public void setRequired(final boolean b) {
        // false hides the inflated root, which is this control, and pre-checks the box so getValue
        // gives "1"; true changes nothing, so it does not undo an earlier false.
        if (!b) {
            this.rootView.setVisibility(View.GONE);
            this.checkBox.setChecked(true);
        }
    }

    public void setTag(final String tag) {
        super.setTag(tag);
    }

    public void setUrl(final String url) {
        this.url = url;
        if (this.linkMode) {
            // An empty caption falls back to a fixed Russian link text.
            if (TextUtils.isEmpty(this.caption)) {
                this.urlView.setMovementMethod(LinkMovementMethod.getInstance());
                this.urlView.setText((CharSequence)Html.fromHtml(String.format("<a href='%s'>С правилами банка согласен (-на)</a>", url)));
            }
            else {
                this.urlView.setMovementMethod(LinkMovementMethod.getInstance());
                final Spanned fromHtml = Html.fromHtml(String.format("<a href='%s'>%s</a>", url, this.caption));
                this.urlView.setText((CharSequence)fromHtml);
            }
        }
        else {
            // Outside link mode the link gets a short fixed Russian label, separate from the
            // checkbox caption.
            this.urlView.setMovementMethod(LinkMovementMethod.getInstance());
            final Spanned fromHtml2 = Html.fromHtml(String.format("<a href='%s'>(посмотреть)</a>", url));
            this.urlView.setText((CharSequence)fromHtml2);
        }
    }

    public void setUrlColor(final int linkTextColor) {
        this.urlView.setLinkTextColor(linkTextColor);
    }

    public void setValue(final String s) {
        // Only "1" checks the box; any other string unchecks it, and s must not be null.
        this.checkBox.setChecked(s.equals("1"));
    }

    public interface LinkClickListener {
        void onLinkClick(final String p0);
    }
}
