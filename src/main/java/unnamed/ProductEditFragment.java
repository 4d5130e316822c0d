/*
 * Lets the user rename a product: arguments carry the current name and the id, the field is
 * prefilled, and the done action saves the new name in a background task. On success
 * handleSaveResult tells the listener, posts an event and pops the back stack. The listener comes
 * from newInstanceWithListener or, in onCreate, from a target fragment that implements
 * ProductUpdateListener.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

import org.greenrobot.eventbus.EventBus;

public class ProductEditFragment extends Fragment implements DialogListener {

    private EditText nameEditText;

    private String productId;

    private String productName;

    /**
     * Taken once when the fragment object is built and used both for the request passed to the
     * task and inside the task.
     */
    private MyApplication app = MyApplication.getInstance();

    private ProductUpdateListener targetListener;

    public static Fragment newInstance(final String name, final String id) {
        final Bundle bundle = new Bundle();
        bundle.putString("EXTRA_NAME", name);
        bundle.putString("EXTRA_ID", id);
        final Fragment f = new ProductEditFragment();
        f.setArguments(bundle);

        return f;
    }

    /**
     * The listener lives only on this instance, not in the arguments, so a fragment rebuilt from
     * its arguments has none unless a target fragment supplies one.
     */
    public static Fragment newInstanceWithListener(String name, String productId, ProductUpdateListener listener) {
        final Bundle bundle = new Bundle();
        bundle.putString("EXTRA_NAME", name);
        bundle.putString("EXTRA_ID", productId);
        final Fragment f = new ProductEditFragment();
        f.setArguments(bundle);
        ((ProductEditFragment) f).setTargetListener(listener);

        return f;
    }

    /**
     * On success this reports the entered name, posts AliasEvent and leaves the screen.
     * On failure it shows the result message in a dialog and the screen stays open.
     */
    private void handleSaveResult(TaskResult<Void> result) {
        if (result.isSuccess()) {
            if (this.targetListener != null) {
                this.targetListener.onProductUpdated(productName);
            }
            EventBus.getDefault().post(new AliasEvent(true, productId, productName));
            // getFragmentManager is null once the fragment is detached, so the back stack is
            // popped only while it is still attached.
            final FragmentManager fm = getFragmentManager();

            if (fm != null)
                fm.popBackStack();
        } else {
            BlockingReasonDialogFactory
                    .createWithMessage(result.getMessage())
                    .show(getFragmentManager(), DialogTags.ERROR);
        }
    }

    private void setTargetListener(final ProductUpdateListener listener) {
        this.targetListener = listener;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_edit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        final Bundle args = getArguments();

        if (args != null) {
            productName = args.getString("EXTRA_NAME");
            productId = args.getString("EXTRA_ID");
        }

        // Runs after the arguments are read and replaces any listener set by
        // newInstanceWithListener when the target fragment implements ProductUpdateListener.
        final Fragment f = getTargetFragment();

        if (f != null && f instanceof ProductUpdateListener) {
            this.targetListener = (ProductUpdateListener) f;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this screen's menu items, so items added by the activity or
        // other fragments do not show.
        menu.clear();
        inflater.inflate(R.menu.product_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from the container are applied.
        final View v = inflater.inflate(R.layout.product_edit_fragment, null);
        nameEditText = v.findViewById(R.id.product_edit_product_name);

        if (!TextUtils.isEmpty(productName)) {
            nameEditText.setText(productName);
        }

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            ((LocationSource) getActivity()).startUpdates();
            // productName is updated before the task starts so the success path reports and posts
            // the name the user typed.
            productName = nameEditText.getText().toString();
            // The id and name go in this order into the varargs that loadInBackground reads as
            // strings[0] and strings[1].
            new UpdateProductTask(app.createRequest(), new ActivityProgressView(((ProgressActivity) getActivity())), this::handleSaveResult)
                    .execute(
                            productId,
                            productName
                    );

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * loadInBackground reports no error itself: the empty TaskResult it returns counts as success.
     */
    private class UpdateProductTask extends AsyncLoadTask<String, Void, Void> {
        public UpdateProductTask(BankApi api, ProgressView progressView, OnCompleteListener<Void> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<Void> loadInBackground(String... strings) {
            String id = strings[0];
            String name = strings[1];
            app.createRequest().changeProductAlias(id, name);

            return new TaskResult<>();
        }
    }
}
