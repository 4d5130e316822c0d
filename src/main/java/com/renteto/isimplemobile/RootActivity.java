/*
 * Hosts the signed-in banking screens: it wires the navigation drawer items to fragment screens,
 * loads custom fonts, keeps the push-history and chat badges in the drawer current, and handles
 * incoming payment-system links. If the user is not yet authorized, a link from the launch intent
 * or from onNewIntent waits until onAuthenticated. handleUri then filters the link by host and
 * routes it either to loadPullDocument, which fetches a transfer-pull document in the background
 * and passes it to onDocumentLoaded, or to handleConfirmationLink. The drawer view fields are
 * bound in onCreate and are later read by the badge and visibility updates.
 */
package com.renteto.isimplemobile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.gcm.RegistrationIntentService;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.WorkCalendarDay;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActivityHost;
import unnamed.AboutBankFragment;
import unnamed.BankBranchDetailFragment;
import unnamed.BankBranchMapFragment;
import ru.iqchannels.sdk.ui.ChatFragment;
import unnamed.DialogTags;
import unnamed.DocumentListener;
import unnamed.ErrorDialogFactory;
import unnamed.FragmentNavigator;
import unnamed.LastDocLoader;
import unnamed.OtpListener;
import unnamed.ProfileFragment;
import unnamed.PushHistoryFragment;
import unnamed.RealmProvider;
import unnamed.FragmentManagerHolder;
import unnamed.ResourceProvider;
import unnamed.ResourceProviderImpl;
import unnamed.SbpPullBanksFragment;
import unnamed.SbpRequestFragment;
import unnamed.TypefaceProvider;
import unnamed.WebViewFragment;
import unnamed.SettingsStore2;
import unnamed.TaskResult;

/**
 * Acts as the TypefaceProvider for its fragments through getTypeface and as the DocumentListener
 * through setDocumentsChanged.
 */
public class RootActivity extends RootDefaultActivity implements TypefaceProvider, DocumentListener {
    /**
     * The pull-document load that is in flight, kept so that a newer link can cancel one that is
     * still running.
     */
    private LastDocLoader pullTask;
    private boolean documentsChanged;

    /**
     * A document or template was saved; lists of documents opened later load anew.
     */
    @Override
    public void setDocumentsChanged(boolean changed) {
        documentsChanged = changed;
    }

    /**
     * Мои финансы
     */
    private void onNavigationClick(@NonNull final View view) {
        // Selecting this item only closes the drawer from the left edge and leaves the current
        // screen in place.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.LEFT);
    }

    private void loadPullDocument(String link) {
        // Only a running task is cancelled, with interruption; a pending or finished task is
        // simply replaced below.
        if (pullTask != null && pullTask.getStatus() == AsyncTask.Status.RUNNING) {
            pullTask.cancel(true);
        }
        // The document id is everything after the last slash, trimmed, so a link ending in
        // /me2mepull/accept/ABC12 gives ABC12. If there is no slash, idx is -1 and the whole link
        // becomes the id.
        int idx = link.lastIndexOf('/');
        if(idx >link.length()) {
            return;
        }
        final String docId = link.substring(idx+ 1).trim();
        // The task runs with two fixed strings and the id, and its TaskResult is delivered to
        // onDocumentLoaded on this activity.
        pullTask = new LastDocLoader(MyApplication.getInstance().createRequest(),
                new ActivityHost(this, false),
                this::onDocumentLoaded
        );
        pullTask.execute("ibankfl", "doc_sbp_transfer_pull", docId);
    }
    private void handleConfirmationLink(String uri) {
        String confirm = "/confirmation?id=bank";
        // The bank id is the trimmed text after the marker, so a uri ending in
        // /confirmation?id=bank42 gives 42. handleUri calls this only when the marker is present,
        // so indexOf does not return -1 here.
        String bankId = uri.substring(uri.indexOf(confirm)+ confirm.length()).trim();
        // An empty id, as when the link ends right at the marker, opens nothing.
        if(!TextUtils.isEmpty(bankId)) {
            FragmentNavigator.open(SbpPullBanksFragment.newInstance(bankId), "");
        }
    }

    /**
     * Returns null when there is no intent or when the intent carries no data.
     */
    private Uri getIntentData() {
        Intent intent = getIntent();
        if(intent!=null) {
            return intent.getData();
        }
        return null;
    }

