/*
 * Turns a list of documents into RecyclerView rows, putting a date header row before each run of
 * documents that share a date, and binds headers and document rows to two layouts. addDocuments
 * appends rows and notifies each insert; lastDate persists across calls, so a batch that continues
 * the previous date adds no new header. The type code 1 (date header) or 2 (document) drives
 * getItemViewType, onCreateViewHolder, onBindViewHolder and the click handler alike. Clicks on
 * document rows pass that row's document to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.LastDocument;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocumentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Date of the most recently added header, compared with equals, so only adjacent documents are
     * grouped: dates A, A, B, A give header A, doc, doc, header B, doc, header A, doc.
     */
    private Date lastDate;

    public interface OnDocumentClickListener {
        void onDocumentClick(LastDocument document);
    }

    /**
     * Base row holding the type code that getItemViewType returns for its position.
     */
    public static class ListItem {
        private final int type;

        public ListItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Header row whose type code 1 selects GroupViewHolder and the date formatting branch.
     */
    public static class DateItem extends ListItem {

        private final Date date;

        public DateItem(Date date) {
            super(1);
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }

    /**
     * Document row whose type code 2 selects DocumentViewHolder and the document binding branch.
     */
    public static class DocumentItem extends ListItem {
        private final LastDocument document;

        public DocumentItem(LastDocument document) {
            super(2);
            this.document = document;
        }

        public LastDocument getDocument() {
            return document;
        }
    }

    /**
     * Header holder; its title view uses the same id as the document layout's title.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public GroupViewHolder(View inflate) {
            super(inflate);
            this.titleView = inflate.findViewById(R.id.adapter_request_title_view);
        }
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView stateView;
        private AppCompatImageView iconView;
        public DocumentViewHolder(View root) {
            super(root);
            // The position is read at click time because the holder is recycled across rows;
            // NO_POSITION or a non-document row makes the click do nothing.
            root.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int position = getAdapterPosition();
                                            if (listener != null &&
                                                    position != RecyclerView.NO_POSITION) {
                                                ListItem item = items.get(position);
                                                if (item.getType() == 2) {
                                                    listener.onDocumentClick(((DocumentItem) item).getDocument());
                                                }
                                            }
                                        }
                                    }
            );

            titleView = root.findViewById(R.id.adapter_request_title_view);
            stateView = root.findViewById(R.id.adapter_request_state_view);
            iconView = root.findViewById(R.id.adapter_request_icon);
        }
    }

    /**
     * Flat backing list: its indexes are the adapter positions used by every callback.
     */
    private final List<ListItem> items = new ArrayList<>();
    private final OnDocumentClickListener listener;

    /**
     * The listener is assigned before the first rows are added, so clicks can reach it as soon as
     * rows exist.
     */
    public DocumentListAdapter(List<LastDocument> documentList, OnDocumentClickListener listener) {
        this.listener = listener;

        addDocuments(documentList);
    }

    public void addDocuments(List<LastDocument> documentList) {
        for (LastDocument document: documentList) {
            if (lastDate == null || !lastDate.equals(document.getDocDate())) {
                lastDate = document.getDocDate();

                items.add(new DateItem(lastDate));

                // Each insert is notified at once, so the reported index is always the row just
                // appended.
                notifyItemInserted(items.size() - 1);
            }

            items.add(new DocumentItem(document));

            notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case 1:
                String date_str = "";

                Date date = ((DateItem) items.get(position)).getDate();

                // Day, month and four-digit year separated by dots; Locale.ROOT keeps the output
                // the same whatever the device locale.
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
                date_str = df.format(date);

                ((GroupViewHolder) holder).titleView.setText(date_str);
                break;

            case 2:

                LastDocument document = ((DocumentItem) items.get(position)).getDocument();

                DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
                String name = null;

                // Only the listed document types set a title; any other type leaves name null.
                // Only the three SBP-related types and the phone transfer make the icon visible
                // here.
                switch (document.getDocType()) {
                    case "request_cancel":
                    case "request_close_cred":
                    case "doc_stmnt_req":
                        name = document.getName();
                        break;
                    case "doc_sbp_request_pull":
                    case "doc_sbp_transfer_pull":
                    case "incoming_transfer_sbp":
                        documentViewHolder.iconView.setVisibility(View.VISIBLE);
                        name = name = document.getName();
                        break;
                    case "doc_sbp_transferbyphone":
                        documentViewHolder.iconView.setVisibility(View.VISIBLE);
                        // This type always shows this fixed title instead of the document's own
                        // name.
                        name = "Перевод по номеру телефона";
                        break;
                }

                documentViewHolder.titleView.setText(name);

                String state = document.getStatus();
                // Upper-cases only the first character, so "paid" becomes "Paid"; a null or empty
                // status is shown as is.
                if (!(state == null || state.isEmpty())) {
                    state = state.substring(0, 1).toUpperCase() + state.substring(1);
                }
                documentViewHolder.stateView.setText(state);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match the ListItem type codes, 1 for headers and 2 for documents.
        switch (viewType) {

            case 1:
                return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_request_group, parent, false));
            case 2:
                return new DocumentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_request_document, parent, false));
        }
        return null;
    }
}
