/*
 * Main products screen. It wires a swipe-to-refresh layout and an expandable product list, and
 * routes product and group taps to fragments from the activity's navigator. A refresh runs the
 * parent's refresh and then loads client info, which is saved to preferences and shown as the
 * user's name in both the fragment and the activity menu. Each product load stores the first
 * account and fetches the work calendar for the root activity. When the main fragment launches,
 * two more tasks fetch a payment link and an agreement flag. onDestroy cancels whichever tasks
 * were started.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.KoronaPay;
import com.renteto.isimplemobile.model.ProductType;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.transferbyphone.SbpAgreeModel;

import java.util.List;
import java.util.Objects;

public class ProductsFragment extends ProductsListFragment {

    /**
     * Holds the latest client-info load; it is replaced on each refresh and cancelled in
     * onDestroy.
     */
    private ClientInfoLoader productsTask;
    private SbpAgreeTask sbpAgreeTask;
    private KoronaPayTask koronaPayTask;

    /**
     * The closed-credits preference as it stood at pause, compared again on resume.
     */
    private boolean showCloseCredits;

    /**
     * First name, a space and the surname from the last successful client-info load; it stays null
     * before that.
     */
    private String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.products_list_fragment, container, false);

        refreshLayout = view.findViewById(R.id.products_list_swipe);
        refreshLayout.setOnRefreshListener(this::refreshProducts);
        refreshLayout.setColorSchemeResources(R.color.blue_200, R.color.blue_500);

        productsView = view.findViewById(R.id.products_list_expandable_view);
        FragmentActivity activity = getActivity();
        // Fails at once if the fragment is detached; the cast then assumes the host is
        // MainActivity.
        Objects.requireNonNull(activity);
        fragmentFactory = ((MainActivity) activity).getProductNavigator();
        productsView.setOnProductClickListener(this::onProductClicked);

        productsView.registerItemListener(ProductType.ACCOUNT, this::openAccounts2);
        productsView.registerItemListener(ProductType.CREDIT, this::openCredits);
        productsView.registerItemListener(ProductType.DEPOSIT, this::openDeposits2);
        // Each group type gets its own handler, while a tap on a single product row goes to
        // onProductClicked.
        productsView.registerItemListener(ProductType.CARD, this::loadCards);

        configureOpeningOptions();

        return view;
    }

    @Override
    public void onDestroy() {
        if (koronaPayTask != null) {
            koronaPayTask.cancel(true);
        }

        if (productsTask != null) {
            productsTask.cancel(true);
        }

        if (sbpAgreeTask != null) {
            sbpAgreeTask.cancel(true);
        }

        super.onDestroy();

        if (productsTask != null) {
            productsTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preference is stored as the string "true"; any other value, or none, counts as
        // false.
        showCloseCredits = "true".equals(app.getPreferences().getString("PrefsShowCloseCredits"));
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean show = "true".equals(app.getPreferences().getString("PrefsShowCloseCredits"));
        // Example: the setting is "false" at pause and is changed to "true" elsewhere, so resume
        // sees a difference and reloads once.
        if (this.showCloseCredits != show) {
            this.showCloseCredits = show;
            refreshProducts();
        }
    }

    /**
     * Credits get the navigator's own fragment, cards their tabs (information, requisites,
     * statement), and every other item gets the generic details screen. A null fragment is not shown.
     */
    private void onProductClicked(ContentItem item) {
        Fragment contentDetails;
        if (item instanceof Credit) {
            contentDetails = fragmentFactory.createCreditFragment((Credit) item);
        } else if (item instanceof Card) {
            contentDetails = fragmentFactory.createCardInfoFragment((Card) item);
        } else {
            contentDetails = ProductDetailsFragment.newInstance(item, products);
        }
        if (contentDetails != null) {
            FragmentNavigator.addFragment(contentDetails, DialogTags.PRODUCT_DETAILS);
        }
    }

    /**
     * Opens the accounts list
     */
    private void openAccounts2() {
        FragmentNavigator.addFragment(fragmentFactory.createHomeFragment(), DialogTags.PRODUCT_LIST);
    }

    /**
     * Opens the deposits list
     */
    private void openDeposits2() {
        FragmentNavigator.addFragment(fragmentFactory.createNewFragment(), DialogTags.PRODUCT_LIST);
    }

    /**
     * Loads the list handed to the root activity.
     */
    private void loadMenuProducts() {
        // Uses a new request and the current activity as progress host; the result arrives in
        // onWorkCalendarLoaded.
        new LoadWorkCalendarTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()),
                this::onWorkCalendarLoaded)
                .execute();
    }

    private void onUserInfoLoaded(TaskResult k) {
        if (k.isSuccess()) {
            ClientInfo info = (ClientInfo) k.getResult();
            // Example: first name A and surname B give "A B".
            userName = info.getFirstname() + " " + info.getSurname();
            SettingsStore2 prefs = MyApplication.getInstance().getPreferences();

            // Every field is written on each success, so the preferences mirror the latest
            // response.
            prefs.putString("PrefsUserName", userName);
            prefs.putString("PrefsUserFullName", info.getName());
            prefs.putString("PrefsUserFirstName", info.getFirstname());
            prefs.putString("PrefsUserSurname", info.getSurname());
            prefs.putString("PrefsUserPhone", info.getUnmaskedPhone());
            prefs.putString("PrefsUserEmail", info.getEmail());
            prefs.putString("PrefsUserAddress", info.getRegAddress());
            prefs.putString("PrefsUserId", info.getId());

            // Runs after userName is set, so both name views pick up the new value.
            updateUserLogo();
        }
    }

    private void onWorkCalendarLoaded(TaskResult k) {
        // A failed load passes null days to the activity, not the earlier list.
        List days = null;
        if (k.isSuccess()) {
            days = (List) k.getResult();
        }
        // Skipped when the fragment is detached, because the result can arrive after it has left
        // its activity.
        if (getActivity() != null) {
            ((RootActivity) getActivity()).setWorkCalendarDays(days);
        }
    }

    private static void onKoronaPayLoaded(TaskResult k) {
        if (k.isSuccess()) {
            KoronaPay pay = (KoronaPay) k.getResult();
            // Only the link from the result is stored; a failed load leaves the stored link
            // unchanged.
            MyApplication.getInstance().getPreferences().putString("KORONA_PAY_LINK", pay.getUrlLexus());
        }
    }

    private static void onSbpAgreementLoaded(TaskResult k) {
        if (k.isSuccess()) {
            SbpAgreeModel model = (SbpAgreeModel) k.getResult();
            if (model != null) {
                // The setting stays enabled only if it was already enabled and the flag equals
                // "1", so this check can turn it off but never on.
                boolean available = MyApplication.getInstance().getCardSettings().isEnabled();
                boolean agree = "1".equals(model.getConnectAgree());
                MyApplication.getInstance().getCardSettings().setEnabled(available && agree);
            }
        } else {
            // A failure only logs the task message and leaves the setting unchanged.
            LOG.e("Error: %s", k.getMessage());
        }
    }

    @Override
    protected void refreshProducts() {
        super.refreshProducts();
        // The empty progress view means this load shows no progress indicator.
        productsTask = new ClientInfoLoader(app.createRequest(), new PushDeviceService(), this::onUserInfoLoaded);
        productsTask.execute();
    }

    @Override
    protected void onProductsLoaded(Products products) {
        super.onProductsLoaded(products);

        // The first account becomes the application's current account; a null or empty result
        // keeps the previous one.
        if (products != null && products.getAccounts().size() > 0) {
            MyApplication.getInstance().setAccount((Account) products.getAccounts().get(0));
        }

        loadMenuProducts();
    }

    @Override
    protected void updateAdapter() {
        super.updateAdapter();
        updateUserLogo();
        loadMenuProducts();
    }

    private void applyUserName(TextView userLogoName) {
        userLogoName.setText(userName);
    }

    private void applyMenuUserName(TextView userLogoName) {
        userLogoName.setText(userName);
    }

    private void updateUserLogo() {
        View logoView = getView();
        Activity activity = getActivity();
        // Update the avatar in the fragment view
        if (logoView != null) {
            TextView userLogoName = logoView.findViewById(R.id.user_logo_name);
            // Posted to the view's queue, so userName is read when the post runs, not when it is
            // queued.
            userLogoName.post(() -> applyUserName(userLogoName));
            UserDisplayUtils.loadUserPicture((ImageView) logoView.findViewById(R.id.user_logo_avatar));
        }
        // Update the avatar in the activity menu
        if (activity != null) {
            TextView menuLogoName = activity.findViewById(R.id.menu_user_logo_name);
            menuLogoName.post(() -> applyMenuUserName(menuLogoName));
            UserDisplayUtils.loadUserPicture((ImageView) activity.findViewById(R.id.menu_user_logo_avatar));
        }
    }

    @Override
    protected void onMainFragmentLaunch() {
        super.onMainFragmentLaunch();
        // Load the Korona Pay link
        koronaPayTask = new KoronaPayTask(MyApplication.getInstance().createRequest(), new PushDeviceService(),
                ProductsFragment::onKoronaPayLoaded);
        // The two tasks run without any order between them; their static callbacks write only
        // application-wide state, never the fragment.
        koronaPayTask.execute();

        sbpAgreeTask = new SbpAgreeTask(MyApplication.getInstance().createRequest(), new PushDeviceService(),
                ProductsFragment::onSbpAgreementLoaded);
        sbpAgreeTask.execute();
    }

    /**
     * Loads the KoronaPay payment page settings (rest/personal/toyota/setup/koronapay).
     */
    private static class KoronaPayTask extends AsyncLoadTask<Void, Void, KoronaPay> {
        KoronaPayTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<KoronaPay> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<KoronaPay> loadInBackground(Void... params) {
            // Wraps the API result in a TaskResult for the completion listener.
            return new TaskResult<>(bankApi.getKoronaPaySetup());
        }
    }

    /**
     * Checks whether the client agreed to SBP connection (rest/personal/sbp/connect_agree/check).
     */
    private static class SbpAgreeTask extends AsyncLoadTask<Void, Void, SbpAgreeModel> {
        SbpAgreeTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SbpAgreeModel> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<SbpAgreeModel> loadInBackground(Void... params) {
            return new TaskResult<>(bankApi.getSbpConnectAgreement());
        }
    }
}
