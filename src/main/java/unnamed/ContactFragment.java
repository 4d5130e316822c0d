/*
 * Shows one bank contact as a scrolling list of captioned sections: the name always, then region,
 * phones, e-mail, Skype and description, each only when present. Phone numbers, the e-mail and the
 * Skype name are tappable and launch the dialer, a mail app or Skype through intents; a failed
 * launch is reported in a message dialog. newInstance puts the contact in the arguments, onCreate
 * reads it, and onCreateView needs it to be there.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.contacts.BankContact;

import java.util.Arrays;
import java.util.List;

public class ContactFragment extends Fragment implements DialogListener {
    private BankContact contact;

    /**
     * Reads the number from the tapped view's tag, which addDetailSection sets to the trimmed
     * value, so each number in a multi-number section dials itself.
     */
    View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + v.getTag()));
                getActivity().startActivity(intent);
            } catch (Exception e) {
                showMessage("Не удалось выполнить звонок");
            }
        }
    };

    View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent message = new Intent(Intent.ACTION_SENDTO);
                // Unlike the call listener, this ignores the tapped view and uses the contact's
                // e-mail field directly.
                message.setData(Uri.parse("mailto:" + contact.getEmail()));
                getActivity().startActivity(message);
            } catch (Exception e) {
                showMessage("Не удалось открыть почтовый клиент");
            }
        }
    };

    View.OnClickListener skypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ActivityNotFoundException is caught first, so a device with no Skype handler gets
            // its own message; any other failure gets the generic call-failure message.
            try {
                Intent message = new Intent(Intent.ACTION_VIEW);
                message.setData(Uri.parse("skype:" + contact.getSkype() + "?call"));
                getActivity().startActivity(message);
            } catch (ActivityNotFoundException e) {
                showMessage("Не удалось запустить Skype");
            } catch (Exception e) {
                showMessage("Не удалось выполнить звонок");
            }
        }
    };

    public static Fragment newInstance(BankContact bankContact) {
        Fragment contactFragment = new ContactFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJECT", bankContact);
        contactFragment.setArguments(args);

        return contactFragment;
    }

    private void showMessage(String message) {
        BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), DialogTags.MESSAGE_DIALOG_TAG);
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_more);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, contact stays null, yet onCreateView reads it unconditionally, so the
        // fragment should be created through newInstance.
        if (getArguments() != null) {
            this.contact = (BankContact) getArguments().getSerializable("EXTRA_OBJECT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contact_fragment, container, false);

        // Relies on the layout's root being a ScrollView whose first child is a LinearLayout.
        // Sections are appended to that child in the order of the calls below.
        final LinearLayout parent = (LinearLayout)((ScrollView)v).getChildAt(0);

        addDetailRow(inflater, parent, R.string.bank_contact_name, contact.getCapt(), false, null, R.drawable.arrow_right);

        if (contact.getRegion() != null) {
            addDetailRow(inflater, parent, R.string.bank_contact_region, contact.getRegion(), false, null, R.drawable.arrow_right);
        }

        if (contact.getPhone() != null) {
            // The phone field may hold several numbers separated by commas or semicolons. For
            // example, "a, b;c" splits into "a", " b" and "c", and addDetailSection trims each one
            // before showing it.
            addDetailSection(inflater, parent, R.string.bank_contact_phone, Arrays.asList(contact.getPhone().split("(,|;)")), true, callClickListener, R.drawable.ic_call);
        }


        if (contact.getEmail() != null) {
            addDetailRow(inflater, parent, R.string.bank_contact_email, contact.getEmail(), true, emailClickListener, R.drawable.arrow_right);
        }

        if (contact.getSkype() != null) {
            addDetailRow(inflater, parent, R.string.bank_contact_skype, contact.getSkype(), true, skypeClickListener, R.drawable.arrow_right);
        }

        if (contact.getDescr() != null) {
            addDetailRow(inflater, parent, R.string.bank_contact_description, contact.getDescr(), false, null, R.drawable.arrow_right);
        }

        return v;
    }

    /**
     * Wraps the single value in a one-element list, so single rows and multi-value sections share
     * one inflation path.
     */
    protected void addDetailRow(LayoutInflater inflater, ViewGroup parent, int label, String value, boolean isClickable, View.OnClickListener listener, int iconRes) {
        addDetailSection(inflater, parent, label, Arrays.asList(value), isClickable, listener, iconRes);
    }

    private void addDetailSection(LayoutInflater inflater, ViewGroup parent, int label, List<String> values, boolean isClickable, View.OnClickListener listener, int iconRes) {
        View view = inflater.inflate(R.layout.contact_detail_item, parent, false);

        ((TextView)view.findViewById(R.id.contact_detail_item_caption_view)).setText(label);

        LinearLayout valuesView = view.findViewById(R.id.contact_detail_item_value_view);

        for (String str : values) {
            str = str.trim();
            // Each value gets its own TextView inside the section. Because attachToRoot is false,
            // the view joins valuesView only through the explicit addView below.
            TextView textView = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.contact_detail_item_value, valuesView, false);
            textView.setText(str);
            textView.setTag(str); // В тэг сохраняем значение без мусора в виде пробелов

            // Only clickable values get the button background, a tinted trailing icon and the
            // listener; all other values stay plain text.
            if (isClickable) {
                textView.setClickable(true);
                textView.setFocusable(true);
                textView.setBackgroundResource(R.drawable.background_payment_button);

                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), iconRes));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.blue_500));

                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                textView.setOnClickListener(listener);
            }

            valuesView.addView(textView);
        }

        parent.addView(view);
    }
}
