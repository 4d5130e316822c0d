/*
 * Provides a captioned form text field with an info button, an error line and optional
 * money-amount handling. The constructors inflate the layout and wire the EditText, then XML
 * attributes drive the setters. When finance and digitsDiv are both on, FinanceInputFilter limits
 * the text to a number with at most two decimals, and the text watcher regroups the integer part
 * into space-separated threes while keeping the cursor in place. Listeners hear of a new value on
 * focus loss, Enter or Done, or Back while the keyboard is attached, but only when the value
 * differs from lastValue. isValid checks presence and an optional regex and reveals the error
 * view.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renteto.ibank.lexus.R;
import com.noveogroup.android.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ToastHelper;
import unnamed.StyleableAttrIds;
import unnamed.TextPatterns;
import unnamed.ValidatedView;
import unnamed.AccountSearchListener;

public class FormInputControl extends RelativeLayout implements ValidatedView {

    /**
     * Rejects any edit whose resulting text would not be digits, an optional dot and up to two
     * fraction digits. It splices the incoming characters into a copy of dest at dstart..dend to
     * get the would-be text, then matches that. With dest "12.3", typing "4" gives "12.34" and
     * passes, while a further "5" would give "12.345" and is dropped.
     */
    public static final class FinanceInputFilter implements InputFilter {

        /**
         * When true, spaces are stripped before matching, so grouped text such as "1 234.50" still
         * passes; setFinance fills it from digitsDiv.
         */
        private boolean finance;

        public void setFinance2(boolean finance) {
            this.finance = finance;
        }

        public FinanceInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder input = new StringBuilder(dest);
            // A deletion has an empty source (end is 0), so the range is spliced out with nothing
            // in its place; since the source is empty, both returns are the empty string and the
            // deletion goes through either way.
            if (end != 0) {
                input.replace(dstart, dend, charSequence.subSequence(start, end).toString());
            } else {
                input.replace(dstart, dend, "");
            }
            if (finance) {
                // The regex needs at least one leading digit, so ".5" fails.
                return Pattern.matches("^\\d+\\.?\\d{0,2}?$", input.toString().replace(" ", "")) ? charSequence : "";
            } else {
                return Pattern.matches("^\\d+\\.?\\d{0,2}?$", input) ? charSequence : "";
            }
        }
    }

    /**
     * Grouping, space stripping in getValue and the formatting watcher all need both digitsDiv and
     * finance to be true.
     */
    private boolean digitsDiv;
    private boolean finance;
    /**
     * Notified through notifyListeners when the committed value changes.
     */
    private ArrayList<AccountSearchListener> listeners = new ArrayList<>();
    /**
     * Becomes true in setOnComponentClickListener and makes onInterceptTouchEvent take every touch
     * from the children.
     */
    private boolean componentClickEnabled;
    private boolean showThatRequired;
    private String validationExpression;
    protected EditText valueView;
    private View errorView;
    private TextView captionView;
    private TextView additionalView;
    private ImageView infoButton;
    private String description;
    private boolean required;
    /**
     * Value last reported to listeners or set by setValue; it starts null, so the first
     * notifyListeners call always fires, even for an empty field.
     */
    private String lastValue;

    public FormInputControl(Context context) {
        super(context);
        initViews(context);
    }

    public FormInputControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(attrs);
    }

    /**
     * Each index into the styled array feeds one setter. Caption is set before the required flags
     * so updateCaption can add the asterisk, and digitsDiv is set before finance because
     * setFinance copies digitsDiv into the filter it creates. setFinance also overrides the input
     * type set just above it.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);
        setCaption(typedArray.getString(0x5));
        setDescription(typedArray.getString(0x6));
        setHint(typedArray.getString(0x2));
        setShowThatRequired(typedArray.getBoolean(0xc, true));
        setRequired(typedArray.getBoolean(0xb, false));
        setInputType(typedArray.getInt(0x3, InputType.TYPE_CLASS_TEXT));
        setImeOptions(typedArray.getInt(0x4, EditorInfo.IME_ACTION_DONE));
        setDigitsDiv(typedArray.getBoolean(0x7, false));
        setFinance(typedArray.getBoolean(0x8, false));
        // The -1 default means no length limit; otherwise the length filter is appended after any
        // finance filter, so the finance filter runs first.
        int maxLen = typedArray.getInt(0x9, -1);
        if (maxLen >= 0) {
            addFilters(new InputFilter.LengthFilter(maxLen));
        }
        // A missing size yields 0, which setValueTextSizeInPx ignores, keeping the layout's size.
        setValueTextSizeInPx(typedArray.getDimensionPixelSize(0, 0));
        valueView.setGravity(typedArray.getInt(0x1, Gravity.LEFT));
        typedArray.recycle();
    }

    /**
     * Text that does not match the amount pattern once spaces are removed is returned unchanged.
     * Otherwise spaces are stripped, leading zeros dropped unless a dot follows, the fraction
     * split off and the integer part grouped. Example "01234567.5": the zero goes, giving
     * "1234567.5", fraction ".5", integer "1234567" becomes "1 234 567", result "1 234 567.5".
     * "0.5" keeps its zero and "000" shrinks to "0".
     */
    private String formatAmount(String amount) {
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}?$");
        if (!pattern.matches(pattern.toString(), amount.replace(" ", ""))) {
            return amount;
        } else {
            String input = amount.replace(" ", "");
            while (input.length() > 1 && input.substring(0, 1).equals("0")) {
                if (!input.substring(1, 2).equals(".")) {
                    input = input.substring(1);
                } else {
                    break;
                }
            }
            String fraction = "";
            if (input.contains(".")) {
                fraction = input.substring(input.indexOf("."));
                input = input.substring(0, input.indexOf("."));
            }
            // Integer parts of three digits or fewer need no separator.
            if (input.length() > 3) {
                // group digits by three from the right
                List<String> parts = TextPatterns.splitIntoChunks(new StringBuilder(input).reverse().toString(), 3);
                // Reversing before chunking and again after joining puts the short leftover group
                // on the left, so 1234567 gives 1 234 567 rather than 123 456 7.
                StringBuilder res = new StringBuilder();
                for (int i = 0; i < parts.size(); i++) {
                    if (i > 0) {
                        res.append(" ");
                    }
                    res.append(parts.get(i));
                }
                return res.reverse().toString() + fraction;
            } else {
                return input + fraction;
            }
        }
    }

    /**
     * Called from both constructors before attributes are read, so every view field is set once
     * construction ends. The layout comes from getLayoutRes, which a subclass can override with
     * another layout holding the same view ids.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        infoButton = rootView.findViewById(R.id.process_payment_description_view);
        infoButton.setOnClickListener(this::onInfoClicked);
        captionView = rootView.findViewById(R.id.process_payment_caption_view);
        additionalView = rootView.findViewById(R.id.process_payment_additional_view);
        valueView = rootView.findViewById(R.id.process_payment_value_view);
        errorView = rootView.findViewById(R.id.process_payment_error_view);
        errorView.setVisibility(View.GONE);

        valueView.setOnFocusChangeListener(this::onValueFocusChange);
        valueView.setOnEditorActionListener(this::onEditorAction);

        // Reformats only when finance and digitsDiv are both on; otherwise it just hides the error
        // view on each change.
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cursor position before the edit, used in afterTextChanged to place the cursor
                // after reformatting.
                selectionStart = valueView.getSelectionStart();
            }

            // Last formatted text, updated only in formatting mode and used to spot deletions and
            // which character they removed.
            String prev = "";
            boolean delEvent = false;
            boolean removeSpace = false;
            int selectionStart = 0;
            int pointRemovedIndex;

            @Override
            public void onTextChanged(CharSequence data, int start, int i1, int i2) {
                // A result shorter than prev marks a deletion; if the removed character at start
                // was a group space, its index is kept so afterTextChanged can also remove the
                // digit before it.
                if (data.length() < prev.length()) {
                    delEvent = true;
                    if (" ".equals(prev.substring(start, start + 1))) {
                        removeSpace = true;
                        pointRemovedIndex = start;
                        return;
                    }
                } else {
                    delEvent = false;
                }
                removeSpace = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                errorView.setVisibility(View.GONE);
                if (finance && digitsDiv) {
                    // The watcher detaches itself around setText, which would otherwise call it
                    // again recursively. setText also runs the input filters, which accept the
                    // spaces when the finance filter was created with digitsDiv on.
                    valueView.removeTextChangedListener(this);
                    String value = editable.toString();
                    // Backspacing over a separator alone would be undone by reformatting. Example:
                    // prev "1 234", deleting the space at index 1 leaves "1234"; dropping index 0
                    // as well gives "234", which formats to "234".
                    if (removeSpace) {
                        value = editable.subSequence(0, pointRemovedIndex - 1).toString() +
                                editable.subSequence(pointRemovedIndex, editable.length()).toString();
                    }
                    String result = formatAmount(value);
                    valueView.setText(result);
                    valueView.addTextChangedListener(this);
                    prev = result;
                    // Shifts the old cursor by the length change from reformatting. Typing "4" at
                    // the end of "123" (cursor 3): editable "1234", result "1 234", index 3+1+5-4
                    // = 5, the end. On a deletion the offset runs the other way.
                    int index = !delEvent ?
                            selectionStart + 1 + result.length() - editable.length()
                            : selectionStart - 1 - editable.length() + result.length();

                    // Keeps the index within 0..result.length.
                    if (index < 0) {
                        index = 0;
                    }
                    if (index > result.length()) {
                        index = result.length();
                    }

                    // If setSelection throws, the exception is swallowed and the cursor stays
                    // where setText left it.
                    try {
                        valueView.setSelection(index);
                    } catch (IndexOutOfBoundsException e) {
                    }

                }
            }
        });
    }

    /**
     * Shows the description beside the field through ToastHelper; bound to the info button in
     * initViews.
     */
    private void onInfoClicked(View view) {
        showKeyboard();
    }

    /**
     * Losing focus commits the value; setOnFocusChangeListener replaces this handler on the
     * EditText.
     */
    private void onValueFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            notifyListeners();
        }
    }

    /**
     * Enter or Done commits the value; returning false leaves the action unconsumed, so the
     * default IME behaviour still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE) {
            notifyListeners();
        }
        return false;
    }

    /**
     * The caption is read back as plain text, so spans are rebuilt each time. With required and
     * showThatRequired, one "*" is appended if absent and given a red color and its own size;
     * otherwise every "*" in the caption is removed, not only a trailing one. An empty caption is
     * left alone.
     */
    private void updateCaption() {
        String caption = captionView.getText().toString();
        if (!TextUtils.isEmpty(caption)) {
            if (required && showThatRequired) {
                if (!caption.endsWith("*")) {
                    caption = caption + "*";
                }
                Spannable spannable = new SpannableString(caption);
                spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.red, null)), caption.length() - 1, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.form_control_required_font_size)), caption.length() - 1, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                captionView.setText(spannable);
            } else {
                if (caption.endsWith("*")) {
                    caption = caption.replace("*", "");
                }
                captionView.setText(caption);
            }
        }
    }

    private void showKeyboard() {
        ToastHelper.show(valueView, description);
    }

    /**
     * Pre-IME dispatch sees Back before the input method uses it. When the keyboard is active for
     * the field, the key-up of Back commits the value, and the event is still passed on.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive(valueView)) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    notifyListeners();
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public String getCaption() {
        return captionView.getText().toString();
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return valueView.getHint().toString();
    }

    protected int getLayoutRes() {
        return R.layout.process_payment_input_item;
    }

    /**
     * Assumes the tag is a String, as set through setTag(String); any other tag type makes the
     * cast throw.
     */
    @Override
    public String getTag() {
        return (String) super.getTag();
    }

    /**
     * In formatting mode the group spaces are removed, so "1 234.50" reads as "1234.50".
     */
    @Override
    public String getValue() {
        if (finance && digitsDiv) {
            return valueView.getText().toString().replace(" ", "");
        } else {
            return valueView.getText().toString();
        }
    }

    /**
     * New filters go after the current ones, and filters run in array order. Any exception is
     * logged rather than thrown.
     */
    public void addFilters(InputFilter... filters) {
        if (filters.length > 0) {
            try {
                InputFilter[] currentFilters = valueView.getFilters();
                int currentLength = currentFilters.length;
                InputFilter[] resultFilters = new InputFilter[currentLength + filters.length];
                System.arraycopy(currentFilters, 0, resultFilters, 0, currentLength);
                System.arraycopy(filters, 0, resultFilters, currentLength, filters.length);
                valueView.setFilters(resultFilters);
            } catch (Exception e) {
                Log.e("Exception: %s", e.getMessage());
            }
        }
    }

    public void addListener(AccountSearchListener listener) {
        listeners.add(listener);
    }

    /**
     * Checks run only when the field is required or has text and this view itself is not INVISIBLE
     * or GONE; an empty optional field or a hidden one is valid. A value must be non-empty and,
     * when validationExpression is set, match it in full. A failure shows the error view, which
     * the text watcher hides on the next edit.
     */
    @Override
    public boolean isValid() {
        if ((isRequired() || !TextUtils.isEmpty(getValue())) && !(getVisibility() == View.INVISIBLE || getVisibility() == View.GONE)) {
            boolean isValid = !TextUtils.isEmpty(getValue());
            if (isValid && !TextUtils.isEmpty(validationExpression)) {
                isValid = Pattern.compile(validationExpression).matcher(getValue()).matches();
            }
            if (!isValid) {
                showError();
            }
            return isValid;
        }
        return true;
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        valueView.addTextChangedListener(textWatcher);
    }

    public boolean isErrorVisible() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ToastHelper.dismissPopup();
    }

    /**
     * Once a component click listener is set, all touches are intercepted, so the EditText never
     * receives them and the whole control acts as one button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return componentClickEnabled;
    }

    /**
     * Any ToastHelper popup is dismissed on every measure pass, as well as on detach.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ToastHelper.dismissPopup();
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * null is treated as empty, which hides the view.
     */
    public void setAdditional(String additional) {
        if (additional == null) {
            additional = "";
        }
        additionalView.setText(additional);
        additionalView.setVisibility(!TextUtils.isEmpty(additional) ? VISIBLE : GONE);
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
        updateCaption();
    }

    public void setDescription(String description) {
        this.description = description;
        infoButton.setVisibility(!TextUtils.isEmpty(description) ? VISIBLE : GONE);
    }

    public void setDigitsDiv(boolean digitsDiv) {
        this.digitsDiv = digitsDiv;
    }

    /**
     * Only the EditText is toggled; this layout's own enabled state is unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        valueView.setEnabled(enabled);
    }

    /**
     * Each call with true appends a new FinanceInputFilter holding the current digitsDiv value and
     * switches to a decimal number keyboard; false leaves earlier filters and the input type in
     * place.
     */
    public void setFinance(boolean finance) {
        this.finance = finance;
        if (finance) {
            FinanceInputFilter filter = new FinanceInputFilter();
            filter.setFinance2(digitsDiv);
            addFilters(filter);
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setHintTextColor(Integer color) {
        if (color == null) return;
        valueView.setHintTextColor(color);
    }

    public void setImeOptions(int imeOptions) {
        valueView.setImeOptions(imeOptions);
    }

    public void setInfoButtonColor(int color) {
        infoButton.setColorFilter(color);
    }

    /**
     * Replaces every filter, including the length and finance filters added earlier.
     */
    public void setInputFilters(InputFilter... filters) {
        valueView.setFilters(filters);
    }

    public void setInputType(int inputType) {
        valueView.setInputType(inputType);
    }

    public void setKeyListener(KeyListener keyListener) {
        valueView.setKeyListener(keyListener);
    }

    public void setOnComponentClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
        componentClickEnabled = true;
    }

    /**
     * Redirects to the EditText and replaces onValueFocusChange there, so losing focus no longer
     * calls notifyListeners.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        valueView.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setRequired(boolean required) {
        this.required = required;
        updateCaption();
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
     * null is ignored. Storing lastValue keeps a programmatic value from being reported later:
     * setValue("1234") in formatting mode shows "1 234", and getValue gives "1234", equal to
     * lastValue, so nothing fires.
     */
    public void setValue(String value) {
        if (value != null) {
            lastValue = value;
            this.valueView.setText(value);
        }
    }

    public void setValueTextBg(Integer color) {
        if (color == null) return;
        this.valueView.setBackgroundColor(color);
    }

    public void setValueTextColor(Integer color) {
        if (color == null) return;
        this.valueView.setTextColor(color);
    }

    /**
     * Non-positive sizes are ignored, including the 0 that applyAttributes passes when no size
     * attribute is set.
     */
    public void setValueTextSizeInPx(float size) {
        if (size > 0) {
            this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setValueTextSizeInSp(float size) {
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Fires every listener only when the value differs from the last one reported or set, so focus
     * loss followed by Done with the same text notifies once.
     */
    protected void notifyListeners() {
        if (getValue().equals(lastValue)) {
            return;
        }
        lastValue = getValue();
        for (AccountSearchListener listener : listeners) {
            listener.onAction();
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        valueView.removeTextChangedListener(textWatcher);
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }
}
