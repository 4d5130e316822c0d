/*
 * An ArrayAdapter of tokens that shows each token's serial instead of its toString text. The
 * superclass inflates or recycles the row from the item or dropdown layout and fills its text1
 * view. withSerial then overwrites that text with the serial for the same position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.List;

/**
 * Lists the OTP tokens by serial: the dropdown layout for the open list, the item layout for the
 * chosen one (both with a text1 view).
 */
public class TokenDropdownAdapter extends ArrayAdapter<ConfirmationInfo.Token> {

    public TokenDropdownAdapter(Context context, List<ConfirmationInfo.Token> tokens, int dropdownLayout, int itemLayout) {
        super(context, itemLayout, android.R.id.text1, tokens);
        setDropDownViewResource(dropdownLayout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withSerial(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withSerial(super.getDropDownView(position, convertView, parent), position);
    }

    private View withSerial(View view, int position) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getSerial());
        return view;
    }
}