    /**
     * On failure the result's message is shown as a toast; on success a screen is chosen from the
     * document status.
     */
    private void onDocumentLoaded(TaskResult<LastDocument> result) {
        if(result.isSuccess()) {
            LastDocument doc = result.getResult();
            final String status = doc.getStatus();
            final String declineInfo = doc.getDeclineInfo();

            // Only the statuses wait_confirm and new can still be acted on, so only they open the
            // request screen.
            if("wait_confirm".equals(status) || "new".equals(status)) {
                FragmentNavigator.show(SbpRequestFragment.newInstance(doc), "", false, true);
            } else {
                // Any other status shows a non-cancellable info dialog with the document's decline
                // text if it has one, or otherwise a fixed message that the request was already
                // confirmed or cancelled.
                if(TextUtils.isEmpty(declineInfo)) {
                    showInfoDialog("Вы уже подтвердили или отменили этот запрос средств");
                } else {
                    showInfoDialog(declineInfo);
                }
            }
        } else {
            showToast(result.getMessage());
        }
    }


    /**
     * Заявки
     */
    private void onRequestsClick(@NonNull final View view) {
        // Opens the same screen as the drawer menu item handled in onNavigationItemSelected.
        navigateTo(FragmentManagerHolder.newInstance());
    }

    /**
     * Профиль
     */
    private static void onProfileClick(@NonNull final View view) {
        // Static because it needs no activity state. The tag ProfileFragmentTag is the one
        // onRequestPermissionsResult uses to find this fragment again.
        FragmentNavigator.show(ProfileFragment.newInstance(), "ProfileFragmentTag", false, true);
    }

    /**
     * Настройки
     */
    private void onSettingsClick(@NonNull final View view) {
        navigateTo(getFragmentFactory().createSettings());
    }

    /**
     * Поддержка
     */
    private void onSupportClick(@NonNull final View view) {
        showSupportScreen();
    }

    /**
     * Банкоматы
     */
    private void onAtmsClick(@NonNull final View view) {
        showBranches(BankBranchType.ATM);
    }

    /**
     * Отделения
     */
    private void onOfficesClick(@NonNull final View view) {
        showBranches(BankBranchType.Office);
    }

    /**
     * О банке
     */
    private void onAboutBankClick(@NonNull final View view) {
        navigateTo(AboutBankFragment.newInstance());
    }

    /**
     * История push-уведомлений
     */
    private void onPushHistoryClick(@NonNull final View view) {
        navigateTo(PushHistoryFragment.newInstance());
    }

    /**
     * ЧАТ-переход
     */
    private void onChatClick(@NonNull final View view) {
        // Opens the chat directly, without the authorization check that showChatScreen makes.
        navigateTo(ChatFragment.newInstance());
    }

