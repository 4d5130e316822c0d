/*
 * Shows the bank details of a product item as a label-value list and lets the user share them as
 * plain text or save them to a file. The item arrives serialized under "EXTRA_OBJECT" in the
 * fragment arguments, as built by createArguments, and onCreate reads it back, so every later
 * method depends on onCreate having run. The share menu action opens a ShareDialog with this
 * fragment as its target, and this fragment implements that dialog's listener methods onShareText
 * and exportAsFile. Both methods build the same text through getExportText and report the result
 * in a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankInformation;
import com.renteto.isimplemobile.model.ContentItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseProductFragment<T extends ContentItem> extends Fragment implements ShareDialog.Listener {
    protected T item;

    /**
     * The key must match the one onCreate reads; otherwise item stays null.
     */
    protected static Bundle createArguments(ContentItem item) {
        return new BundleBuilder()
                .putSerializable("EXTRA_OBJECT", item)
                .build();
    }

    private void closeParentDelayed() {
        if(getActivity() != null)
            ((LocationSource)getActivity()).startUpdates();
    }

    @Override
    public void onShareText() {
        // The callback runs only when no app can take the share, and it shows the exception
        // message.
        TextShareHelper shareHelper = new TextShareHelper(getActivity(), new TextShareHelper.Callback() {
            @Override
            public void onResult(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        shareHelper.share(getExportText());
    }

    @Override
    public void exportAsFile() {
        FileExporter exporter = new FileExporter(getActivity(), new FileExporter.Callback() {
            @Override
            public void onResult(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // A null file name makes FileExporter use the export title as the file name, so each
        // export writes to the same Downloads file and replaces the earlier one.
        exporter.export(null, getString(R.string.product_export_title), getExportText());
    }

    protected T getItem() {
        return this.item;
    }

    protected String getAccountNumber() {
        return this.item.getNumber();
    }

    /**
     * Unlike getExportText, this keeps every row even when a value is null or empty. The
     * LinkedHashMap keeps insertion order, so the list runs from the number down to the KPP.
     */
    protected Map<String, String> getDetailsMap() {
        Map<String, String> map = new LinkedHashMap<>();
        BankInformation bankInformation = this.item.getBankInformation();
        map.put(getString(R.string.product_detail_number), this.item.getNumber());
        map.put(getString(R.string.product_detail_bank_name), bankInformation.getName());
        map.put(getString(R.string.product_detail_bic), bankInformation.getBic());
        map.put(getString(R.string.product_detail_correspondentAccount), bankInformation.getCorrespondentAccount());
        map.put(getString(R.string.product_detail_payee), bankInformation.getPayee());
        map.put(getString(R.string.product_detail_inn), bankInformation.getInn());
        map.put(getString(R.string.product_detail_kpp), bankInformation.getKpp());
        return map;
    }

    /**
     * Adds one line per non-empty field, so a missing field leaves no blank line. For example,
     * with only a name and a BIC set, the result is the name, a newline, then "<BIC label>:
     * <BIC>". The payee-account line checks item.getNumber() but prints getAccountNumber(), so a
     * subclass that overrides the latter changes the printed value but not the condition.
     */
    protected String getExportText() {
        BankInformation bankInformation = getItem().getBankInformation();
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(bankInformation.getName())) {
            lines.add(bankInformation.getName());
        }
        if (!TextUtils.isEmpty(bankInformation.getBic())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_export_bic), bankInformation.getBic()}));
        }
        if (!TextUtils.isEmpty(bankInformation.getCorrespondentAccount())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_export_correspondent_account), bankInformation.getCorrespondentAccount()}));
        }
        if (!TextUtils.isEmpty(bankInformation.getPayee())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_export_payee), bankInformation.getPayee()}));
        }
        if (!TextUtils.isEmpty(this.item.getNumber())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_detail_payee_account), getAccountNumber()}));
        }
        if (!TextUtils.isEmpty(bankInformation.getInn())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_export_inn), bankInformation.getInn()}));
        }
        if (!TextUtils.isEmpty(bankInformation.getKpp())) {
            lines.add(String.format("%s: %s", new Object[]{getString(R.string.product_export_kpp), bankInformation.getKpp()}));
        }
        return TextUtils.join("\n", lines);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments must be set and must hold an instance of the subclass's item type. The
        // generic cast is not checked here, so a wrong type fails only later, where the value is
        // used as T.
        this.item = (T)getArguments().getSerializable("EXTRA_OBJECT");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items that were already in the menu, so only the bank-information
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.product_bank_information, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.product_detail_fragment, container, false);
        ListView listView = result.findViewById(R.id.product_detail_list);

        KeyValueAdapter keyValueAdapter = new KeyValueAdapter(getActivity());

        // The loop variable shadows the item field. Each map entry becomes one key-value row, in
        // map order.
        for (Map.Entry<String, String> item : getDetailsMap().entrySet()) {
            keyValueAdapter.add(item.getKey(), item.getValue());
        }

        listView.setAdapter(keyValueAdapter);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Object object;
        if (item.getItemId() == R.id.action_share) {
            // Making this fragment the target lets the dialog reach the ShareDialog.Listener
            // methods implemented here.
            object = new ShareDialog();
            ((ShareDialog) object).setTargetFragment(this, 0);
            ((ShareDialog) object).show(getFragmentManager(), "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Half a second after each resume, this asks the host activity, which must implement
        // LocationSource, to start updates. The null check inside skips the call if the fragment
        // has been detached by then.
        new Handler().postDelayed(() -> closeParentDelayed(), 500);
    }

    /**
     * Hands a text to another app through the system share sheet; a failure goes to the callback.
     */
    static class TextShareHelper {
        interface Callback {
            void onResult(String message);
        }

        private final Activity activity;
        private final Callback callback;

        TextShareHelper(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        void share(String text) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                // createChooser shows the system app picker each time. Only
                // ActivityNotFoundException is caught, and its message goes to the callback.
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                callback.onResult(e.getMessage());
            }
        }
    }

    /**
     * Saves a text as a .txt file in the public Downloads folder and tells the callback how it went.
     * Without a file name the title names the file.
     */
    static class FileExporter {
        interface Callback {
            void onResult(String message);
        }

        private final Activity activity;
        private final Callback callback;

        FileExporter(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        void export(String fileName, String title, String text) {
            // Any failure to open or write the file, for example a missing directory or
            // permission, surfaces as an IOException whose message goes to the callback.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Example: with the title "Details" and a null file name, the file is
            // Downloads/Details.txt; an existing file with that name is truncated and rewritten.
            File file = new File(dir, (fileName != null ? fileName : title) + ".txt");
            // try-with-resources closes the stream even when the write fails. The success message
            // is sent only after the whole text has been written as UTF-8.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                callback.onResult(activity.getString(R.string.requisites_export_ok));
            } catch (IOException e) {
                callback.onResult(e.getMessage());
            }
        }
    }
}
