/*
 * Root screen for the history of push messages. After the view is created it builds a
 * PushMessageRepository with itself as listener and asks it to reload. Results arrive in
 * onMessages, which fills a selectable, filterable list or shows an empty-state message. Rows can
 * be swiped left to remove them, selected rows can be deleted, and everything can be cleared after
 * a yes/no dialog. The search field and the two delete buttons show or hide depending on whether
 * messages exist and, through refresh, whether any row is selected.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryFragment extends BaseFragment implements DialogListener, PushMessagesListener, YesNoDialog.Listener, Refreshable {

	/**
	 * A single list instance is handed to every PushHistoryAdapter; onMessages clears and refills
	 * it instead of replacing it.
	 */
	private List<PushMessageModel> messages = new ArrayList<>();
	private RecyclerView recyclerView;
	private SearchView searchView;
	private TextView deleteButton;
	private TextView deleteAllButton;
	private PushHistoryAdapter adapter;
	/**
	 * Created in onViewCreated and released in onDestroy.
	 */
	private PushMessageRepository presenter;
	private ItemTouchHelper itemTouchHelper;

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			presenter.reload();
		}
	};

	private final Handler handler = new Handler();

	public static Fragment newInstance() {
		return new PushHistoryFragment();
	}

	private void onDeleteClicked(final View view) {
		clearMessages();
	}

	private void onDeleteAllClicked(final View view) {
		showDeleteAllDialog();
	}

	private void showDeleteAllDialog() {
		FragmentManager manager = getFragmentManager();
		// A null fragment manager means the fragment is not attached, so no dialog is shown.
		if (manager != null) {
			YesNoDialog dialog = YesNoDialog.newInstance(getString(R.string.delete_all),
					getString(R.string.push_history_delete_all_message),
					getString(R.string.delete),
					getString(R.string.cancel));
			// The dialog's target is set to this fragment, which implements YesNoDialog.Listener.
			dialog.setTargetFragment(this, 0);
			dialog.show(manager, "YesNoDialog");
		}
	}

	private void showEmptyState() {
		// Detaching the swipe helper keeps the placeholder message row from being swiped away.
		itemTouchHelper.attachToRecyclerView(null);
		recyclerView.setAdapter(new MessageAdapter(getString(R.string.no_push_notifications)));
		searchView.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		deleteAllButton.setVisibility(View.GONE);
	}

	@Override
	public void onMessages(final List<PushMessageModel> messages) {
		// Reset first so that a null adapter marks the empty state, which clearMessages, the
		// search listener and refresh all check.
		adapter = null;
		this.messages.clear();
		if (!messages.isEmpty()) {
			itemTouchHelper.attachToRecyclerView(recyclerView);
			this.messages.addAll(messages);
			int bgColor = getResources().getColor(R.color.push_history_bg);
			int selectedBgColor = getResources().getColor(R.color.push_history_bg_selected);
			adapter = new PushHistoryAdapter(this.messages, this, bgColor, selectedBgColor);
			recyclerView.setAdapter(adapter);
			searchView.setVisibility(View.VISIBLE);
			// The delete button stays hidden until refresh reports a selection.
			deleteAllButton.setVisibility(View.VISIBLE);
		} else {
			showEmptyState();
		}
	}

	@Override
	public boolean isRootScreen() {
		return true;

	}
	@Override
	public String getTitle() {
		return getString(R.string.navigation_notification_clear);
	}

	@Override
	public void onPositiveButton(final int position) {
		// Confirming the delete-all dialog clears every message through the repository; cancelling
		// does nothing.
		presenter.clearAll();
	}

	public void clearMessages() {
		// Deleting the selected rows is left to the adapter; when there are no messages there is
		// nothing to delete.
		if (this.adapter != null) {
			this.adapter.deleteSelected();
		}
	}

	@Override
	public void onNegativeButton(final int position) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_push_history, container, false);
		FragmentActivity context = getActivity();
		recyclerView = view.findViewById(R.id.fragment_push_history_list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		if (context != null) {
			DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
			recyclerView.addItemDecoration(divider);
		}

		// Zero drag directions and LEFT only: rows can be swiped left but never dragged.
		ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
			@Override
			public boolean onMove(RecyclerView recyclerView,
							 RecyclerView.ViewHolder viewHolder,
							 RecyclerView.ViewHolder target) {
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				// Adapter position of the swiped row at the moment of the swipe.
				int position = viewHolder.getAdapterPosition();
				if (PushHistoryFragment.this.adapter != null) {
					PushHistoryFragment.this.adapter.removeItem(position);
				}
				// Once the last row is gone, the empty-state message replaces the list.
				if (adapter.getItemCount() == 0) {
					showEmptyState();
				}
			}
		};

		itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
		itemTouchHelper.attachToRecyclerView(recyclerView);

		searchView = view.findViewById(R.id.fragment_push_history_search);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				if (adapter != null) {
					// Every keystroke filters the adapter's rows again with the current query.
					adapter.getFilter().filter(newText);
				}
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView itself.
				return false;
			}
		});

		deleteButton = view.findViewById(R.id.fragment_push_history_delete);
		deleteButton.setOnClickListener(view1 -> onDeleteClicked(view1));
		deleteAllButton = view.findViewById(R.id.fragment_push_history_delete_all);
		deleteAllButton.setOnClickListener(view12 -> onDeleteAllClicked(view12));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(refreshRunnable);
		presenter.release();
	}


	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		presenter = new PushMessageRepository(getActivity(), this);
		presenter.reload();
	}


	@Override
	public void refresh() {
		if (adapter != null) {
			// INVISIBLE rather than GONE keeps the button's space in the layout while nothing is
			// selected.
			deleteButton.setVisibility(adapter.hasSelection() ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
