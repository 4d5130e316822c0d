/*
 * Subclasses supply only the filter and the empty-list text. onCreateView inflates the list, makes
 * a click open the clicked branch's screen and starts loading at once. The background task fetches
 * the branches. onBranchesResult then either shows an error dialog or passes the list to
 * onBranchesLoaded, which filters and binds it if the view still exists. The running task is kept
 * in a field so that onDestroy can cancel it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BankBranch;

import java.util.List;

/**
 * List of bank branches of one kind: loads the bank's branch directory, keeps what the subclass's
 * filter picks and opens a branch's card on a click; an empty result shows the subclass's message.
 */
public abstract class BaseBranchListFragment extends Fragment implements DialogListener {
    protected ListView mDirectory;
    @Nullable
    protected ExpandableListView groupListView;
    protected TextView emptyView;
    /**
     * Non-null only while a load runs; cleared when its result arrives.
     */
    private AsyncLoadTask<Void, Void, List<BankBranch>> loadTask;

    protected abstract String getEmptyMessage();

    protected abstract List<BankBranch> filterBranches(List<BankBranch> branches);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bank_branches_list_fragment, container, false);
        mDirectory = view.findViewById(R.id.bank_branches_list_fragment_list);
        emptyView = view.findViewById(R.id.bank_branches_list_fragment_empty);
        // The activity is cast to MainActivity for its fragment factory, and the new screen is
        // added with an empty tag.
        mDirectory.setOnItemClickListener((parent, itemView, position, id) ->
                FragmentNavigator.addFragment(((MainActivity) getActivity()).getFragmentFactory()
                        .createBranchFragment((BankBranch) parent.getItemAtPosition(position)), ""));
        loadBranches();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a load still running when the fragment goes away; loadTask is already null once
        // a result has come.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    protected void loadBranches() {
        loadTask = new AsyncLoadTask<Void, Void, List<BankBranch>>(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity()), this::onBranchesResult) {
            @Override
            protected TaskResult<List<BankBranch>> loadInBackground(Void... params) {
                // Called with a null argument; all narrowing happens later, in filterBranches.
                return new TaskResult<>(bankApi.getBankBranches(null));
            }
        };
        loadTask.execute();
    }

    private void onBranchesResult(TaskResult<List<BankBranch>> result) {
        loadTask = null;
        if (!result.isSuccess()) {
            BlockingReasonDialogFactory.createWithMessage(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR_DIALOG);
            return;
        }
        onBranchesLoaded(result.getResult());
    }

    protected void onBranchesLoaded(List<BankBranch> branches) {
        // The result can arrive after the view is gone; then nothing is bound.
        if (getView() == null) {
            return;
        }
        showBranches(filterBranches(branches));
    }

    protected void showBranches(List<BankBranch> branches) {
        displayBranches(branches);
    }

    protected void displayBranches(List<BankBranch> branches) {
        // A new adapter on every load; the empty text shows only when the filtered list holds no
        // branch.
        mDirectory.setAdapter(new BankBranchAdapter(getActivity(), R.layout.bank_branch_item, branches));
        emptyView.setText(getEmptyMessage());
        emptyView.setVisibility(branches.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
