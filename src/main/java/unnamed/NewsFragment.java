/*
 * Screen listing news items. Once its view exists, it runs a NewsTask on its own one-thread
 * executor, passing the base URL from the application preferences. The task reports to
 * onNewsLoaded. A non-empty result is sorted newest first and shown in a RecyclerView whose rows
 * open a detail fragment. An empty result shows the empty view, and a failure shows a dialog with
 * the task's message. A still-running task is cancelled when the fragment is destroyed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.asynctask.NewsTask;
import com.renteto.isimplemobile.model.News;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NewsFragment extends Fragment implements DialogListener {

    private RecyclerView recyclerView;
    private View emptyView;

    private NewsAdapter adapter;
    private NewsTask loadTask;

    /**
     * Orders two items by their full date, using that value's natural ordering.
     */
    private static int compareByDate(News a, News b) {
        return a.getFullDate().compareTo(b.getFullDate());
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_news_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the host or other fragments, so this screen shows no menu
        // entries.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list_fragment, container, false);

        emptyView = view.findViewById(R.id.news_list_fragment_empty_view);

        recyclerView = view.findViewById(R.id.news_list_fragment_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task in the RUNNING state is cancelled, with interruption. Pending or finished
        // tasks are left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here because onNewsLoaded uses the list and empty views found in
        // onCreateView.
        loadNews();
    }

    /**
     * Static so it can serve as the adapter listener. It pushes the detail fragment for the tapped
     * item.
     */
    private static void openNews(News news) {
        FragmentNavigator.addFragment(NewsDetailFragment.newInstance(news), DialogTags.DETAIL);
    }

    private void onNewsLoaded(TaskResult<List<News>> result) {
        if (result.isSuccess()) {
            List<News> model = result.getResult();
            if (model.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                // Sorts the returned list in place, newest first, by reversing compareByDate.
                Collections.sort(model, Collections.reverseOrder(NewsFragment::compareByDate));
                adapter = new NewsAdapter(model, NewsFragment::openNews);
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the list and empty views keep their visibility, and only the dialog
            // appears.
            BlockingReasonDialogFactory.createWithMessage(result.getMessage())
                    .show(getFragmentManager(), DialogTags.ERROR);
        }
    }

    /**
     * The host activity must be a ProgressActivity, or the cast throws ClassCastException.
     */
    private void loadNews() {
        // The base URL is the task's single execute parameter.
        loadTask = new NewsTask(new ActivityProgressView((ProgressActivity) getActivity()), this::onNewsLoaded);
        // Each call builds a new executor, so every load gets its own worker rather than sharing
        // one.
        loadTask.executeOnExecutor(BoundedExecutors.createBoundedExecutor(), MyApplication.getInstance().getPreferences().getBaseUrl());
    }

    /**
     * News rows: title and date; a tap opens the item.
     */
    static class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        interface Listener {
            void onNewsClick(News news);
        }

        private final List<News> items;
        private final Listener listener;

        NewsAdapter(List<News> items, Listener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform two-line layout supplies the text1 and text2 views filled below.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            News news = items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(news.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(new DateFormatter().format(news.getFullDate()));
            // The listener captures the item bound now, and a later rebind of this holder replaces
            // it.
            holder.itemView.setOnClickListener(v -> listener.onNewsClick(news));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Executors for one load each: a single worker whose thread ends once it is idle.
     */
    static class BoundedExecutors {
        static Executor createBoundedExecutor() {
            // Core and maximum pool size are both 1 with an unbounded queue, so tasks run one at a
            // time in order. The core thread may end after one second idle.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            executor.allowCoreThreadTimeOut(true);
            return executor;
        }
    }
}
