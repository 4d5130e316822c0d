/*
 * Puts a placeholder row at position 0, ahead of the real list, so every real item moves up by one
 * position. In the closed spinner, position 0 shows a prompt view or a blank item. In the dropdown
 * it shows either a row with the prompt text or a row of zero height. All other positions are
 * drawn by overridable hooks, and getItem returns null for the placeholder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import java.util.List;

public class SpinnerWithPlaceholder<T> extends ArrayAdapter<T> {
    protected String prompt;
    private boolean promptInDropdown;
    private String promptText;
    LayoutInflater inflater;

    public SpinnerWithPlaceholder(Context context, List<T> objects, String prompt, boolean promptInDropdown, String promptText) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.prompt = prompt;
        this.promptInDropdown = promptInDropdown;
        this.promptText = promptText;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position){
        // Each id equals the adapter position, so the placeholder has id 0 and the first real item
        // has id 1.
        return position;
    }

    private View inflateHiddenItem(ViewGroup parent) {
        View v = inflater.inflate(R.layout.deselected_spinner_item, parent, false);
        ((TextView) v.findViewById(R.id.text1)).setHeight(0);
        return v;
    }

    protected View inflatePromptDropdownItem(ViewGroup parent) {
        View v = inflater.inflate(R.layout.deselected_spinner_dropdown_item, parent, false);
        ((TextView) v.findViewById(R.id.text1)).setText(promptText);
        return v;
    }

    protected View inflatePromptItem(ViewGroup parent) {
        View v = inflater.inflate(R.layout.deselected_spinner_item, parent, false);
        ((TextView) v.findViewById(R.id.text1)).setText("");
        return v;
    }

    @Override
    public final int getCount() {
        // Adds one slot for the placeholder, so an empty list still reports a count of 1.
        return super.getCount() + 1;
    }

    /**
     * Receives the unshifted position, which is 1 for the first real item, so an override should
     * read its data through getItem. The base body throws NullPointerException.
     */
    protected View getRealDropDownView(int position, View convertView, ViewGroup parent) {
        throw null;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (promptInDropdown)
                return inflatePromptDropdownItem(parent);
            else
                return inflateHiddenItem(parent);
        } else {
            return getRealDropDownView(position, convertView, parent);
        }
    }

    @Override
    public final T getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return super.getItem(position - 1);
        }
    }


    protected View getRealView(int position, View convertView, ViewGroup parent) {
        throw null;
    }

    /**
     * Used for position 0 only when prompt is non-null. It needs an override, because the base
     * body throws NullPointerException.
     */
    protected View getRealPromptView(ViewGroup parent) {
        throw null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (prompt != null)
                return getRealPromptView(parent);
            else
                return inflatePromptItem(parent);
        } else {
            return getRealView(position, convertView, parent);
        }
    }
}
