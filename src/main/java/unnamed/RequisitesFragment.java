/*
 * Shows a ContentItem's requisites as caption/value rows and offers sending them and saving them
 * as a PDF. onCreateView builds one row per getDetailsMap entry, wires the send button and creates
 * the PdfExporter. The download menu item posts a SessionEvent. When a granted
 * PermissionResultEvent arrives while the fragment is started, saveRequisitesImage draws the row
 * container to a bitmap and exports it, and toasts report the outcome. getExportText builds a
 * plain-text version that skips empty fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankInformation;
import com.renteto.isimplemobile.model.ContentItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequisitesFragment extends BaseProductFragment<ContentItem> implements DialogListener {
    /**
     * The rows' layout, set in onCreateView; saveRequisitesImage captures it, so export needs the
     * view to exist.
     */
    private LinearLayout container;
    /**
     * Created in onCreateView; its callbacks report success or failure as short toasts.
     */
    private PdfExporter exporter;

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private View createRequisiteRow(String label, String value) {
        RequisiteRowView cell = new RequisiteRowView(getContext());
        cell.setCaption(label);
        cell.setValue(value);
        return cell;
    }

    public static Fragment newInstance(ContentItem item) {
        // The item reaches the fragment only through the arguments built by createArguments.
        Fragment fr = new RequisitesFragment();
        fr.setArguments(createArguments(item));
        return fr;
    }

    private void onSendClicked(View v) {
        showSendDialog();
    }

    private void showSendDialog() {
        // The dialog is hosted by the child fragment manager with no tag and receives only the
        // item's id.
        RequisitesSendFragment.newInstance(getItem().getId()).show(getChildFragmentManager(), null);
    }

    private void saveRequisitesImage() {
        // Captures the rows as they are currently drawn, so the PDF matches what is on screen.
        Bitmap bitmap = exporter.captureView(container);
        String fileName = getString(R.string.requisites_file_name);
        exporter.exportBitmapToPdf(bitmap, fileName);
    }

    @Override
    protected Map<String, String> getDetailsMap() {
        // LinkedHashMap keeps insertion order, which becomes the on-screen row order. Keys are
        // captions, so two equal caption strings would collapse into one row. The details row is
        // always added, using its default text.
        Map<String, String> result = new LinkedHashMap<>();
        BankInformation bankInformation = item.getBankInformation();

        result.put(getString(R.string.requisites_number), item.getNumber());
        result.put(getString(R.string.requisites_currency), item.getCurrency());
        result.put(getString(R.string.requisites_payee), bankInformation.getPayee());
        result.put(getString(R.string.requisites_bank), bankInformation.getName());
        result.put(getString(R.string.requisites_bic), bankInformation.getBic());
        result.put(getString(R.string.requisites_corr_acc), bankInformation.getCorrespondentAccount());
        result.put(getString(R.string.requisites_inn), bankInformation.getInn());
        result.put(getString(R.string.requisites_kpp), bankInformation.getKpp());
        result.put(getString(R.string.requisites_details), getString(R.string.requisites_details_default));

        return result;
    }

    @Override
    protected String getExportText() {
        BankInformation bankInformation = getItem().getBankInformation();

        List<String> strings = new ArrayList<>();

        if (!TextUtils.isEmpty(item.getNumber()))
            strings.add(String.format("%s %s", getString(R.string.requisites_number), item.getNumber()));
        if (!TextUtils.isEmpty(item.getCurrency()))
            strings.add(String.format("%s %s", getString(R.string.requisites_currency), item.getCurrency()));
        if (!TextUtils.isEmpty(bankInformation.getPayee()))
            strings.add(String.format("%s %s", getString(R.string.requisites_payee), bankInformation.getPayee()));
        if (!TextUtils.isEmpty(bankInformation.getName()))
            strings.add(bankInformation.getName());
        if (!TextUtils.isEmpty(bankInformation.getBic()))
            strings.add(String.format("%s %s", getString(R.string.requisites_bic), bankInformation.getBic()));
        if (!TextUtils.isEmpty(bankInformation.getCorrespondentAccount()))
            strings.add(String.format("%s %s", getString(R.string.requisites_corr_acc), bankInformation.getCorrespondentAccount()));
        if (!TextUtils.isEmpty(bankInformation.getInn()))
            strings.add(String.format("%s %s", getString(R.string.requisites_inn), bankInformation.getInn()));
        if (!TextUtils.isEmpty(bankInformation.getKpp()))
            strings.add(String.format("%s %s", getString(R.string.requisites_kpp), bankInformation.getKpp()));
        strings.add(String.format("%s %s", getString(R.string.requisites_details), getString(R.string.requisites_details_default)));

        return TextUtils.join("\n", strings);
    }

    @Override
    public String getTitle() {
        return getString(R.string.product_details_requisites);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing drops items added by the superclass or activity, so only requisites_menu items
        // show.
        menu.clear();
        inflater.inflate(R.menu.requisites_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // The activity asks for the storage permission; its answer comes back as an event.
            EventBus.getDefault().post(new SessionEvent());
            // Returning true consumes the click so it is not passed on.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Delivered on the main thread and only while registered between onStart and onStop; results
     * that are not granted are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        if (event.granted) {
            saveRequisitesImage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so permission results that arrive while stopped are
        // missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lexus_requisites_fragment, container, false);
        // The parameter named container shadows the field, so this. is needed to set the rows'
        // layout.
        this.container = view.findViewById(R.id.Lexus_requisites_container);

        for (Map.Entry<String, String> pair : getDetailsMap().entrySet()) {
            this.container.addView(createRequisiteRow(pair.getKey(), pair.getValue()));
        }

        Button buttonSend = view.findViewById(R.id.Lexus_requisites_btn_send);
        buttonSend.setOnClickListener(this::onSendClicked);

        // The callbacks call showToast, which needs getContext, so they depend on the fragment
        // still being attached.
        exporter = new PdfExporter(new PdfExporter.ExportCallback() {
            @Override
            public void onSaved() {
                showToast(RequisitesFragment.this.getString(R.string.requisites_export_ok));
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        }, getContext());

        return view;
    }

    /**
     * One requisite: its caption above its value.
     */
    static class RequisiteRowView extends LinearLayout {
        /**
         * The caption is added before the value, so in the vertical layout it sits above the
         * value.
         */
        private final TextView captionView;
        private final TextView valueView;

        RequisiteRowView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            captionView = new TextView(context);
            valueView = new TextView(context);
            addView(captionView);
            addView(valueView);
        }

        void setCaption(String caption) {
            captionView.setText(caption);
        }

        void setValue(String value) {
            valueView.setText(value);
        }
    }
}
