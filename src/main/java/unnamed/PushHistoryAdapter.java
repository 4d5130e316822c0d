/*
 * RecyclerView adapter for a list of push messages that can be text-filtered, multi-selected and
 * deleted. It keeps the full list and the list now shown; until a filter with text is applied,
 * both fields point to the same list object. Binding a row stores the message as read in Realm,
 * and a long press toggles its selection. Deletions remove messages from Realm by their date and
 * from both lists, then ask the Refreshable to refresh. Realm is opened, used in one synchronous
 * transaction and closed again on each access.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PushHistoryAdapter extends RecyclerView.Adapter<PushHistoryAdapter.HistoryViewHolder> implements Filterable {

    @Override
    public PushHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View groupView =
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.adapter_push_history, viewGroup, false);
        return new HistoryViewHolder(groupView);
    }

    @Override
    public void onBindViewHolder(PushHistoryAdapter.HistoryViewHolder holder, int position) {
        // The position indexes displayedMessages, so while a filter is active it points into the
        // filtered list, not into pushMessages.
        final PushMessageModel currentMessage = displayedMessages.get(position);
        // The read state is written to Realm on every bind, including re-binds of messages already
        // read.
        markAsRead(currentMessage);
        DateFormatter dateFormatter = new DateFormatter();
        holder.dateView.setText(dateFormatter.format(currentMessage.getDate()));
        holder.titleView.setText(currentMessage.getCaption());
        holder.messageView.setText(currentMessage.getDescription());
        // The colour is set on every bind because a recycled holder still shows whatever colour
        // its previous message had.
        updateSelectionColor(holder, currentMessage.isSelected());
        // A new listener is attached on each bind, replacing the old one, so a recycled row always
        // toggles the message it now shows.
        holder.frameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(currentMessage, holder, v);
            }
        });
        // The in-memory flag is set after the animation starts, so the check icon fades in only on
        // the first bind of an unread message.
        if (!currentMessage.isReaded()) {
            holder.checkView.startAnimation(fadeInAnimation);
            currentMessage.setReaded(true);
        }
    }

    private boolean onItemLongClick(PushMessageModel currentMessage,
                                    HistoryViewHolder holder,
                                    View view) {
        // Only the in-memory flag changes; selection is not stored in Realm. Returning true
        // consumes the long press.
        currentMessage.setSelected(!currentMessage.isSelected());
        updateSelectionColor(holder, currentMessage.isSelected());
        listener.refresh();
        return true;
    }

    /**
     * Caches the row's child views once per inflated row so binding does not search the view tree
     * again.
     */
    protected class HistoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout frameView;
        private TextView titleView;
        private TextView dateView;
        private TextView messageView;
        private ImageView checkView;

        protected HistoryViewHolder(View view) {
            super(view);
            frameView = view.findViewById(R.id.adapter_push_history_frame);
            titleView = view.findViewById(R.id.adapter_push_history_title_view);
            dateView = view.findViewById(R.id.adapter_push_history_date_view);
            messageView = view.findViewById(R.id.adapter_push_history_message_view);
            checkView = view.findViewById(R.id.adapter_push_history_check);
        }
    }

    /**
     * A single animation instance is shared by all rows. The check icon fades from invisible to
     * fully visible over 1000 ms after a 1000 ms delay, and fillAfter keeps it visible when the
     * animation ends.
     */
    private final AlphaAnimation fadeInAnimation;
    private Refreshable listener;
    private List<PushMessageModel> pushMessages;
    /**
     * This starts as the same object as pushMessages, and publishResults swaps it. The identity
     * checks in the delete paths rely on this: when both fields refer to one list, removing once
     * is enough.
     */
    private List<PushMessageModel> displayedMessages;
    private int unselectedColor;
    private int selectedColor;

    public PushHistoryAdapter(List<PushMessageModel> pushMessages,
                              Refreshable listRefresher,
                              int unselectedColor,
                              int selectedColor) {
        listener = listRefresher;
        this.pushMessages = pushMessages;
        displayedMessages = pushMessages;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setStartOffset(1000);
        fadeInAnimation.setFillAfter(true);
    }

    private void markAsRead(PushMessageModel message) {
        // When no Realm is available, nothing is stored and the message stays unread in storage.
        Realm realm = RealmProvider.getRealm();
        if (realm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    markReadInRealm(message, realm);
                }
            });
            // The transaction has already committed by this point, because executeTransaction runs
            // synchronously.
            realm.close();
        }
    }

    // Marks the stored message with the same date as read, creating a record if none exists.
    private static void markReadInRealm(PushMessageModel message, Realm realm) {
        Date tag = message.getDate();
        PushMessageModel realmObject = realm.where(PushMessageModel.class)
                .equalTo("date", tag)
                .findFirst();
        if (realmObject == null) {
            realmObject = realm.createObject(PushMessageModel.class);
        }
        realmObject.setReaded(true);
    }

    private void updateSelectionColor(HistoryViewHolder holder, boolean selected) {
        holder.frameView.setBackgroundColor(selected? selectedColor : unselectedColor);
    }

    @Override
    public int getItemCount() {
        return displayedMessages.size();
    }

    /**
     * Indexes the displayed list, as notifyItemRemoved does, and removes the same message from
     * pushMessages when a filter is active.
     */
    public void removeItem(int position) {
        // The message is fetched before removal because deleteMessage needs its date to find the
        // stored record.
        final PushMessageModel messageModel = displayedMessages.get(position);
        deleteMessage(messageModel);
        displayedMessages.remove(position);
        // With a filter active the two lists are different objects, so the message must also be
        // removed from the full list. Otherwise clearing the filter would show it again.
        if (displayedMessages != pushMessages) {
            pushMessages.remove(messageModel);
        }
        notifyItemRemoved(position);
        listener.refresh();
    }

    public void deleteSelected() {
        // Removing through the iterator avoids a ConcurrentModificationException. Only displayed
        // messages are checked, so selected messages hidden by the filter are kept.
        for (Iterator<PushMessageModel> iterator = displayedMessages.iterator(); iterator.hasNext();) {
            PushMessageModel currentMessage = iterator.next();
            if (currentMessage.isSelected()) {
                // Selection is cleared before removal, so the object no longer counts as selected
                // if another list still holds it.
                currentMessage.setSelected(false);
                deleteMessage(currentMessage);
                iterator.remove();
                if (displayedMessages != pushMessages) {
                    pushMessages.remove(currentMessage);
                }
            }
        }
        // Several rows at scattered positions may be gone, so the whole list is redrawn rather
        // than notifying each position.
        notifyDataSetChanged();
        listener.refresh();
    }

    private void deleteMessage(PushMessageModel message) {
        Realm realm = RealmProvider.getRealm();
        if (realm != null) {
            final PushMessageModel messageToDelete = message;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteMessageByDate(messageToDelete, realm);
                }
            });
            realm.close();
            // This refresh runs once per deleted message, and the callers refresh again
            // afterwards.
            listener.refresh();
        }
    }

    private static void deleteMessageByDate(PushMessageModel messageModel, Realm realm) {
        // Stored messages are matched by date alone, so every stored message with the same date is
        // a target.
        Date tag = messageModel.getDate();
        RealmResults<PushMessageModel> targetResults = realm.where(PushMessageModel.class)
                .equalTo("date", tag)
                .findAll();
        if (!targetResults.isEmpty()) {
            for (int i = 0; i < targetResults.size(); i++) {
                targetResults.get(i).deleteFromRealm();
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // This holds the last filtered list and is replaced with a fresh list on each
            // non-empty query, so a list already shown is never changed.
            private List<PushMessageModel> filteredMessages = new ArrayList<PushMessageModel>();

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filtredString = charSequence.toString();
                List<PushMessageModel> resultMessages;
                // An empty query gives back pushMessages itself, not a copy, which makes the two
                // fields identical again.
                if (filtredString.isEmpty()) {
                    resultMessages = pushMessages;
                } else {
                    filteredMessages = new ArrayList<PushMessageModel>();
                    for (PushMessageModel modelToFilter : pushMessages) {
                        String currentString = modelToFilter.getCaption();
                        // The match is case-sensitive: "Pay" matches the caption "Payment" but not
                        // "payment". A caption match skips the description check, so a message is
                        // added at most once.
                        if (currentString.contains(filtredString)) {
                            filteredMessages.add(modelToFilter);
                            continue;
                        }
                        currentString = modelToFilter.getDescription();
                        if (currentString.contains(filtredString)) {
                            filteredMessages.add(modelToFilter);
                        }
                    }
                    resultMessages = filteredMessages;
                }
                FilterResults result = new FilterResults();
                result.values = resultMessages;
                result.count = resultMessages.size();
                return result;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Sets the list on the publishing thread before the adapter is told to
                // redraw.
                displayedMessages = (List<PushMessageModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Only displayed messages are checked, so a selection hidden by the current filter gives false
     * here.
     */
    public boolean hasSelection() {
        boolean hasSelected = false;
        for (PushMessageModel modelToCheck : displayedMessages) {
            if (modelToCheck.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }
}
