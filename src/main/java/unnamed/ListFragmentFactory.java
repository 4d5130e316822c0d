/*
 * Shows the contacts in a plain ListView made in onCreateView. onViewCreated starts the load task
 * with the activity's progress display, and its result comes back to onContactsLoaded, which
 * either shows an error dialog or fills the list and makes each row open its contact's detail
 * screen. onDestroy cancels a load still running, and onContactsLoaded ignores a result that
 * arrives after the activity is gone.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.contacts.BankContact;

import java.util.List;

/**
 * The bank contacts screen that ProfileRepository.createListFragment() builds for the drawer: the
 * contacts from LoadBankContactsTask, each opening its ContactFragment.
 */
public class ListFragmentFactory extends Fragment implements DialogListener {
    private ListView listView;
    private LoadBankContactsTask loadTask;

    public static Fragment newInstance() {
        return new ListFragmentFactory();
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_contacts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a ProgressActivity; any other host throws
        // ClassCastException here.
        loadTask = new LoadBankContactsTask(MyApplication.getInstance().createRequest(),
                new ActivityProgressView((ProgressActivity) getActivity()), this::onContactsLoaded);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task still running is cancelled; one that has already finished is left as it is.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    private void onContactsLoaded(TaskResult<List<BankContact>> result) {
        // A result that arrives after the fragment has left its activity is dropped, since both
        // the dialog and the adapter need that activity.
        if (getActivity() == null) {
            return;
        }
        if (!result.isSuccess()) {
            BlockingReasonDialogFactory.createWithMessage(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR);
            return;
        }
        List<BankContact> contacts = result.getResult();
        // simple_list_item_2 has two text rows; the base getView fills text1 with the item's
        // toString, and the override then puts the caption in text1 and the region in text2.
        listView.setAdapter(new ArrayAdapter<BankContact>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getCapt());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getRegion());
                return row;
            }
        });
        // The position indexes the same contacts list the adapter shows, so each row opens the
        // ContactFragment of its own contact.
        listView.setOnItemClickListener((parent, row, position, id) ->
                FragmentNavigator.addFragment(ContactFragment.newInstance(contacts.get(position)), DialogTags.DETAIL));
    }
}