    /**
     * This runs from onAuthenticated, so a link that launched the activity is processed only once
     * the user is signed in. The link is then cleared, so a later sign-in does not open it again.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if(intent!=null && intent.getData()!=null) {
            final Uri data = intent.getData();
            String uri = intent.getData()!=null ?
                    data.toString() : null;
            intent.setData(null);
            if (uri!=null) {
                handleUri(uri);
            }
        }
    }

    private void handleUri(String uri) {
        // matches() requires the whole host to fit the pattern, ignoring case, so a host with an
        // extra subdomain or suffix is dropped. The dot is escaped so that it matches only a
        // literal dot.
        Pattern APP_LINK = Pattern.compile("qr\\.nspk\\.ru", Pattern.CASE_INSENSITIVE);
        // обрабатываются только ссылки с хостом СБП
        final String host = Uri.parse(uri).getHost();
        if (host == null || !APP_LINK.matcher(host).matches()) {
            return;
        }
        // If both markers are present, the pull marker wins over the confirmation marker; a link
        // with neither marker does nothing.
        final boolean isMe2MePull = uri.contains("/me2mepull/accept/");
        final boolean isConfirmation = uri.contains("/confirmation?id=bank");
        if(isMe2MePull) {
            loadPullDocument(uri);
        } else if(isConfirmation) {
            handleConfirmationLink(uri);
        }
    }

    private void showInfoDialog(String text) {
        final DialogFragment dialog = ErrorDialogFactory.create(
                null,
                getString(R.string.information),
                text
        );
        // The back button and touches outside the dialog do not dismiss it.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "INFO_DIALOG");
    }

    public void showPolicy() {
        // Shows the policy page in a WebViewFragment whose title and address come from string
        // resources.
        final Fragment fragment = WebViewFragment.newInstance(getString(R.string.about_policy),
                getString(R.string.app_policy_link));
        // When the user is signed in, the screen opens through FragmentNavigator. Otherwise the
        // fragment is added over main_activity_root with no transition and a back-stack entry
        // named DialogTags.MAIN, so back removes it. showSupportScreen, showBranches,
        // showChatScreen and showFaqScreen follow the same rule.
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.show(fragment, "SupportFragmentTag", false, true);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }

    public void showSupportScreen() {
        final Fragment fragment = getFragmentFactory().createSupportFragment();
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.show(fragment, "SupportFragmentTag", false, true);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    private View pushHistoryItem;
    private TextView pushHistoryTitle;
    private View chatItem;
    private TextView chatText;
    private List<WorkCalendarDay> workCalendarDays;

    @Override
    protected void updateMenuItems() {
        super.updateMenuItems();
        // After the base class sets item visibility, the push-history item is forced visible.
        pushHistoryItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePushBadge() {
        super.updatePushBadge();
        // The badge text changes only while authorized; otherwise the title keeps its last text. A
        // count of 3 fills the formatted string with 3, and a count of zero uses the clear
        // variant.
        if (MyApplication.getInstance().isAuthorized()) {
            int count = RealmProvider.getUnreadCount();
            if (count > 0) {
                pushHistoryTitle.setText(getString(R.string.navigation_notification, count));
            } else {
                pushHistoryTitle.setText(R.string.navigation_notification_clear);
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The requests item is handled here instead of in the base class; returning false leaves
        // it unselected in the navigation view.
        if (item.getItemId() == R.id.drawer_button_requests) {
            navigateTo(FragmentManagerHolder.newInstance());
            return false;
        }
        return super.onNavigationItemSelected(item);
    }

    /**
     * Null until setWorkCalendarDays supplies a list.
     */
    public List<WorkCalendarDay> getWorkCalendarDays() {
        return workCalendarDays;
    }

    @Override
    public ResourceProvider getResourceProvider() {
        // Created lazily on first use and reused afterwards; resourceProvider is a field of the
        // base class.
        if (resourceProvider == null) {
            resourceProvider = new ResourceProviderImpl(getResources());
        }
        return resourceProvider;
    }

