/*
 * Hosts the main screen. It has a toolbar whose title and subtitle follow the content fragment,
 * and a navigation drawer whose items open screens through FragmentNavigator. Login, PIN or
 * authorization fragments are added on top of the root view. checkSession opens the main fragment,
 * adds the login form when the user is not authorized, and shows a blocking uninstall dialog when
 * there is no device id. resetSession logs out, removes every fragment and runs checkSession
 * again. Unread counts come from Realm (push history badge) and from the IQChannels listener
 * registered on resume (chat item title). The LocationSource methods are used as navigation calls
 * by the hosted screens.
 */
package com.renteto.isimplemobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import io.realm.Realm;

import java.util.List;

import ru.iqchannels.sdk.app.Cancellable;
import ru.iqchannels.sdk.app.IQChannels;
import ru.iqchannels.sdk.app.UnreadListener;

import unnamed.AuthorizationFragment;
import unnamed.BaseFragment;
import ru.iqchannels.sdk.ui.ChatFragment;
import unnamed.DialogListener;
import unnamed.ScreenHost;
import unnamed.DialogTags;
import unnamed.FingerprintAuthHelper;
import unnamed.FragmentFactory;
import unnamed.FragmentNavigator;
import unnamed.BankBranchMapper;
import unnamed.LocationSource;
import unnamed.MainActivity;
import unnamed.MarkerMapper;
import unnamed.NewsFragment;
import unnamed.NotificationBadge;
import unnamed.OffersFragment;
import unnamed.PfmListFragment;
import unnamed.ProductsAdapterFactory;
import unnamed.ProductsProvider;
import unnamed.ProfileRepository;
import unnamed.ProgressActivity;
import unnamed.PushHistoryFragment;
import unnamed.RealmProvider;
import unnamed.ResourceProvider;
import unnamed.ResourceProviderImpl;
import unnamed.RootNavigation;
import unnamed.ServerSettingsFragment;
import unnamed.SubtitleProvider;

/**
 * Основное окно приложения
 */

