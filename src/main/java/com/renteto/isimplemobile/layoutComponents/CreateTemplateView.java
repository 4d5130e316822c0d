/*
 * A compound view that inflates template_creator_view into itself. A check box fades a container
 * in or out, and a text field hides an error view on each edit. initViews wires every listener
 * once, during construction. The two animations share the container: it is shown when the fade-in
 * starts and set to GONE when the fade-out ends, so it stays visible while fading out. getName
 * reads the field's current text.
 */
package com.renteto.isimplemobile.layoutComponents;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renteto.ibank.lexus.R;

public class CreateTemplateView extends RelativeLayout {

    private CheckBox checkBox;

    private EditText nameField;

    private View errorView;

    private View container;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    /**
     * Only this two-argument constructor exists, so the view is built from XML attributes, and
     * every field is set before it returns.
     */
    public CreateTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children are added to this view, so the
        // findViewById calls below search those inflated children.
        RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.template_creator_view, this, true);
        container = view.findViewById(R.id.create_template_view_container);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The fade-out leaves the container GONE, so it must be made visible before the
                // fade-in plays, or that animation would run on a hidden view.
                container.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding only at the end lets the fade-out be seen; after that, the container
                // takes no layout space.
                container.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        checkBox = view.findViewById(R.id.create_template_view_check);
        // Only changes to the check box start an animation; its initial checked state does not set
        // the container's visibility here.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            animateContainer(buttonView, isChecked);
        });
        errorView = view.findViewById(R.id.process_payment_error_view);
        nameField = view.findViewById(R.id.create_template_view_edit);
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including clearing the text, hides the error view; nothing in this
                // class shows it again.
                errorView.setVisibility(GONE);
            }
        });
    }

    private void animateContainer(CompoundButton buttonView, boolean isChecked) {
        // Checked picks the fade-in and unchecked picks the fade-out; starting a new animation
        // replaces any one already running on the container.
        container.startAnimation(isChecked ? fadeInAnimation : fadeOutAnimation);
    }

    /**
     * Returns the raw text, which may be empty, with no trimming.
     */
    public String getName() {
        return nameField.getText().toString();
    }
}
