package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

/**
 * Login by login and password, laid over the main screen. The LoginController checks the form
 * and signs in; then either a PIN is set up (subclasses) or the main screen is told to load.
 */
public class BaseLoginFragment extends DialogFragment {
    /** Action for showPin: set up a new PIN after the first login. */
    public static final int PIN_REGISTRATION = 1;

    protected LoginController loginController;
    protected EditText loginField;
    protected EditText passwordField;
    /** The part of the screen that gives way to the PIN entry. */
    protected View inputField;
    protected Fragment pinFragment;
    private View childContainer;
    private final FragmentManager.OnBackStackChangedListener childListener = this::onChildBackStackChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginController = new LoginController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authorization, container, false);
        inputField = view.findViewById(R.id.fragment_authorization_form);
        loginField = view.findViewById(R.id.fragment_authorization_login);
        passwordField = view.findViewById(R.id.fragment_authorization_password);
        childContainer = view.findViewById(R.id.fragment_authorization_child_container);
        view.findViewById(R.id.fragment_authorization_submit).setOnClickListener(v -> onSubmit());
        View changeServer = view.findViewById(R.id.fragment_authorization_change_server);
        changeServer.setVisibility(getResources().getBoolean(R.bool.allow_server_change) ? View.VISIBLE : View.GONE);
        changeServer.setOnClickListener(v -> openServerSettings());
        getParentFragmentManager().addOnBackStackChangedListener(childListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(childListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    @Override
    public void onDestroy() {
        loginController.cancel();
        super.onDestroy();
    }

    private void onSubmit() {
        hideKeyboard();
        loginController.login(loginField.getText().toString(), passwordField.getText().toString());
    }

    private void onChildBackStackChanged() {
        if (getView() != null && childFragment() == null) {
            childContainer.setVisibility(View.GONE);
            inputField.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the saved login, if any, and an empty password.
     */
    public void refreshLoginState() {
        String login = MyApplication.getInstance().getPreferences().getLogin();
        if (TextUtils.isEmpty(loginField.getText()) && !TextUtils.isEmpty(login)) {
            loginField.setText(login);
        }
        passwordField.setText(null);
    }

    /**
     * Called after a successful login when a PIN is to be set up; without a PIN screen the login
     * simply finishes.
     */
    public void showPin(int action) {
        finishLogin();
    }

    protected void onPinConfirmed() {
        finishLogin();
    }

    public void openServerSettings() {
        showChildFragment(new ServerSettingsFragment(), "CHANGE_SERVER");
    }

    /**
     * Shows the fragment in place of the form. It joins this screen's fragment manager, as the
     * target fragment that PinRegistrationFragment2 gives it must.
     */
    protected void showChildFragment(Fragment fragment, String tag) {
        childContainer.setVisibility(View.VISIBLE);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_authorization_child_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    protected void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private Fragment childFragment() {
        return getParentFragmentManager().findFragmentById(R.id.fragment_authorization_child_container);
    }

    void showError(String message) {
        ErrorDialogFactory.create(null, "Ошибка", message).show(getChildFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    /**
     * Leaves the login screen and tells the main screen that the session has started.
     */
    protected void finishLogin() {
        if (getFragmentManager() != null) {
            Fragment child = childFragment();
            if (child != null) {
                getFragmentManager().popBackStack(child.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .sendBroadcast(new Intent("com.renteto.isimplemobile.launch_main_fragment"));
    }
}
