/*
 * Screen listing the client's products in an expandable view with pull-to-refresh, built from the
 * host MainActivity's fragment and adapter factories. Products load through FetchProductsTask,
 * with RefreshProgress mapping the task's progress onto the swipe spinner. The result replaces the
 * products field and a new adapter is built from it, even when that result is null after a
 * failure. Tapping a product opens its detail screen by type, and each product type's registered
 * listener opens that type's screen, except cards, whose offers are fetched first. While started,
 * the fragment listens on the EventBus for alias changes and applies them to the loaded items.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.ProductsExpandableView;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Bill;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.CardOffer;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.Deposit;
import com.renteto.isimplemobile.model.ProductType;
import com.renteto.isimplemobile.model.Products;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Список продуктов
 */
public class ProductsListFragment extends BaseFragment2
{
    protected final MyApplication app = MyApplication.getInstance();

    protected SwipeRefreshLayout refreshLayout;
    protected ProductsExpandableView productsView;
    protected Products products;
    protected FragmentFactory fragmentFactory;
    protected Calendar calendar = Calendar.getInstance();
    protected Boolean cacheEnabled;

    /**
     * Kept so onDestroy can cancel a load that is still running; each refresh replaces the
     * reference with a new task.
     */
    private FetchProductsTask fetchTask;
    private CardsTask cardTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.products_list_fragment, container, false);

        refreshLayout = view.findViewById(R.id.products_list_swipe);
        // Pulling down runs refreshProducts, whose RefreshProgress then drives this same spinner.
        refreshLayout.setOnRefreshListener(this::refreshProducts);
        refreshLayout.setColorSchemeResources(R.color.blue_200, R.color.blue_500);

        productsView = view.findViewById(R.id.products_list_expandable_view);


        // The host activity must be a MainActivity, and the factory must be set before any click
        // listener below can fire.
        fragmentFactory = ((MainActivity) getActivity()).getFragmentFactory();

        productsView.setOnProductClickListener(product -> {
            this.openItemDetail(product);
        });

        // Each product type maps to its own opener; CARD goes through loadCards, which fetches
        // offers before opening anything.
        productsView.registerItemListener(ProductType.ACCOUNT, this::openAccounts);
        productsView.registerItemListener(ProductType.CREDIT, this::openCredits);
        productsView.registerItemListener(ProductType.DEPOSIT, this::openDeposits);
        productsView.registerItemListener(ProductType.CARD, this::loadCards);

        configureOpeningOptions();

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (fetchTask != null)
        {
            // Pending loads are cancelled, since their completion handlers touch this fragment's
            // views and activity.
            fetchTask.cancel(true);
        }

        if (cardTask != null)
        {
            cardTask.cancel(true);
        }

        if (refreshLayout != null)
        {
            // Removes the delayed first refresh posted in onViewCreated if it has not run yet.
            refreshLayout.removeCallbacks(this.refreshRunnable);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AliasEvent event)
    {
        // Delivered on the main thread, so updateAlias can rebuild the adapter directly.
        this.updateAlias(event.getId(), event.getAlias());
    }


    @Override
    protected void onMainFragmentLaunch()
    {
        // Opening options are re-applied from the current card settings, then the list reloads.
        configureOpeningOptions();
        refreshProducts();
    }


    protected void refreshProducts()
    {
        // Nothing loads when the user is not authorized; the spinner and list stay as they are.
        if (app.isAuthorized())
        {
            fetchTask = new FetchProductsTask(app.createRequest(), new RefreshProgress(refreshLayout), k -> handleProductsResult(k));
            fetchTask.execute();

            cacheEnabled = app.getPreferences().isCacheEnabled();
        }
    }


    private void handleProductsResult(TaskResult k)
    {
        if (k.isSuccess())
        {
            onProductsLoaded((Products) k.getResult());
        }
        else
        {
            // On failure the list is cleared by loading null, then the task's message is shown in
            // an error dialog.
            onProductsLoaded(null);

            BlockingReasonDialogFactory.createWithMessage(k.getMessage())
                    .show(getActivity().getSupportFragmentManager(), DialogTags.ERROR);
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only between onStart and onStop, so alias events arriving while stopped are
        // missed and not replayed here.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // On first creation a refresh is posted 500 ms later. When the view is recreated while the
        // fragment still holds products, the held list is shown at once, without a network call.
        if (this.products == null)
        {
            // refresh only if list is not yet loaded

            this.scheduleRefresh();
            refreshLayout.postDelayed(refreshRunnable, 500);
        }
        else
        {
            // list is loaded - show it ASAP

            this.updateAdapter();
        }
    }


    /**
     * Also called with null after a failed load, which leaves an adapter built from null products.
     */
    protected void onProductsLoaded(Products products)
    {
        this.products = products;
        this.productsView.reset();
        this.updateAdapter();

        this.scheduleRefresh();
    }


    protected void updateAdapter()
    {
        // Requires the host to be a MainActivity, as in onCreateView; a fresh adapter replaces the
        // old one on every call.
        ProductsAdapterFactory adapterFactory = ((MainActivity) getActivity()).getAdapterFactory();
        productsView.setAdapter(adapterFactory.createExpandableAdapter(products));
    }


    /**
     * Each kind of product can be opened when the bank's services allow it (the card settings
     * flags).
     */
    protected void configureOpeningOptions()
    {
        productsView.setUseOpeningAccounts(MyApplication.getInstance().getCardSettings().isOpeningAccountsEnabled());
        productsView.setUseOpeningCards(MyApplication.getInstance().getCardSettings().isOpeningCardsEnabled());
        productsView.setUseOpeningCredits(MyApplication.getInstance().getCardSettings().isCreditOpeningEnabled());
        productsView.setUseOpeningDeposits(MyApplication.getInstance().getCardSettings().isOpeningDepositsEnabled());
    }


    protected void openCredits()
    {
        FragmentNavigator.showFragment(fragmentFactory.createEmptyListFragment(), DialogTags.MAIN);
    }

    private void openItemDetail(ContentItem item)
    {
        // Items of any other type leave fragment null, and the tap does nothing.
        Fragment fragment = null;

        if (item instanceof Account)
        {
            fragment = fragmentFactory.createAccountFragment((Account) item);
        }
        else if (item instanceof Deposit)
        {
            fragment = fragmentFactory.createDepositFragment((Deposit) item);
        }
        else if (item instanceof Card)
        {
            fragment = fragmentFactory.createCardFragment((Card) item);
        }
        else if (item instanceof Credit)
        {
            fragment = fragmentFactory.createCreditInfoFragment((Credit) item);
        }
        else if (item instanceof Bill)
        {
            fragment = fragmentFactory.createBillFragment((Bill) item);
        }

        if (fragment != null)
        {
            FragmentNavigator.showFragment(fragment, DialogTags.DETAIL);
        }
    }


    private void openAccounts()
    {
        Fragment fragment = fragmentFactory.createHomeFragment();
        FragmentNavigator.showFragment(fragment, DialogTags.MAIN);
    }

    /**
     * Unlike the other categories, the card offers are fetched first and their screen opens only
     * after they arrive. The activity must be a ProgressActivity.
     */
    protected void loadCards()
    {
        if (app.isAuthorized()) {
            // The handler is static and touches no fragment state, so it still runs if this
            // fragment is gone when the offers arrive.
            cardTask = new CardsTask(app.createRequest(), new ActivityProgressView((ProgressActivity) this.getActivity()), k -> ProductsListFragment.handleAccountsLoaded(k));
            cardTask.execute();
        }
    }

    private static void handleAccountsLoaded(TaskResult k) {
        // A failed load or a null list opens nothing and shows no error, unlike the products load.
        if (k.isSuccess() && k.getResult() != null) {
            // The offers are copied into a new ArrayList before being handed to the cards screen.
            FragmentNavigator.showFragment(CardsFragment2.newInstance(new ArrayList<>((Collection) k.getResult())), DialogTags.MAIN, false, true);
        }
    }

    private void openDeposits()
    {
        Fragment fragment = fragmentFactory.createNewFragment();
        FragmentNavigator.showFragment(fragment, DialogTags.MAIN);
    }


    private void scheduleRefresh()
    {
        // Records a time one minute after now; it is reset after each load and on first view
        // creation.
        this.calendar = Calendar.getInstance();
        this.calendar.add(Calendar.MINUTE, 1);
    }


    /**
     * A null id is ignored. Every item whose id matches gets the alias, and the adapter is rebuilt
     * once per match. Nothing happens while products are not loaded.
     */
    private void updateAlias(String id, String alias)
    {
        if (id == null || products == null) return;

        for (ContentItem item : products.getAll())
        {
            if (id.equals(item.getId()))
            {
                item.setAlias(alias);
                this.updateAdapter();
            }
        }
    }


    /**
     * Declared after the methods but initialized with the other instance fields at construction,
     * so onViewCreated and onDestroy see the same bound method reference.
     */
    private final Runnable refreshRunnable = ProductsListFragment.this::refreshProducts;


    /**
     * Loads the client's products (rest/personal/product with the credit contracts).
     */
    private static class FetchProductsTask extends AsyncLoadTask<Void, Void, Products>
    {
        FetchProductsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Products> listener)
        {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<Products> loadInBackground(Void... params)
        {
            // The API result is wrapped in a TaskResult, whose success flag and message are what
            // handleProductsResult reads.
            return new TaskResult<>(bankApi.getProducts2());
        }
    }


    /**
     * Loads the bank's card offers, the cards a client can order.
     */
    private static class CardsTask extends AsyncLoadTask<Void, Void, List<CardOffer>>
    {
        CardsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<CardOffer>> listener)
        {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<CardOffer>> loadInBackground(Void... params)
        {
            // Same wrapping as FetchProductsTask; handleAccountsLoaded reads isSuccess and
            // getResult from it.
            return new TaskResult<>(bankApi.getCardOffers());
        }
    }


    /**
     * Shows a task's progress as the spinner of the pull-to-refresh layout.
     */
    private static class RefreshProgress extends ProgressView
    {
        private final SwipeRefreshLayout layout;

        RefreshProgress(SwipeRefreshLayout layout)
        {
            this.layout = layout;
        }

        @Override
        public void showProgress()
        {
            layout.setRefreshing(true);
        }

        @Override
        public void hideProgress()
        {
            layout.setRefreshing(false);
        }
    }
}
