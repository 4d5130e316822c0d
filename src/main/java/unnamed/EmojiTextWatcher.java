/*
 * Runs EmojiCompat over text as it is typed into one EditText, processing only the inserted range
 * once emoji data is ready. While loading is still pending it registers a callback that
 * reprocesses the whole editable text when loading completes. setEnabled switches this off and on,
 * and reprocesses the text on re-enable.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher for EditText that processes emojis in entered text and reprocesses
 * the text once emoji loading has finished.
 */
final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    private final boolean useDefaultRules;
    /**
     * Created lazily and reused, so the same instance is registered and later unregistered.
     */
    private EmojiCompat.InitCallback callback;
    private boolean enabled;
    /**
     * With these defaults, process gets no practical emoji limit and zero replace flags.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceFlags = 0;

    EmojiTextWatcher(EditText editText, boolean useDefaultRules) {
        this.editText = editText;
        this.useDefaultRules = useDefaultRules;
        this.enabled = true;
    }

    private EmojiCompat.InitCallback getOrCreateCallback() {
        if (callback == null) {
            callback = new EditTextEmojiCallback(editText);
        }
        return callback;
    }

    static void reprocessEmojis(EditText editText, int state) {
        // Only state 1, the value passed after a successful load, leads to processing. A null or
        // detached EditText is skipped, which also covers a cleared weak reference.
        if (state != 1
                || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final Editable editable = editText.getEditableText();
        // The selection is read before process and handed to SelectionUpdater afterwards, so the
        // caret is put back after processing.
        final int cursorPosition = Selection.getSelectionStart(editable);
        final int cursorPositionEnd = Selection.getSelectionEnd(editable);
        EmojiCompat.get().process(editable);
        SelectionUpdater.updateSelection(editable, cursorPosition, cursorPositionEnd);
    }

    private boolean shouldSkipEmojis() {
        // Skips when disabled, or when default rules are off and EmojiCompat is not configured.
        return !enabled || (!useDefaultRules
                && !EmojiCompat.isConfigured());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void setEnabled(boolean enabled) {
        // Acts only on a real change; any registered callback is removed on either switch.
        if (this.enabled != enabled) {
            if (callback != null) {
                EmojiCompat.get().unregisterInitCallback(callback);
            }
            this.enabled = enabled;
            if (this.enabled) {
                reprocessEmojis(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int after) {
        if (editText.isInEditMode()) {
            return;
        }
        if (shouldSkipEmojis()) {
            return;
        }
        // Nothing to process when more characters were removed than added.
        if (before > after) {
            return;
        }
        if (!(charSequence instanceof Spannable)) {
            return;
        }

        final int emojiCompatState = EmojiCompat.get().getLoadState();
        switch (emojiCompatState) {
            case 1:
                final Spannable spannable = (Spannable) charSequence;
                // Only the inserted range is processed: typing two characters at offset 5
                // processes offsets 5 to 7.
                EmojiCompat.get().process(spannable, start, start + after,
                        maxEmojiCount, replaceFlags);
                break;
            // In states 0 and 3 the text is handled later by the init callback instead.
            case 0:
            case 3:
                EmojiCompat.get().registerInitCallback(getOrCreateCallback());
                break;
            default:
                break;
        }
    }

    /**
     * Reloads emojis after metadata loaded for {@link EditText}.
     */
    private static class EditTextEmojiCallback extends EmojiCompat.InitCallback {

        /**
         * A weak reference, so the callback held by EmojiCompat does not keep the EditText alive.
         */
        private final Reference<EditText> editTextRef;

        EditTextEmojiCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        /**
         * Called when EmojiCompat is successfully loaded and loaded state is
         * updated.
         */
        @Override
        public void onInitialized() {
            super.onInitialized();
            reprocessEmojis(editTextRef.get(), 1);
        }
    }
}
