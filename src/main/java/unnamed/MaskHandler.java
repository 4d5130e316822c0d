package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

/**
 * Input mask of a masked form field: owns the field's text. Each mask character that is a key of
 * the mask map is a slot accepting one character matching the mapped pattern (e.g. "9" ->
 * "[0-9]"); every other mask character is a literal written by the handler. With strict input the
 * whole mask is shown, empty slots as the literal char; otherwise the text ends at the first empty
 * slot. With strict input getValue() is the slot characters alone, e.g. "9991234567" for
 * "+7(999)123-45-67"; otherwise it is the shown text.
 */
public class MaskHandler {

    /**
     * Hears every change of the masked text.
     */
    public interface OnMaskChangedListener {
        void onMaskChanged(String maskedText);
    }

    private char literalChar;
    private String mask;
    private Map<String, String> maskMap;
    private boolean strictInput;
    private final EditText field;
    private final OnMaskChangedListener listener;
    private View.OnFocusChangeListener outerFocusListener;

    private final StringBuilder value = new StringBuilder();
    private boolean selfChange;
    /**
     * The user's last edit, kept from onTextChanged to afterTextChanged: start, removed length and
     * inserted text.
     */
    private int editStart;
    private int editBefore;
    private CharSequence editInserted;

    public MaskHandler(char literalChar, String mask, Map<String, String> maskMap, EditText field, Boolean strictInput, OnMaskChangedListener listener) {
        this.field = field;
        this.listener = listener;
        configure(literalChar, mask, maskMap, strictInput);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!selfChange) {
                    editStart = start;
                    editBefore = before;
                    editInserted = s.subSequence(start, start + count).toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editInserted != null) {
                    CharSequence inserted = editInserted;
                    editInserted = null;
                    applyEdit(editStart, editBefore, inserted);
                }
            }
        });
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                moveCursor();
            }
            if (outerFocusListener != null) {
                outerFocusListener.onFocusChange(v, hasFocus);
            }
        });
        // The owner keeps this handler only once the constructor returns, so the first text is not
        // reported to the listener.
        show();
    }

    public void update(char literalChar, String mask, Map<String, String> maskMap, Boolean strictInput) {
        String old = value.toString();
        configure(literalChar, mask, maskMap, strictInput);
        setText(old);
    }

    private void configure(char literalChar, String mask, Map<String, String> maskMap, Boolean strictInput) {
        this.literalChar = literalChar;
        this.mask = mask;
        this.maskMap = maskMap;
        this.strictInput = strictInput != null && strictInput;
    }

    public String getMask() {
        return mask;
    }

    public Map<String, String> getMaskMap() {
        return maskMap;
    }

    public void setOuterFocusListener(View.OnFocusChangeListener listener) {
        this.outerFocusListener = listener;
    }

    /**
     * With strict input, the slot characters entered so far, without the literals.
     */
    public String getValue() {
        // Without strict input the field's callers (self-registration) read the shown text.
        return strictInput ? value.toString() : field.getText().toString();
    }

    /**
     * The text as shown, literals and empty-slot chars included.
     */
    public String getMaskedText() {
        return field.getText().toString();
    }

    public boolean isComplete() {
        return value.length() == slotCount();
    }

    public void reset() {
        value.setLength(0);
        render();
    }

    /**
     * Puts the characters of text into the slots in order; a character that does not fit the
     * next slot is skipped.
     */
    public void setText(String text) {
        value.setLength(0);
        insert(0, text);
        render();
    }

    private boolean isSlot(int maskIndex) {
        return maskMap != null && maskMap.containsKey(String.valueOf(mask.charAt(maskIndex)));
    }

    private int slotCount() {
        return slotsBefore(mask.length());
    }

    /**
     * The number of slots among the first maskIndex characters of the mask.
     */
    private int slotsBefore(int maskIndex) {
        int slots = 0;
        for (int i = 0; i < maskIndex && i < mask.length(); i++) {
            if (isSlot(i)) {
                slots++;
            }
        }
        return slots;
    }

    private String slotPattern(int slot) {
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (isSlot(i)) {
                if (slots == slot) {
                    return maskMap.get(String.valueOf(mask.charAt(i)));
                }
                slots++;
            }
        }
        return null;
    }

    private int insert(int slot, CharSequence text) {
        for (int i = 0; i < text.length() && value.length() < slotCount(); i++) {
            String c = String.valueOf(text.charAt(i));
            String pattern = slotPattern(slot);
            if (pattern != null && c.matches(pattern)) {
                value.insert(slot, c);
                slot++;
            }
        }
        return slot;
    }

    private void applyEdit(int start, int before, CharSequence inserted) {
        int slot = Math.min(slotsBefore(start), value.length());
        if (before > 0) {
            int removed = Math.min(slotsBefore(start + before), value.length()) - slot;
            // Erasing only a literal erases the slot character before it.
            if (removed == 0 && inserted.length() == 0 && slot > 0) {
                slot--;
                removed = 1;
            }
            value.delete(slot, slot + removed);
        }
        insert(slot, inserted);
        render();
    }

    private void render() {
        show();
        if (listener != null) {
            listener.onMaskChanged(field.getText().toString());
        }
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        int slot = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (isSlot(i)) {
                if (slot < value.length()) {
                    text.append(value.charAt(slot));
                } else if (strictInput) {
                    text.append(literalChar);
                } else {
                    break;
                }
                slot++;
            } else {
                text.append(mask.charAt(i));
            }
        }
        selfChange = true;
        field.setText(text);
        selfChange = false;
        moveCursor();
    }

    /**
     * Puts the cursor on the first empty slot, or at the end when every slot is filled.
     */
    private void moveCursor() {
        int slot = 0;
        int position = field.getText().length();
        for (int i = 0; i < mask.length() && i < field.getText().length(); i++) {
            if (isSlot(i)) {
                if (slot == value.length()) {
                    position = i;
                    break;
                }
                slot++;
            }
        }
        field.setSelection(position);
    }
}
