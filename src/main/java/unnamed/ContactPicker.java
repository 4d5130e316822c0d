/*
 * Contact picker screen. onCreateView reads every phone entry of the device's contacts, sorted by
 * name, hands the list to ContactListAdapter, and feeds the search field's text to the adapter's
 * filter after each edit. A tap on a contact goes to onContactSelected, which reports it to the
 * target fragment when that fragment implements ContactPickerCallback and then closes this screen.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContactCustom;

import java.util.ArrayList;

/**
 * The phone's contacts with a number, searchable by name or number; the picked contact goes to
 * the target fragment's ContactPickerCallback and the screen closes.
 */
public class ContactPicker extends BaseFragment implements DialogListener {

    /**
     * Implemented by the fragment set as this screen's target, to receive the picked contact.
     */
    public interface ContactPickerCallback {
        void onContactPicked(ContactCustom contact);
    }

    public static Fragment newInstance() {
        return new ContactPicker();
    }

    @Override
    public String getTitle() {
        return "Контакты";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_corr_bank_fragment, container, false);
        ContactListAdapter adapter = new ContactListAdapter(contact -> onContactSelected(contact));
        adapter.setContacts(loadContacts());

        EditText searchEdit = view.findViewById(R.id.ops_fragment_search_edit_text_view);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the filter follows each keystroke; an emptied field
                // passes an empty query.
                adapter.setFilterQuery(s.toString());
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.ops_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Contacts without a name or a number are left out; a number keeps only its digits and
     * "+", e.g. "+7 (999) 123-45-67" gives "+79991234567".
     */
    private ArrayList<ContactCustom> loadContacts() {
        ArrayList<ContactCustom> contacts = new ArrayList<>();
        // The Phone table has one row per number, so a contact with two numbers appears twice.
        try (Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            // A null cursor ends the loop at once, and try-with-resources skips closing a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                // The indexes follow the projection order: 0 is the name and 1 is the number.
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    // An inner "+" is kept as well: "12+34" keeps all five characters.
                    contacts.add(new ContactCustom(name, phone.replaceAll("[^+0-9]", "")));
                }
            }
        } catch (SecurityException ex) {
            // Reading contacts without the permission throws SecurityException; the message is
            // logged, and the list gathered so far is returned, which is empty if the query itself
            // was refused.
            Logger2.e("Error: %s", ex.getMessage());
        }
        return contacts;
    }

    private void onContactSelected(ContactCustom contact) {
        // Any other target, or no target, gets nothing, but the screen still closes.
        if (getTargetFragment() instanceof ContactPickerCallback) {
            ((ContactPickerCallback) getTargetFragment()).onContactPicked(contact);
        }
        FragmentNavigator.close(this);
    }
}
