/*
 * Builds a tabbed product screen. onCreate reads the product from the arguments. onCreateView
 * inflates the tabbed layout, fills a ViewPager adapter with the subclass's tabs under the child
 * fragment manager and links the TabLayout to it. The title comes from the product's info, so
 * getTitle depends on onCreate having run first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;

import java.util.List;

/**
 * Tabbed screen of one product: the product comes in under the "EXTRA_OBJECT" argument and the
 * subclass names the tabs (title and page fragment) in order.
 */
public abstract class ListPagerFragment<T extends ContentItem> extends BaseFragment implements DialogListener {
    protected T item;

    protected abstract List<Pair<String, Fragment>> createTabs();

    @Override
    public boolean isHideToolbarShadow() {
        return true;
    }

    @Override
    public String getTitle() {
        return item.getInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast checks only ContentItem, T's bound; with no arguments getArguments returns null
        // and this throws, and a missing key leaves item null.
        this.item = (T) getArguments().getSerializable("EXTRA_OBJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_detail_tabbed_fragment, container, false);

        ViewPager pager = view.findViewById(R.id.pager);
        // createTabs is called again each time the view is created, and its list order becomes the
        // page order.
        pager.setAdapter(new ListAdapter(getChildFragmentManager(), getActivity(), createTabs()));

        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        // setupWithViewPager makes one tab per page from the adapter's page titles and keeps the
        // selected tab and page in step.
        tabLayout.setupWithViewPager(pager);

        return view;
    }

    /**
     * Pages of a given list of tabs.
     */
    public static class ListAdapter extends MenuPagerAdapter {

        public ListAdapter(FragmentManager fm, Context context, List<Pair<String, Fragment>> tabs) {
            super(fm, context);
            this.tabs.addAll(tabs);
        }

        /**
         * Left empty: the pages come only from the list given to the constructor.
         */
        @Override
        protected void initTabs(Context context) {
        }
    }
}