    /*Код для PUSH-уведомлений*/
    @Override
    protected void showPushNotificationPrompt() {
        // The registration service starts only for a logged-in user whose push registration is not
        // yet recorded, so calls after registration do nothing.
        if (MyApplication.getInstance().getPreferences().isLoggedIn() && !MyApplication.getInstance().getPreferences().isPushRegistered()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            intent.setAction(RegistrationIntentService.registrationAction);
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() {
        logger.i("BACK", "PRESSED!");
        hideKeyboard();
        final List<Fragment> list = getSupportFragmentManager().getFragments();
        // The keyboard is hidden first in every case. Then only the topmost fragment in the
        // manager's list is checked: if it is an OtpListener that handles back, the event stops
        // here and the normal back step is skipped.
        if (list != null && list.size() > 0) {
            final Fragment f = list.get(list.size() - 1);
            if (f instanceof OtpListener && ((OtpListener) f).isBackHandled()) {
                return;
            }
        }
        super.onBackPressed();
    }

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can use vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets PrefsShowCloseCredits to true only when it is unset, so a value already saved is
        // kept.
        if(MyApplication.getInstance().getPreferences().getString("PrefsShowCloseCredits") == null) {
            MyApplication.getInstance().getPreferences().putString("PrefsShowCloseCredits", "true");
        }
        // Profile uses a static method reference, while the other listeners are bound to this
        // instance.
        findViewById(R.id.menu_item_my_finance).setOnClickListener(this::onNavigationClick);
        findViewById(R.id.menu_item_requests).setOnClickListener(this::onRequestsClick);
        findViewById(R.id.menu_item_profile).setOnClickListener(RootActivity::onProfileClick);
        findViewById(R.id.menu_item_settings).setOnClickListener(this::onSettingsClick);
        findViewById(R.id.menu_item_support).setOnClickListener(this::onSupportClick);
        findViewById(R.id.menu_item_atms).setOnClickListener(this::onAtmsClick);
        findViewById(R.id.menu_item_offices).setOnClickListener(this::onOfficesClick);
        findViewById(R.id.menu_item_about_bank).setOnClickListener(this::onAboutBankClick);
        // These views are kept in fields because updateMenuItems, updatePushBadge, unreadChanged
        // and onAuthenticated change them later.
        pushHistoryItem = findViewById(R.id.menu_item_push_history);
        pushHistoryItem.setOnClickListener(this::onPushHistoryClick);
        pushHistoryTitle = findViewById(R.id.menu_item_push_history_title);
        chatItem = findViewById(R.id.menu_item_chat);
        chatItem.setOnClickListener(this::onChatClick);
        chatText = findViewById(R.id.menu_item_chat_text);
        // Fonts are loaded once per activity instance. getTypeface returns null until this
        // line has run.
        bookTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/NobelWGL-Book.ttf");
        boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/NobelWGL-Bold.ttf");

    }

    @Override
    protected void onDestroy() {
        // The cached user name, full name, phone, email and address are cleared whenever the
        // activity is destroyed, before the base class teardown runs.
        SettingsStore2 p = MyApplication.getInstance().getPreferences();
        p.putString("PrefsUserName", null);
        p.putString("PrefsUserFullName", null);
        p.putString("PrefsUserPhone", null);
        p.putString("PrefsUserEmail", null);
        p.putString("PrefsUserAddress", null);
        super.onDestroy();
    }

    /**
     * A link delivered to an already running activity is handled at once when signed in.
     * Otherwise it becomes the activity's intent and waits for onAuthenticated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getData()!=null) {
            if (MyApplication.getInstance().isAuthorized()) {
                handleUri(intent.getData().toString());
            } else {
                setIntent(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is acted on here; every other code goes only to the base class.
        switch (requestCode) {
            case 31337:
                // On a grant, the profile fragment found under the tag that onProfileClick uses is
                // told to launch the camera. A denial or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ProfileFragment pF = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("ProfileFragmentTag");
                    pF.launchCamera();
                }
                break;
        }


    }

    @Override
    public void navigateBack() {
        // Back navigation requested by fragments takes the same path as the system back button,
        // including the OTP check.
        onBackPressed();
    }

    public void setWorkCalendarDays(List<WorkCalendarDay> workCalendarDays) {
        this.workCalendarDays = workCalendarDays;
    }

    /**
     * Follows the same signed-out rule as showPolicy, but when signed in it opens the fragment
     * with FragmentNavigator.open under DialogTags.MAIN instead of show.
     */
    public void showBranchDetails(BankBranch branch) {
        final Fragment fragment = BankBranchDetailFragment.newInstance(branch);
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.open(fragment, DialogTags.MAIN);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }

    @Override
    public void unreadChanged(int unread) {
        // The chat label shows the unread count when the count is above zero, and the clear text
        // otherwise.
        if (unread > 0) {
            chatText.setText(getString(R.string.navigation_chat, unread));
        } else {
            chatText.setText(R.string.navigation_chat_clear);
        }
    }

    public void showBranches(BankBranchType type) {
        final Fragment fragment = BankBranchMapFragment.newInstance(type);
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.show(fragment, "tag", false, true);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }


    @Override
    protected void onAuthenticated() {
        super.onAuthenticated();
        // A pending launch link is processed only after the base class has finished its sign-in
        // work.
        if(getIntentData()!=null) {
            handleIntentData();
        }
        // The chat item is re-evaluated on each authentication and is shown only when the
        // application reports that chat is ready.
        if (MyApplication.getInstance().isChatReady())
            chatItem.setVisibility(View.VISIBLE);
        else
            chatItem.setVisibility(View.GONE);
    }

    public void showChatScreen() {
        final Fragment fragment = ChatFragment.newInstance();
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.show(fragment, "SupportFragmentTag", false, true);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }

    public void showToast(String text) {
        // Uses the application context, so the toast is not tied to this activity.
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showFaqScreen() {
        final Fragment fragment = WebViewFragment.newInstance(getString(R.string.faq),
                getString(R.string.faq_link));
        if (MyApplication.getInstance().isAuthorized()) {
            FragmentNavigator.show(fragment, "SupportFragmentTag", false, true);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(DialogTags.MAIN)
                    .setTransition(0)
                    .add(R.id.main_activity_root, fragment)
                    .commit();
        }
    }

    private Typeface bookTypeface;
    private Typeface boldTypeface;

    @Override
    public Typeface getTypeface() {
        return bookTypeface;
    }

}
