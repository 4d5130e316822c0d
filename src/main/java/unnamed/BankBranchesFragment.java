/*
 * Shows a pull-to-refresh list of bank branch types and opens the matching screen when a row is
 * tapped. After the view is created, a delayed runnable calls loadBranches. That runs an async
 * task whose listener turns the fetched branches into one row per distinct type caption and then
 * rebuilds the adapter through updateAdapter. The adapter always puts the loaded rows first and
 * the two fixed default rows last, and the click handler depends on that order. onDestroy cancels
 * the task and removes the pending runnable.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BankBranchesFragment extends Fragment implements DialogListener {

    /**
     * One list row: the caption shown and the branch type used to pick the next screen. Default
     * rows carry a null type.
     */
    protected class BranchItem {
        private String caption;
        private BankBranchType type;

        public BranchItem(String caption, BankBranchType type) {
            this.caption = caption;
            this.type = type;
        }
    }

    protected ListView branchList;
    protected ArrayAdapter<BranchItem> adapter;
    /**
     * The two fixed rows built from defaultTypeLabelIds. They are kept on the fragment instance,
     * so they survive the view being recreated.
     */
    protected List<BranchItem> defaultItems = new ArrayList();
    /**
     * Rows from the last successful load. A success replaces this list with a new one; a failure
     * leaves it as it was.
     */
    private List<BranchItem> branchItems = new ArrayList();
    private AsyncLoadTask loadTask;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Kept in a field so onDestroy can remove this exact instance from the layout's queue.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            BankBranchesFragment.this.loadBranches();
        }
    };
    /**
     * The order matters: the first label becomes the second-to-last row (on-place screen) and the
     * second becomes the last row (map screen).
     */
    private Integer[] defaultTypeLabelIds = new Integer[]{ Integer.valueOf(R.string.branch_type_on_place), Integer.valueOf(R.string.branch_type_on_map) };

    /**
     * Each call starts a new task and overwrites loadTask; a task already running is not cancelled
     * here. Progress is shown by the swipe layout's spinner.
     */
    protected void loadBranches() {
        OnCompleteListener<List<BankBranch>> onCompleteListener = new OnCompleteListener<List<BankBranch>>() {
            @Override
            public void onComplete(TaskResult<List<BankBranch>> result) {
                // Keeps the first branch for each non-empty type caption, in the order received.
                // Captions A, B, A and "" give the rows A and B.
                if (result.isSuccess()) {
                    BankBranchesFragment.this.branchItems = new ArrayList();
                    if (result.getResult() != null) {
                        Set<String> addedTypeCaptions = new HashSet();
                        for (BankBranch branch : result.getResult()) {
                            if (!(branch.getBranchTypeCaption() == null || branch.getBranchTypeCaption().isEmpty() || addedTypeCaptions.contains(branch.getBranchTypeCaption()))) {
                                addedTypeCaptions.add(branch.getBranchTypeCaption());
                                BankBranchesFragment.this.branchItems.add(new BranchItem(branch.getBranchTypeCaption(), branch.getBranchType()));
                            }
                        }
                        // If no branch had a usable caption, two fallback rows (offices and ATMs)
                        // stand in. A null result list skips this, leaves the list empty, and
                        // shows only the default rows.
                        if (addedTypeCaptions.isEmpty()) {
                            BankBranchesFragment.this.branchItems.add(new BranchItem(BankBranchesFragment.this.getString(R.string.fragment_title_branches_list), BankBranchType.Office));
                            BankBranchesFragment.this.branchItems.add(new BranchItem(BankBranchesFragment.this.getString(R.string.fragment_title_atms_list), BankBranchType.ATM));
                        }
                    }
                    BankBranchesFragment.this.updateAdapter();
                    return;
                }
                // On failure the dialog shows the task's message, and the rows already shown stay
                // as they were.
                BlockingReasonDialogFactory.createWithMessage((result).getMessage()).show(BankBranchesFragment.this.getFragmentManager(), DialogTags.ERROR_DIALOG);
            }
        };
        this.loadTask = new AsyncLoadTask<Object, Void, List<BankBranch>>(MyApplication.getInstance().createRequest(), new SwipeRefreshProgressView(this.swipeRefresh), onCompleteListener) {
            @Override
            protected TaskResult<List<BankBranch>> loadInBackground(Object... objects) {
                return new TaskResult<>(bankApi.getBankBranches(null));
            }
        };
        this.loadTask.execute(new Object[0]);
    }

    /**
     * Rebuilds the adapter from scratch: loaded rows first, then the defaults. This keeps the two
     * default rows at the last two positions, which onItemClick relies on.
     */
    protected void updateAdapter() {
        this.adapter.clear();
        List<BranchItem> report = new ArrayList();
        List<BranchItem> list = this.branchItems;
        if (list != null) {
            report.addAll(list);
        }
        report.addAll(this.defaultItems);
        this.adapter.addAll(report);
    }

    public static Fragment newInstance() {
        return new BankBranchesFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_branches);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filled only once, because onCreateView runs again when the view is recreated while
        // defaultItems persists.
        if (this.defaultItems.isEmpty()) {
            for (Integer labelId : this.defaultTypeLabelIds) {
                this.defaultItems.add(new BranchItem(getContext().getString(labelId.intValue()), null));
            }
        }
        View view = inflater.inflate(R.layout.bank_branches_fragment, container, false);
        this.swipeRefresh = view.findViewById(R.id.bank_branches_list_swipe);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BankBranchesFragment.this.loadBranches();
            }
        });
        // Colours for the refresh spinner.
        this.swipeRefresh.setColorSchemeResources(new int[]{R.color.blue_200, R.color.blue_500});
        this.branchList = view.findViewById(R.id.listView_bank_branches);
        this.branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Fragment fragment;
                // The last two rows are the fixed default entries
                if (position == adapterView.getCount() - 1) {
                    fragment = BankBranchMapFragment.newInstance(BankBranchType.Other);
                } else if (position == adapterView.getCount() - 2) {
                    fragment = ((MainActivity) BankBranchesFragment.this.getActivity()).getFragmentFactory().createOnPlaceFragment();
                } else {
                    // ATM rows and rows of any other type open the ATM list filtered by the row's
                    // caption. Only Office rows open the branch list, and that list gets no
                    // caption.
                    BranchItem branchItem = (BranchItem) adapterView.getItemAtPosition(position);
                    if (branchItem.type == BankBranchType.ATM) {
                        fragment = ((MainActivity) BankBranchesFragment.this.getActivity()).getFragmentFactory().createAtmListFragment(branchItem.caption);
                    } else if (branchItem.type == BankBranchType.Office) {
                        fragment = ((MainActivity) BankBranchesFragment.this.getActivity()).getFragmentFactory().createBranchListFragment();
                    } else {
                        fragment = ((MainActivity) BankBranchesFragment.this.getActivity()).getFragmentFactory().createAtmListFragment(branchItem.caption);
                    }
                }
                FragmentNavigator.addFragment(fragment, "");
            }
        });
        // Reuses each row view through a ViewHolder stored as its tag. For a recycled view, the
        // holder created at the start of getView is replaced by the stored one.
        this.adapter = new ArrayAdapter<BranchItem>(getActivity(), android.R.layout.simple_spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = new ViewHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.branch_type_list_item, parent, false);
                    holder.setTextView((TextView) convertView.findViewById(R.id.textView_typeName));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.getTextView().setText(((BranchItem) getItem(position)).caption);
                return convertView;
            }

            class ViewHolder {
                private TextView textView;

                public void setTextView(TextView textView) {
                    this.textView = textView;
                }

                public TextView getTextView() {
                    return this.textView;
                }
            }
        };
        this.branchList.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels any load still running and drops a refresh that is not yet due, so neither
        // reaches the fragment after it is destroyed.
        super.onDestroy();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.removeCallbacks(this.refreshRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Schedules a load 100 ms later when nothing usable is held. That covers a null or empty
        // list, or exactly two rows, the same count as the default labels and the fallback pair.
        // With three or more loaded rows, the earlier result is reused without a reload.
        if (this.branchItems == null || this.branchItems.isEmpty() || this.branchItems.size() == this.defaultTypeLabelIds.length) {
            this.swipeRefresh.postDelayed(this.refreshRunnable, 100);
        }
        // Shows what is held now. The delayed load refreshes the list when it finishes.
        updateAdapter();
    }

    /**
     * Shows a task's progress as the spinner of the pull-to-refresh layout.
     */
    private static class SwipeRefreshProgressView extends ProgressView {
        private final SwipeRefreshLayout layout;

        SwipeRefreshProgressView(SwipeRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void showProgress() {
            // Starts the layout's refresh spinner while the task runs.
            layout.setRefreshing(true);
        }

        @Override
        public void hideProgress() {
            layout.setRefreshing(false);
        }
    }
}
