/*
 * A PIN entry pad: digit keys fill a row of pin views one at a time and store each digit in that
 * pin's tag. Filling the last pin fires the submit listener, and getValue then joins the tags.
 * Back unfills the last filled pin and clear unfills all of them. setPinLength creates the pin
 * views, and the reset key stays invisible until setAllowReset(true).
 */
package com.renteto.isimplemobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import unnamed.ProgressItemControl;

public class KeyboardControl extends LinearLayout {

    public interface OnSubmitListener {

        void onSubmit();
    }

    public interface OnResetListener {

        void onReset();
    }

    private int pinLength;

    private ViewGroup pinsView;
    private ViewGroup keyboardView;
    private TextView messageView;
    private View resetView;
    private OnResetListener resetListener;
    private OnSubmitListener submitListener;

    public KeyboardControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void performHaptic(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View includeView = layoutInflater.inflate(R.layout.component_keyboard, this, true);

        OnClickListener digitClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                performHaptic(view);

                // Each key sits in a row group inside the keypad, so the key's parent is its row
                // and the row's parent is the grid.
                ViewGroup groupView = (ViewGroup)view.getParent();
                ViewGroup parentView = (ViewGroup)groupView.getParent();

                // The key's position in the keypad grid gives its digit; the tenth key is zero.
                int digit = parentView.indexOfChild(groupView) * groupView.getChildCount() + groupView.indexOfChild(view) + 1;

                // With three keys per row, the third key of the second row gives 1*3+2+1 = 6, and
                // the first key of the fourth row gives 3*3+0+1 = 10, which is mapped to 0.
                if (digit >= 10) {
                    digit = 0;
                }

                // addDigit returns false after filling the last pin, or when every pin was already
                // filled. So a digit pressed on a full pad submits again with the value unchanged.
                if (!addDigit(Integer.toString(digit))) {
                    notifySubmit();
                }
            }
        };

        OnClickListener deleteClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                performHaptic(view);
                removeDigit();
            }
        };

        // Unlike the other keys, reset gives no haptic feedback and leaves the pins untouched; it
        // only calls the reset listener.
        OnClickListener resetClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReset();
            }
        };

        OnClickListener clearClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                performHaptic(v);
                clearPins();
            }
        };

        resetView = includeView.findViewById(R.id.component_keyboard_reset_view);
        resetView.setOnClickListener(resetClickListener);

        messageView = includeView.findViewById(R.id.component_keyboard_message_view);

        pinsView = includeView.findViewById(R.id.component_keyboard_pins_view);
        keyboardView = includeView.findViewById(R.id.component_keyboard_keyboard_view);

        View view = includeView.findViewById(R.id.component_keyboard_zero_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_one_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_two_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_three_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_four_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_five_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_six_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_seven_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_eight_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_nine_view);
        view.setOnClickListener(digitClickListener);

        view = includeView.findViewById(R.id.component_keyboard_back_view);
        view.setOnClickListener(deleteClickListener);

        view = includeView.findViewById(R.id.component_keyboard_clear_view);
        view.setOnClickListener(clearClickListener);

        // This runs last because resetView must already be found. INVISIBLE rather than GONE keeps
        // the key's space in the layout.
        setAllowReset(false);
    }

    private void notifyReset() {
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    private void notifySubmit() {
        if (submitListener != null) {
            submitListener.onSubmit();
        }
    }

    /**
     * Appends pin views without removing existing ones, so each setPinLength call adds to the row
     * rather than replacing it.
     */
    private void addPinViews() {
        for (int i = 0; i < pinLength; ++i) {
            ProgressItemControl pinView = new ProgressItemControl(getContext());
            pinsView.addView(pinView);
        }
    }

    // Returns false once the last pin has been filled.
    private boolean addDigit(String digit) {
        int childCount = pinsView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            ProgressItemControl pinView = (ProgressItemControl)pinsView.getChildAt(i);

            if (!pinView.isFilled()) {
                pinView.setFilled(true);
                pinView.setTag(digit);
                // Fills the first empty pin. For four pins, filling index 3 returns false and
                // indices 0 to 2 return true.
                return i != childCount - 1;
            }
        }

        // Every pin was already filled, so no digit was stored.
        return false;
    }

    /**
     * Scans from the end so the most recently entered digit is removed. Its tag stays, and the
     * next addDigit at that position overwrites it.
     */
    private void removeDigit() {
        for (int i = pinsView.getChildCount() - 1; i >= 0; --i) {
            ProgressItemControl pinView = (ProgressItemControl)pinsView.getChildAt(i);

            if (pinView.isFilled()) {
                pinView.setFilled(false);
                break;
            }
        }
    }

    /**
     * Unfills every pin but leaves their tags; the next digits overwrite them from the first pin
     * on.
     */
    public void clearPins() {
        for (int i = pinsView.getChildCount() - 1; i >= 0; --i) {
            ProgressItemControl pinView = (ProgressItemControl)pinsView.getChildAt(i);
            pinView.setFilled(false);
        }
    }

    /**
     * Concatenates each pin's tag from left to right, so entering 1, 2, 3, 4 yields "1234".
     */
    public String getValue() {
        String value = "";

        for (int i = 0; i < pinsView.getChildCount(); ++i) {
            value  = value + (String)pinsView.getChildAt(i).getTag();
        }

        return value;
    }

    public void setAllowReset(boolean allowReset) {
        resetView.setVisibility(allowReset ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (int i = 0; i < keyboardView.getChildCount(); ++i) {
            // Enables each key two levels down, so every direct child of keyboardView must be a
            // ViewGroup of keys or the cast throws.
            for (int ii = 0; ii < ((ViewGroup)keyboardView.getChildAt(i)).getChildCount(); ++ii) {
                ((ViewGroup)keyboardView.getChildAt(i)).getChildAt(ii).setEnabled(enabled);
            }
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnResetListener(OnResetListener listener) {
        resetListener = listener;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    /**
     * Call this before input, because addDigit and getValue only see pin views present in
     * pinsView.
     */
    public void setPinLength(int length) {
        pinLength = length;
        addPinViews();
    }
}
