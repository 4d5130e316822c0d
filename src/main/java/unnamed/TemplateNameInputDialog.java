/*
 * A TextInputDialog preset with the template-name title: newInstance stores that string resource
 * under EXTRA_TITLE, the key the parent reads when it builds its dialog.
 */
package unnamed;

import android.os.Bundle;

import com.renteto.ibank.lexus.R;

/**
 * Asks for the name of a new template.
 */
public class TemplateNameInputDialog extends TextInputDialog {

    public static TextInputDialog newInstance() {
        TextInputDialog dialog = new TemplateNameInputDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TITLE, R.string.template_name);
        dialog.setArguments(args);
        return dialog;
    }
}
