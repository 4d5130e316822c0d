/*
 * Provides a captioned form field whose text is driven by a MaskHandler built from a mask format
 * and a character map. setMask or setMaskWithChar creates the handler on first call; getValue,
 * isValid, setValue, resetMask and setOuterFocusChangeListener go through it and so need a mask
 * first. MaskHandler reports changes through onMaskChanged, which hides the error, reports
 * completion and forwards the text. Listeners are told on focus loss, on Enter, Done or Next, and
 * on Back while the keyboard is attached, with no check that the value changed. The keyboard type
 * follows the mask contents or the default input method.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renteto.ibank.lexus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.MaskHandler;
import unnamed.StyleableAttrIds;
import unnamed.TextPatterns;
import unnamed.ValidatedView;
import unnamed.ToastHelper;
import unnamed.AccountSearchListener;

public class FormInputMaskedControl extends RelativeLayout implements ValidatedView {

    /**
     * Single-slot callbacks; setting one replaces the previous one.
     */
    private OnTextChangedListener textChangedListener;
    protected OnInputFinishedListener inputFinishedListener;

    private boolean showThatRequired;
    /**
     * Set to true in setMaskWithChar; it gates updateInputTypeForMask.
     */
    private boolean maskEnabled;

    protected View rootView;
    private View descriptionButton;
    private TextView captionView;
    private TextView additionalView;
    protected EditText valueField;
    protected View errorView;
    protected boolean required;
    protected String validationExpression;
    private String description;
    private List<AccountSearchListener> listeners = new ArrayList<>();

    /**
     * Null until setMaskWithChar runs; protected so subclasses share the same handler.
     */
    protected MaskHandler maskHandler;

    public FormInputMaskedControl(Context context) {
        super(context);
        initViews(context);
    }

    public FormInputMaskedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(attrs);
    }

    /**
     * Only an input type equal to TYPE_CLASS_NUMBER selects the numeric keyboard; any other value
     * falls back to updateInputType and is otherwise unused. Caption is set before the required
     * flags so the asterisk can be added.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);
        setCaption(typedArray.getString(0x5));
        setDescription(typedArray.getString(0x6));
        setShowThatRequired(typedArray.getBoolean(0xc, true));
        setRequired(typedArray.getBoolean(0xb, false));
        setHint(typedArray.getString(0x2));
        if (typedArray.getInt(0x3, InputType.TYPE_CLASS_TEXT) == InputType.TYPE_CLASS_NUMBER) {
            setNumericInputType();
        } else {
            updateInputType();
        }

        setImeOptions(typedArray.getInt(0x4, EditorInfo.IME_ACTION_DONE));
        setValueTextSizeInPx(typedArray.getDimensionPixelSize(0, 0));
        valueField.setGravity(typedArray.getInt(0x1, Gravity.LEFT));
        typedArray.recycle();
    }

    private void onDescriptionClick(View view) {
        showKeyboard();
    }

    /**
     * Next counts too, so moving on to the following field notifies. Returning false lets the IME
     * action still run.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT) {

            for (AccountSearchListener listener : listeners) {
                listener.onAction();
            }
        }
        return false;
    }

    /**
     * Called by MaskHandler with the current text. The finished listener fires on every change
     * while the mask is complete, not just the first time.
     */
    private void onMaskChanged(String text) {
        // remove error status if it was displayed

        if (errorView.getVisibility() == View.VISIBLE)
            errorView.setVisibility(GONE);

        // notify when the mask is filled completely

        if (maskHandler.isComplete() && inputFinishedListener != null)
            inputFinishedListener.onInputFinished();

        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text);
        }
    }

    /**
     * Registered through MaskHandler's outer focus listener in setMaskWithChar, not on the field
     * directly.
     */
    private void onValueFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            for (AccountSearchListener listener : listeners) {
                listener.onAction();
            }
        }
    }

    /**
     * Plain caption text is read back and spans rebuilt; with required and showThatRequired a red,
     * resized "*" is appended if absent, otherwise every "*" is removed. An empty caption is left
     * alone.
     */
    private void updateCaption() {
        String caption = captionView.getText().toString();
        if (!TextUtils.isEmpty(caption)) {

            if (required && showThatRequired) {
                if (!caption.endsWith("*")) {
                    caption += "*";
                }

                Spannable spannable = new SpannableString(caption);
                spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.red, null)), caption.length() - 1, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.form_control_required_font_size)), caption.length() - 1, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                captionView.setText(spannable);
            } else {
                if (caption.endsWith("*")) {
                    caption = caption.replace("*", "");
                    captionView.setText(caption);
                }
                captionView.setText(caption);
            }
        }
    }

    /**
     * Does nothing until a mask with a map is set. Each mask character is looked up in the map,
     * and characters without an entry are skipped. The numeric keyboard is chosen only when some
     * mapped value holds a digit and none holds a Latin or Cyrillic letter; otherwise the text
     * keyboard rule applies.
     */
    private void updateInputTypeForMask() {
        if (this.maskEnabled && maskHandler != null && maskHandler.getMask() != null && maskHandler.getMaskMap() != null) {
            String fullMask = maskHandler.getMask();
            Map<String, String> maskMap = maskHandler.getMaskMap();

            boolean hasDigits = false;
            boolean hasLetters = false;

            for (int i = 0; i < fullMask.length(); i++) {
                String key = "" + fullMask.charAt(i);
                String value = maskMap.get(key);

                if (value != null) {
                    if (TextPatterns.containsDigit(value)) {
                        hasDigits = true;
                    }
                    if (TextPatterns.containsCyrillic(value) || TextPatterns.containsLetter(value)) {
                        hasLetters = true;
                    }
                }
            }

            if (hasDigits && !hasLetters) {
                setNumericInputType();
            } else {
                updateInputType();
            }
        }
    }

    /**
     * Shows the description beside the field through ToastHelper.
     */
    private void showKeyboard() {
        ToastHelper.show(valueField, description);
    }

    /**
     * Pre-IME dispatch sees Back before the input method; its key-up notifies listeners when the
     * keyboard is active for the field, and the event is still passed on.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive(valueField)) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    for (AccountSearchListener listener : listeners) {
                        listener.onAction();
                    }
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void addListener(AccountSearchListener listener) {
        listeners.add(listener);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        valueField.addTextChangedListener(textWatcher);
    }

    public String getCaption() {
        return captionView.getText().toString();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the displayed text, mask literals included, whereas getValue returns what
     * MaskHandler reports.
     */
    public String getRawValue() {
        return valueField.getText().toString();
    }

    @Override
    public String getTag() {
        return (String) super.getTag();
    }

    @Override
    public String getValue() {
        return maskHandler.getValue();
    }

    public void resetMask() {
        maskHandler.reset();
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Only required fields that are not INVISIBLE or GONE are checked: the mask must be complete
     * and, if validationExpression is set, getValue must match it in full. Optional fields always
     * pass, even when partly filled. A failure shows the error view, which onMaskChanged hides on
     * the next change.
     */
    @Override
    public boolean isValid() {
        boolean isValid;

        if (required && !(getVisibility() == View.INVISIBLE || getVisibility() == View.GONE)) {
            isValid = maskHandler.isComplete();
            if (isValid && !TextUtils.isEmpty(validationExpression)) {
                isValid = Pattern.compile(validationExpression)
                        .matcher(getValue()).matches();
            }

            if (!isValid)
                errorView.setVisibility(View.VISIBLE);
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Called from initViews during construction, so an override runs before a subclass's own field
     * initializers. The returned root is used for all later view lookups.
     */
    protected View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.process_payment_input_item, this, true);
    }

    /**
     * Overridable hook; the default binds the info view so a click shows the description.
     */
    protected void initDescriptionButton(View rootView) {
        descriptionButton = rootView.findViewById(R.id.process_payment_description_view);
        descriptionButton.setOnClickListener(this::onDescriptionClick);
    }

    /**
     * Binds the view fields and the editor action; the focus handler is attached later through
     * MaskHandler. The text keyboard type set here may be replaced when a mask or the input type
     * attribute is applied.
     */
    protected void initViews(Context context) {
        rootView = inflateLayout(context);
        initDescriptionButton(rootView);
        captionView = rootView.findViewById(R.id.process_payment_caption_view);
        additionalView = rootView.findViewById(R.id.process_payment_additional_view);
        valueField = rootView.findViewById(R.id.process_payment_value_view);
        valueField.setOnEditorActionListener(this::onEditorAction);
        errorView = rootView.findViewById(R.id.process_payment_error_view);
        errorView.setVisibility(View.GONE);
        updateInputType();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ToastHelper.dismissPopup();
    }

    public void removeListener(AccountSearchListener listener) {
        listeners.remove(listener);
    }

    public void setAdditional(String additional) {
        additionalView.setText(additional);
        additionalView.setVisibility(!TextUtils.isEmpty(additional) ? VISIBLE : GONE);
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
        updateCaption();
    }

    /**
     * Null or empty descriptions are ignored, so this can show the info button but never hides it
     * or clears an earlier description.
     */
    public void setDescription(String description) {
        if (description == null || description.isEmpty()) {
            return;
        }
        descriptionButton.setVisibility(View.VISIBLE);
        this.description = description;
    }

    /**
     * Only the field is toggled; this layout's own enabled state is unchanged.
     */
    @Override
    public void setEnabled(boolean value) {
        valueField.setEnabled(value);
    }

    public void setHint(String hint) {
        valueField.setHint(hint);
    }

    public void setHintTextColor(Integer color) {
        if (color == null) return;
        valueField.setHintTextColor(color);
    }

    public void setImeOptions(int imeOptions) {
        valueField.setImeOptions(imeOptions);
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.inputFinishedListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * Replaces onValueFocusChange, installed by setMaskWithChar, so losing focus no longer
     * notifies listeners until the next setMaskWithChar call puts it back.
     */
    public void setOuterFocusChangeListener(OnFocusChangeListener listener) {
        maskHandler.setOuterFocusListener(listener);
    }

    public void setRequired(boolean required) {
        this.required = required;
        updateCaption();
    }

    /**
     * Focuses the field, moves the cursor to index and asks for the soft keyboard; index must lie
     * within the current text or setSelection throws.
     */
    public void setSelection(int index) {
        valueField.requestFocus();
        valueField.setSelection(index);
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(valueField, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setShowThatRequired(boolean showThatRequired) {
        this.showThatRequired = showThatRequired;
        updateCaption();
    }

    public void setTag(String tag) {
        super.setTag(tag);
    }

    public void setValidationExpression(String expression) {
        this.validationExpression = expression;
    }

    /**
     * Null or empty values are ignored, so clearing the field goes through resetMask instead.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            maskHandler.setText(value);
        }
    }

    public void setValueTextBg(Integer color) {
        if (color == null) return;
        this.valueField.setBackgroundColor(color);
    }

    public void setValueTextColor(Integer color) {
        if (color == null) return;
        this.valueField.setTextColor(color);
    }

    public void setValueTextSizeInPx(float size) {
        if (size > 0) {
            this.valueField.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setValueTextSizeInSp(float size) {
        this.valueField.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * setRawInputType only changes the type reported to the keyboard and leaves the key listener
     * as it is, so it picks the keyboard but blocks no characters.
     */
    public void setNumericInputType() {
        valueField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Reads the default input method id; when it contains one of the three listed substrings (the
     * first matched case-sensitively, the others after lowercasing), the visible-password text
     * variation is used, otherwise plain text with no suggestions. An empty or missing id takes
     * the second branch.
     */
    public void updateInputType() {
        String defaultIMS = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if ((!TextUtils.isEmpty(defaultIMS) && defaultIMS.contains("swiftkey"))
                || (!TextUtils.isEmpty(defaultIMS) && defaultIMS.toLowerCase().contains("samsung"))
                || (!TextUtils.isEmpty(defaultIMS) && defaultIMS.toLowerCase().contains("fleksy"))) {
            valueField.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            valueField.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

    /**
     * The first call creates the handler bound to valueField and onMaskChanged; later calls update
     * it in place, so the callback stays. The focus handler is reinstalled on each call, replacing
     * any outer listener, and the keyboard type is recomputed from the new mask.
     */
    public void setMaskWithChar(char literalChar, String newMaskFormat, Map<String,String> newMaskMap, Boolean strictInput) {
        if (maskHandler != null) {
            maskHandler.update(literalChar, newMaskFormat, newMaskMap, strictInput);
        } else {
            maskHandler = new MaskHandler(literalChar, newMaskFormat, newMaskMap, valueField, strictInput, s -> FormInputMaskedControl.this.onMaskChanged(s));
        }

        setOuterFocusChangeListener(this::onValueFocusChange);
        maskEnabled = true;
        updateInputTypeForMask();
    }

    /**
     * Uses the first character of the mask_literal string resource as the literal character.
     */
    public void setMask(String newMaskFormat, Map<String,String> newMaskMap, Boolean strictInput) {
        char literalChar = getContext().getString(R.string.mask_literal).charAt(0);
        setMaskWithChar(literalChar, newMaskFormat, newMaskMap, strictInput);
    }

    /**
     * Receives the text that MaskHandler passes to onMaskChanged.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    /**
     * Called from onMaskChanged whenever the mask is complete.
     */
    public interface OnInputFinishedListener {
        void onInputFinished();
    }
}