public class RootDefaultActivity extends BaseActivity implements ProgressActivity,
    MainActivity, NavigationView.OnNavigationItemSelectedListener, RootNavigation, UnreadListener, ScreenHost,
    LocationSource {

  /**
   * Used as the drawer toggle's arrow drawable, so the push unread count shows on the toolbar's
   * navigation icon.
   */
  private NotificationBadge notificationBadge;
  private ActionBar actionBar;
  private View toolbarShadow;

  TextView titleView;
  TextView subtitleView;
  /**
   * Kept so updateTitle can put the title back on resume.
   */
  private String title = "";

  private ActionBarDrawerToggle drawerToggle;
  protected DrawerLayout drawerLayout;
  protected NavigationView navigationView;

  private View progressView;
  /**
   * Guards showLogin against adding a second login fragment. resetSession and setAuthorized(false)
   * clear it.
   */
  private boolean authorizationShown;
  /**
   * Set when Offices is chosen without location permission. Both location hooks then open the
   * offices screen, whether or not permission was granted, and clear the flag.
   */
  private boolean pendingOffices;

  private Cancellable unreadCancellable;

  private FragmentFactory fragmentFactory;
  private ProductsProvider navigationHelper;
  private ProductsAdapterFactory adapterFactory;
  private boolean busy = false;
  protected ResourceProvider resourceProvider;

  @Override
  public void setBusy(boolean value) {
    busy = value;
  }

  /**
   * Update components on toolbar by current state
   *
   * Must be called by fragment manager callback
   */
  private void updateToolbar() {
    FragmentManager fm = getSupportFragmentManager();
    // With entries on the back stack, the drawer is locked closed and the toggle shows an arrow.
    // Its click goes to onNavigationClick and then navigateBack.
    if (fm.getBackStackEntryCount() > 0) {
      // Set "Up" arrow icon
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      drawerToggle.setDrawerIndicatorEnabled(false);
    } else {
      // Set "Menu" hamburger icon
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      drawerToggle.setDrawerIndicatorEnabled(true);
    }
    drawerToggle.syncState();
    updatePushBadge();

    // Title and subtitle are only taken from a content fragment that implements
    // DialogListener; other fragments leave the last title in place.
    Fragment fragment = fm.findFragmentById(R.id.frameLayout_content);
    if (fragment != null && fragment instanceof DialogListener) {
      String subtitle = null;
      DialogListener pickListener = (DialogListener) fragment;
      setTitleText(pickListener.getTitle());
      if (fragment instanceof SubtitleProvider) {
        SubtitleProvider subtitleProvider = (SubtitleProvider) fragment;
        subtitle = subtitleProvider.getSubtitle();
        subtitleView.setVisibility(View.VISIBLE);
      } else {
        subtitleView.setVisibility(View.GONE);
      }
      if (subtitleView != null)
        subtitleView.setText(subtitle);
    }
    // The shadow is hidden only when a BaseFragment asks for it. Any other content fragment shows
    // it.
    if (fragment != null) {
      if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isHideToolbarShadow()) {
        toolbarShadow.setVisibility(View.GONE);
      } else {
        toolbarShadow.setVisibility(View.VISIBLE);
      }
    }
  }

  private void onRealmChanged(Realm realm) {
    updatePushBadge();
  }

  private void openAppSettings(DialogInterface dialog, int id) {
    // ACTION_DELETE with a package URI asks the system to uninstall this app.
    Intent intent = new Intent(Intent.ACTION_DELETE);
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivity(intent);
  }

  /**
   * The dialog is non-cancelable and has a single button, so its only way out is the uninstall
   * request.
   */
  private void showDeleteAppDialog() {
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.attention))
        .setMessage(getString(R.string.required_delete_app))
        .setCancelable(false)
        .setIcon(R.drawable.dialog_icon_notify)
        .setPositiveButton(
            getString(R.string.delete_app),
            this::openAppSettings
        )
        .create();
    dialog.show();
  }

  private void updateTitle() {
    this.titleView.setText(title);
  }

  @Override
  protected void showAuthorization() {
    // Show authorization if needed
    getSupportFragmentManager()
        .beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_NONE)
        .add(
            R.id.main_activity_root,
            AuthorizationFragment.newInstance(),
            "AUTHORIZATION"
        )
        .commit();
  }

  @Override
  protected void checkSession() {
    // The main fragment is opened first, so the login form added to main_activity_root covers it.
    FragmentNavigator.navigate(getFragmentFactory().createMainFragment(), DialogTags.DEFAULT, true, false);
    if (!MyApplication.getInstance().isAuthorized())
      showLogin();
    // A device id that is still null after initDeviceId leads to the blocking uninstall dialog.
    if (MyApplication.getInstance().getDeviceId2() == null) {
      showDeleteAppDialog();
    }
  }

  protected void updateMenuItems() {
    MenuItem pushHistoryItem = navigationView.getMenu().findItem(
        R.id.drawer_button_push_history
    );
    pushHistoryItem.setVisible(true);
    updatePushBadge();
  }

  protected void navigateTo(Fragment fragment) {
    // Uses different FragmentNavigator flags from the main-fragment call in checkSession.
    FragmentNavigator.navigate(fragment, DialogTags.DEFAULT, false, true);
  }

  public void setTitleResource(int resId) {
    this.title = getString(resId);
    updateTitle();
  }

  protected void setTitleText(String text) {
    this.title = text;
    updateTitle();
  }

  /**
   * Обновление индикатора количества уведомлений в меню
   */
  public void updatePushBadge() {
    // When not authorized, the badge is hidden and the menu title is left as it was. Example: 3
    // unread items set the title formatted with 3 and the badge text "3"; 0 unread set the clear
    // title and hide the badge.
    if (MyApplication.getInstance().isAuthorized()) {
      int unreadCount = RealmProvider.getUnreadCount();
      if (unreadCount > 0) {
        navigationView.getMenu().findItem(R.id.drawer_button_push_history).setTitle(
            getString(R.string.navigation_notification, unreadCount)
        );
        notificationBadge.setBadgeText(String.valueOf(unreadCount));
        notificationBadge.setBadgeVisible(true);
        return;
      } else {
        navigationView.getMenu().findItem(R.id.drawer_button_push_history).setTitle(
            R.string.navigation_notification_clear
        );
      }
    }
    notificationBadge.setBadgeVisible(false);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    Fragment fragment;
    // Each selection creates a new fragment instance. Every path returns false, so the drawer
    // never marks the item as selected.
    switch (item.getItemId()) {
      case R.id.drawer_button_chat:
        fragment = ChatFragment.newInstance();
        break;
      case R.id.drawer_button_news:
        fragment = new NewsFragment();
        break;
      case R.id.drawer_button_personal_finance:
        fragment = PfmListFragment.newInstance();
        break;
      case R.id.drawer_button_contacts:
        fragment = getFragmentFactory().createListFragment();
        break;
      case R.id.drawer_button_offers:
        fragment = OffersFragment.newInstance();
        break;
      case R.id.drawer_button_history:
        fragment = getFragmentFactory().createHistoryFragment();
        break;
      case R.id.drawer_button_rates:
        fragment = getFragmentFactory().createSimpleFragment();
        break;
      case R.id.drawer_button_offices:
        // checkLocationPermission has already opened the request, and pendingOffices lets the
        // location hook open the screen afterwards.
        if (!checkLocationPermission()) {
          pendingOffices = true;
          return false;
        }
        fragment = getFragmentFactory().createOfficesFragment();
        break;
      case R.id.drawer_button_settings:
        fragment = getFragmentFactory().createNotificationsFragment();
        break;
      case R.id.drawer_button_change_server:
        fragment = new ServerSettingsFragment();
        break;
      case R.id.drawer_button_push_history:
        fragment = PushHistoryFragment.newInstance();
        break;
      // Closes the drawer, logs out and finishes the activity without navigating.
      case R.id.drawer_button_exit:
        drawerLayout.closeDrawer(navigationView);
        MyApplication.getInstance().logout2();
        finish();
        return false;
      default:
        return false;
    }
    navigateTo(fragment);
    return false;
  }

  @Override
  public void showLogin() {
    // The flag keeps repeated calls from stacking several authorization fragments; resetSession
    // and setAuthorized clear it.
    if (!authorizationShown) {
      authorizationShown = true;
      FragmentManager fm = getSupportFragmentManager();
      DialogFragment dialogFragment;
      // With a PIN enabled, the PIN fragment is shown. Otherwise the stored PIN is cleared and the
      // full login fragment is used.
      if (MyApplication.getInstance().getPreferences().isPinEnabled()) {
        dialogFragment = getFragmentFactory().createPinFragment();
      } else {
        FingerprintAuthHelper.clearPin();
        dialogFragment = getFragmentFactory().createLoginFragment();
      }
      fm
          .beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_NONE)
          .add(
              R.id.main_activity_root,
              dialogFragment,
              "AUTHORIZATION"
          )
          .commit();
    }
  }

  @Override
  public FragmentFactory getFragmentFactory() {
    // Created lazily, one per activity. The same instance also serves as profile repository,
    // product navigator and menu navigation.
    if (fragmentFactory == null) {
      fragmentFactory = new FragmentFactory();
    }
    return fragmentFactory;
  }

  @Override
  public ProfileRepository getProfileRepository() {
    return getFragmentFactory();
  }

  @Override
  public FragmentFactory getProductNavigator() {
    return getFragmentFactory();
  }

  @Override
  public FragmentFactory getMenuNavigation() {
    return getFragmentFactory();
  }

  @Override
  public MarkerMapper getMarkerStyle() {
    // Builds a new mapper on each call.
    return new BankBranchMapper(getResources());
  }

  @Override
  public ProductsAdapterFactory getAdapterFactory() {
    if (adapterFactory == null) {
      adapterFactory = new ProductsAdapterFactory(this);
    }
    return adapterFactory;
  }

  /**
   * Despite the parameter name, this sets the showLogin guard. False lets showLogin add the login
   * form again.
   */
  @Override
  public void setAuthorized(boolean authorizationShown) {
    this.authorizationShown = authorizationShown;
  }

  @Override
  public ResourceProvider getResourceProvider() {
    if (resourceProvider == null) {
      resourceProvider = new ResourceProviderImpl(getResources());
    }
    return resourceProvider;
  }

  @Override
  public void hideKeyboard() {
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public void setProgressVisible(boolean visible) {
    progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity);

    // Must be set up before any navigate call, because checkSession and the drawer items place
    // screens into frameLayout_content.
    FragmentNavigator.init(
        this,
        R.id.frameLayout_content
    );

    Toolbar toolbar = findViewById(R.id.toolbar);
    titleView = toolbar.findViewById(R.id.toolbar_title);
    subtitleView = toolbar.findViewById(R.id.toolbar_subtitle);
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    toolbarShadow = findViewById(R.id.toolbar_shadow);
    toolbarShadow.setVisibility(View.GONE);

    navigationView = findViewById(R.id.left_drawer);
    navigationView.setNavigationItemSelectedListener(this);

    drawerLayout = findViewById(R.id.drawer_layout);
    progressView = findViewById(R.id.progress);

    // Обработка кнопки открытия навигационного меню
    drawerToggle = new ActionBarDrawerToggle(
      this,
      drawerLayout,
      toolbar,
      R.string.drawer_open,
      R.string.drawer_close
    );
    drawerLayout.addDrawerListener(drawerToggle);
    // Runs when the toolbar icon is in arrow mode, meaning the back stack is not empty.
    drawerToggle.setToolbarNavigationClickListener(this::onNavigationClick);

    // The badge replaces the toggle's default arrow drawable, using the action bar's themed
    // context.
    notificationBadge = new NotificationBadge(getSupportActionBar().getThemedContext());
    drawerToggle.setDrawerArrowDrawable(notificationBadge);

    // Chat stays hidden until onAuthenticated finds the chat ready.
    navigationView.getMenu().findItem(R.id.drawer_button_chat).setVisible(false);

    navigationView.getMenu().findItem(R.id.drawer_button_personal_finance).setVisible(true);

    if (getResources().getBoolean(R.bool.allow_server_change)) {
      navigationView.getMenu().findItem(R.id.drawer_button_change_server).setVisible(true);
    } else {
      navigationView.getMenu().findItem(R.id.drawer_button_change_server).setVisible(false);
    }

    // Keeps the drawer lock, icon, badge, title and shadow in step with each back stack change.
    getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbar);

    setTitleResource(R.string.app_title);

    // Each Realm change refreshes the push badge. onDestroy removes every change listener on that
    // Realm instance, not only this one.
    Realm realm = RealmProvider.getRealm();
    if (realm != null) {
      realm.addChangeListener(this::onRealmChanged);
    }
  }

  private void onNavigationClick(View view) {
    navigateBack();
  }

  @Override
  protected void onDestroy() {
    Realm realm = RealmProvider.getRealm();
    if (realm != null) {
      realm.removeAllChangeListeners();
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The drawer toggle handles the home button while it shows the hamburger icon.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Cancels the IQChannels listener added in onResume, so each resume registers exactly one.
    if (unreadCancellable != null) unreadCancellable.cancel();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncs the toggle icon with the drawer state after restoration, and shows the current badge.
    drawerToggle.syncState();
    updatePushBadge();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The listener reports through unreadChanged, which rewrites the chat menu title.
    unreadCancellable = IQChannels.instance().addUnreadListener(this);
    updateTitle();
    updatePushBadge();
  }

  @Override
  public void navigateBack() {
    FragmentManager fm = getSupportFragmentManager();
    // Pops one entry only if one exists. The keyboard is hidden either way.
    if (fm.getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStack();
    }

    hideKeyboard();
  }

  @Override
  public Location getLocation() {
    return getLastKnownLocation();
  }

  /**
   * The screens call LocationSource for their navigation: connect after the PIN is cleared starts a
   * new session, stopUpdates when they close goes back, startUpdates hides the keyboard.
   */
  @Override
  public void connect() {
    resetSession();
  }

  @Override
  public void disconnect() {
    // Hosted screens call disconnect to clear the whole back stack through popBackStack.
    popBackStack();
  }

  @Override
  public void startUpdates() {
    // Hosted screens call startUpdates to hide the keyboard.
    hideKeyboard();
  }

  @Override
  public void stopUpdates() {
    // Each call is one step back, taken after the caller, which may call again, has returned.
    getWindow().getDecorView().post(this::navigateBack);
  }

  @Override
  public void finishScreen() {
    // The screen on top of the back stack: a screen opened from the menu, or one over the login form.
    getSupportFragmentManager().popBackStack();
  }

  @Override
  public void resetSession() {
    // Order matters. Logging out and clearing the guard come first, so checkSession can add a
    // fresh login form after every current fragment is removed in one transaction.
    MyApplication.getInstance().logout2();
    authorizationShown = false;
    FragmentManager fm = getSupportFragmentManager();
    List<androidx.fragment.app.Fragment> fragmentList = fm.getFragments();
    if (fragmentList != null) {
      FragmentTransaction transaction = fm.beginTransaction();

      for (androidx.fragment.app.Fragment fragment : fragmentList) {
        if (fragment != null)
          transaction.remove(fragment);
      }
      transaction.commit();
    }
    checkSession();
  }

  @Override
  public void unreadChanged(int count) {
    // A count above zero shows the formatted title with the number. Zero or less shows the clear
    // title.
    if (count > 0) {
      navigationView.getMenu().findItem(R.id.drawer_button_chat).setTitle(
          getString(R.string.navigation_chat, count)
      );
    } else {
      navigationView.getMenu().findItem(R.id.drawer_button_chat).setTitle(
          R.string.navigation_chat_clear
      );
    }
  }

  @Override
  public ProductsProvider getNavigationHelper() {
    if (navigationHelper == null) {
      navigationHelper = new ProductsProvider(this);
    }
    return navigationHelper;
  }

  @Override
  public void popBackStack() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, back to the root content.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override
  protected void onAuthenticated() {
    super.onAuthenticated();
    // The login is over: a later showLogin (session end, self-blocking) may show it again.
    setAuthorized(false);

    // Shows the chat item once the chat is ready. Nothing in this class hides it again.
    if (MyApplication.getInstance().isChatReady())
      navigationView.getMenu().findItem(R.id.drawer_button_chat).setVisible(true);
    updateMenuItems();
  }

  @Override
  protected void onLocationDenied() {
    // Opens offices even when permission was denied, but only if the request came from the drawer
    // item.
    if (pendingOffices) {
      navigateTo(getFragmentFactory().createOfficesFragment());
    }
    pendingOffices = false;
  }

  @Override
  protected void onLocationGranted() {
    if (pendingOffices) {
      navigateTo(getFragmentFactory().createOfficesFragment());
    }
    pendingOffices = false;
  }

  @Override
  protected void onLogout() {
    // Runs when the inactivity timer expires. It resets the title, logs out of the chat service,
    // then rebuilds the session through resetSession.
    setTitleResource(R.string.app_title);
    IQChannels.instance().logout();
    resetSession();
  }
}
