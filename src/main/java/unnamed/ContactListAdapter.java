package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContactCustom;

import java.util.ArrayList;
import java.util.Random;

/**
 * This adapter is a base used to bind a collection of contacts to a list.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {


    /**
     * Provides a callback to receive notifications for certain user actions.
     */
    public interface ContactClickListener {
        /**
         * Called when the user selects a contact in the list.
         *
         * @param contact that has been selected.
         */
        void onContactSelected(ContactCustom contact);
    }

    /**
     * Kept in step with colors: the entry at index i of colors is the circle color of the contact
     * at index i.
     */
    private ArrayList<ContactCustom> contacts;
    private ArrayList<Integer> colors;

    /**
     * The contacts currently shown after filtering.
     */

    private ArrayList<ContactCustom> filteredContacts = new ArrayList<>();

    /**
     * Filled in the same order as filteredContacts, so one adapter position indexes both lists.
     */
    private ArrayList<Integer> filteredColors = new ArrayList<>();

    private ContactClickListener listener;
    private Context context;

    public ContactListAdapter(ContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Apply/reapply the filter string passed to this adapter.
     */
    private void applyFilter() {
        filteredContacts.clear();
        filteredColors.clear();
        if (contacts == null) {
            // No contacts have been set, so the list stays empty.
        } else if (TextUtils.isEmpty(filterQuery)) {
            filteredContacts.addAll(contacts);
            filteredColors.addAll(colors);
        } else {
            // Lowercases the stored query in place, so every later match compares lowercase with
            // lowercase.
            filterQuery = filterQuery.toLowerCase();
            for (int i = 0; i < contacts.size(); i++) {
                ContactCustom contact = contacts.get(i);
                if (contact.getName().toLowerCase().contains(filterQuery) ||
                        contact.getPhoneNumber().toLowerCase().contains(filterQuery)) {
                    filteredContacts.add(contact);
                    // Takes the color by source index, so a contact keeps its color while the
                    // filter changes.
                    filteredColors.add(colors.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first letter of the contact shown before the given adapter position, or null for
     * the first position.
     */
    private String getSectionLetter(int position) {
        // The first row has no previous row, so its letter is always shown.
        if (position == 0) {
            return null;
        } else {
            return filteredContacts.get(position - 1).getName().substring(0, 1).toUpperCase();
        }
    }


    private void onItemClick(ContactCustom contact, View view) {
        if (listener != null) {
            listener.onContactSelected(contact);
        }
    }

    /**
     * Binds a contact to a {@link ContactViewHolder} of this adapter.
     */
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactCustom contact = filteredContacts.get(position);

        // Names are expected to be non-empty, because substring(0, 1) throws on an empty name.
        final String letter = contact.getName().substring(0, 1).toUpperCase();
        // The header letter shows only when it differs from the previous row's initial, so rows
        // with the same initial form one section.
        if (position != 0 && letter.equals(getSectionLetter(position))) {
            holder.letterView.setText("");
        } else {
            holder.letterView.setText(letter);
        }

        holder.bigLetterView.setText(letter);
        ViewCompat.setBackgroundTintList(holder.circleView, ColorStateList.valueOf(filteredColors.get(position)));

        holder.nameView.setText(contact.getName());
        String mobile = contact.getPhoneNumber();
        // A 12-character "+7" number is split into groups, e.g. "+79161234567" becomes "+7 (916)
        // 123-45-67". Other numbers are shown as they are.
        if (mobile.startsWith("+7") && mobile.length() == 12)
            mobile = String.format("+7 (%s) %s-%s-%s", mobile.substring(2, 5), mobile.substring(5, 8), mobile.substring(8, 10), mobile.substring(10, 12));
        holder.phoneView.setText(mobile);

        // Holders are recycled, so the listener is replaced on every bind to point at the current
        // contact.
        holder.rootView.setOnClickListener(v -> onItemClick(contact, v));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.contact_list_item, parent, false);

        return new ContactViewHolder(view);
    }

    /**
     * Sets the contacts to be bound to this adapter and gives each of them a random color.
     *
     * @param contacts to be bound to this adapter.
     */
    public void setContacts(ArrayList<ContactCustom> contacts) {
        this.contacts = contacts;

        if (contacts != null) {

            this.colors = new ArrayList<>();

            Random rnd = new Random();
            for (int i = 0; i < contacts.size(); i++) {
                // Each channel is in the range 100 to 199 and alpha is 255, giving opaque mid-tone
                // colors. The colors are drawn again on every call.
                colors.add(Color.argb(255, rnd.nextInt(100) + 100, rnd.nextInt(100) + 100, rnd.nextInt(100) + 100));
            }
        }

        // Reapplies the current query to the new list.
        applyFilter();
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    /**
     * Applies a contact filter to the currently set contacts. A contact matches when its name or
     * phone number contains the query, ignoring case.
     *
     * @param query contact filtering query.
     */

    String filterQuery;

    public void setFilterQuery(String query) {
        // Every query change rebuilds both filtered lists and refreshes the whole list.
        this.filterQuery = query;
        applyFilter();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView letterView;
        TextView bigLetterView;
        View circleView;
        TextView nameView;
        TextView phoneView;

        /**
         * Constructs a new view holder instance.
         */
        ContactViewHolder(View view) {
            super(view);

            rootView = view;
            letterView = view.findViewById(R.id.contact_list_item_letter_view);
            bigLetterView = view.findViewById(R.id.contact_list_item_big_letter_view);
            circleView = view.findViewById(R.id.contact_list_item_circle_view);
            nameView = view.findViewById(R.id.contact_list_item_name_view);
            phoneView = view.findViewById(R.id.contact_list_item_phone_number_view);
        }
    }
}
