/*
 * Labeled spinner field over ContentItem entries with a required marker, an error icon, an arrow
 * and an optional divider. Each constructor inflates the layout through the overridable
 * inflateLayout, looks up the child views and wires the spinner so a selection hides the error
 * icon and passes the position to every registered SelectionListener. All but the one-argument
 * constructor then apply styled attributes. The field's value is the selected item's id, and
 * isValid flags a missing id or "-1".
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormAccountControl extends RelativeLayout implements ValidatedView
{
    /**
     * The required marker shows only while both this and showRequired are true; setRequired and
     * setShowThatRequired each recompute it from the pair.
     */
    private boolean required;
    protected TextView captionView;
    protected Spinner spinner;
    protected View arrowView;
    private TextView requiredView;
    private boolean showRequired;
    protected ImageView errorView;
    protected View dividerView;
    protected View rootView;
    /**
     * Notified in registration order; adding the same listener twice makes it fire twice.
     */
    protected List<SelectionListener> selectionListeners;

    /**
     * Skips loadAttributes, so the required marker stays visible as initViews left it until
     * setRequired or setShowThatRequired is called.
     */
    public FormAccountControl(Context context) {
        super(context);
        this.selectionListeners = new ArrayList<SelectionListener>();
        this.initViews(context);
    }

    public FormAccountControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectionListeners = new ArrayList<SelectionListener>();
        // initViews must come before loadAttributes, because the attribute setters write to the
        // child views it looks up.
        this.initViews(context);
        this.loadAttributes(attributeSet);
    }

    public FormAccountControl(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        this.selectionListeners = new ArrayList<SelectionListener>();
        this.initViews(context);
        this.loadAttributes(attributeSet);
    }

    private void loadAttributes(final AttributeSet set) {
        // The setters run in this order so setRequired sees the showRequired value; with the
        // defaults (show true, required false) the marker ends hidden, and the TypedArray is
        // recycled once read.
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, StyleableAttrIds.formControlAttrs);
        this.setCaption(obtainStyledAttributes.getString(5));
        this.setShowThatRequired(obtainStyledAttributes.getBoolean(12, true));
        this.setRequired(obtainStyledAttributes.getBoolean(11, false));
        obtainStyledAttributes.recycle();
    }

    /**
     * Only leaf views are enabled or disabled; nested groups are walked recursively, but their own
     * enabled flag is left as it was.
     */
    private void setChildrenEnabled(final ViewGroup viewGroup, final boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                this.setChildrenEnabled((ViewGroup) child, enabled);
            }
            else {
                child.setEnabled(enabled);
            }
        }
    }

    public void addSelectionListener(final SelectionListener selectionListener) {
        this.selectionListeners.add(selectionListener);
    }

    /**
     * Called from every constructor through initViews, before subclass fields are set; inflating
     * with attachToRoot true returns this control itself, so later lookups search the whole
     * control.
     */
    protected View inflateLayout(final Context context) {
        return LayoutInflater.from(context).inflate(R.layout.process_payment_spinner_item, (ViewGroup)this, true);
    }

    public void hideArrow() {
        this.arrowView.setVisibility(GONE);
    }

    protected void initViews(final Context context) {
        this.rootView = this.inflateLayout(context);
        this.captionView = this.rootView.findViewById(R.id.process_payment_caption_view);
        this.spinner = this.rootView.findViewById(R.id.process_payment_spinner_view);
        this.requiredView = this.rootView.findViewById(R.id.process_payment_required_view);
        this.errorView = this.rootView.findViewById(R.id.process_payment_error_view);
        // The marker starts visible and the error icon hidden; loadAttributes then settles the
        // marker.
        this.requiredView.setVisibility(VISIBLE);
        this.errorView.setVisibility(GONE);
        this.arrowView = this.rootView.findViewById(R.id.process_payment_arrow_view);
        this.spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> adapterView, final View view, int i, final long n) {
                // Any new selection clears a pending validation error before listeners see the
                // position.
                if (FormAccountControl.this.errorView.getVisibility() == VISIBLE) {
                    FormAccountControl.this.errorView.setVisibility(GONE);
                }
                for (final SelectionListener selectionListener : FormAccountControl.this.selectionListeners) {
                    selectionListener.onSelected(i);
                }
            }
            
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
        this.dividerView = this.rootView.findViewById(R.id.process_payment_div_view);
    }

    public void setArrowVisible(boolean b) {
        View arrowView = this.arrowView;
        int visibility;
        if (b) {
            visibility = VISIBLE;
        }
        else {
            visibility = GONE;
        }
        arrowView.setVisibility(visibility);
    }

    /**
     * Count of spinner items, zero until an adapter with items is set.
     */
    public int getCount() {
        return spinner.getCount();
    }

    public String getCaption() {
        return this.captionView.getText().toString();
    }

    public ContentItem getSelectedItem() {
        return (ContentItem)this.spinner.getSelectedItem();
    }

    public String getTag() {
        return (String)super.getTag();
    }

    /**
     * Returns null when nothing is selected, which isValid treats as invalid.
     */
    public String getValue() {
        final ContentItem contentItem = this.getSelectedItem();
        String id = null;
        if (contentItem != null) {
            id = contentItem.getId();
        }
        return id;
    }

    public void setDividerVisible(final boolean b) {
        if (this.dividerView != null) {
            final View dividerView = this.dividerView;
            int visibility;
            if (b) {
                visibility = VISIBLE;
            }
            else {
                // 8 is GONE; the divider may be absent from the layout, hence the null check
                // above.
                visibility = 8;
            }
            dividerView.setVisibility(visibility);
        }
    }

    public void showArrow() {
        this.arrowView.setVisibility(VISIBLE);
    }

    public boolean isValid() {
        final boolean empty;
        // Despite its name, empty holds true when the field is valid: id "42" gives true, while
        // null, "" or "-1" give false and show the error icon, which stays until the next
        // selection.
        if (TextUtils.isEmpty(this.getValue()) || "-1".equals(this.getValue())) {
            empty = false;
        }
        else {
            empty = true;
        }
        if (!empty) {
            this.errorView.setVisibility(View.VISIBLE);
        }
        return empty;
    }

    public void setAdapter(final ArrayAdapter<ContentItem> adapter) {
        this.spinner.setAdapter(adapter);
    }

    public void setCaption(final String text) {
        this.captionView.setText((CharSequence)text);
    }

    public void setEnabled(final boolean enabled) {
        // Disables clicks and the spinner itself, then every leaf view inside it.
        this.spinner.setClickable(enabled);
        this.spinner.setEnabled(enabled);
        this.setChildrenEnabled((ViewGroup)this.spinner, enabled);
    }

    public void setRequired(boolean visible) {
        this.required = visible;
        final TextView requiredView = this.requiredView;
        // The parameter is reused to hold the combined flag; 0 and 8 are VISIBLE and GONE.
        if (this.required && this.showRequired) {
            visible = true;
        }
        else {
            visible = false;
        }
        int visibility;
        if (visible) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        requiredView.setVisibility(visibility);
    }

    public void setShowThatRequired(boolean visible) {
        this.showRequired = visible;
        final TextView requiredView = this.requiredView;
        // Same combination as setRequired, so the two calls can come in either order.
        if (this.required && this.showRequired) {
            visible = true;
        }
        else {
            visible = false;
        }
        int visibility;
        if (visible) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        requiredView.setVisibility(visibility);
    }

    public void setTag(final String tag) {
        super.setTag(tag);
    }

    public void setValue(final String s) {
        // Needs an adapter to be set first. Scans in order and selects the first item whose id
        // equals s, or a null item when s is null; with no match the selection is left unchanged.
        for (int i = 0; i < this.spinner.getAdapter().getCount(); ++i) {
            final ContentItem contentItem = (ContentItem)this.spinner.getAdapter().getItem(i);
            if ((contentItem != null && contentItem.getId().equals(s)) || (s == null && contentItem == null)) {
                this.spinner.setSelection(i);
                break;
            }
        }
    }

    public interface SelectionListener
    {
        /**
         * Receives the adapter position of the newly selected item.
         */
        void onSelected(final int p0);
    }
}
