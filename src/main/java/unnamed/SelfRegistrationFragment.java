/*
 * Drives a multi-step self-registration form: settings load first, then step 0 takes a phone or
 * contract number, step 1 a birth date and consent, step 2 a username and step 3 a password. The
 * field step picks which inputs updateViews shows and which checks updateSubmitState and
 * onSubmitStep apply. One SelfRegistration object is passed to each background task and replaced
 * by the server's reply, so later calls carry state from earlier ones. After step 1 the server
 * reply opens an SMS code dialog, whose callbacks confirm or resend the code before the flow
 * reaches step 2. Step 3 needs a password model fetched from the server before the password can be
 * hashed and submitted.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormInputMaskedControl;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.SelfRegistration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as listener for the SMS code dialog, the error dialogs and the action dialog, so their
 * callbacks land in the methods at the end of the class.
 */
public class SelfRegistrationFragment extends BaseFragment implements DialogListener, ResendConfirmationDialog.ResendListener, ActionDialogFragment.DialogActionListener, BlockingReasonDialogFactory.ErrorDialogListener {

  /**
   * Request code matched in onDialogConfirmed; showErrorDialog targets this fragment with 0, the
   * same value, so confirming such a dialog can send the user back to step 0.
   */
  private static final int DIALOG_RESULT_CLOSED = 0;
  /**
   * Request code given to the SMS dialog in showSmsCodeDialog; onInputConfirmed and
   * onResendRequested act only when this code comes back.
   */
  private static final int REQUEST_RESEND_CODE = 333;
  
  /**
   * Asks the server to send the SMS code again; only params[0] is used, and it is always the
   * shared registration object.
   */
  private static class ResendSmsTask extends AsyncLoadTask<SelfRegistration, Void, SelfRegistration> {

    ResendSmsTask(BankApi api, ProgressView progressView, OnCompleteListener<SelfRegistration> listener) {
      super(api, progressView, listener);
    }

    @Override
    protected TaskResult<SelfRegistration> loadInBackground(SelfRegistration... params) {
      return new TaskResult<SelfRegistration>(BankDirectory.resendSmsCode(params[0]));
    }

  }

  /**
   * Sends the registration carrying the code the user typed; its result goes to
   * onRegistrationFetched.
   */
  private static class ConfirmSmsTask extends AsyncLoadTask<SelfRegistration, Void, SelfRegistration> {

    ConfirmSmsTask(BankApi api, ProgressView progressView, OnCompleteListener<SelfRegistration> listener) {
      super(api, progressView, listener);
    }

    @Override
    protected TaskResult<SelfRegistration> loadInBackground(SelfRegistration... params) {
      return new TaskResult<SelfRegistration>(BankDirectory.confirmSmsCode(params[0]));
    }

  }
  
  /**
   * Sends the step 1 data (contract or phone, birth date); its result goes to
   * onRegistrationResult, which opens the SMS dialog.
   */
  private static class PersonalDataTask extends AsyncLoadTask<SelfRegistration, Void, SelfRegistration> {
    
    PersonalDataTask(BankApi api, ProgressView progressView, OnCompleteListener<SelfRegistration> listener) {
      super(api, progressView, listener);
    }
    
    @Override
    protected TaskResult<SelfRegistration> loadInBackground(SelfRegistration... params) {
      return new TaskResult<SelfRegistration>(BankDirectory.registerPersonalData(params[0]));
    }
    
  }
  
  /**
   * Loads the password rules, hash algorithm and salt used in step 3; a null from the service is
   * wrapped as is and stored as null.
   */
  private static class ChangePasswordFetchTask extends AsyncLoadTask<SelfRegistration, Void, ChangePasswordModel> {

    ChangePasswordFetchTask(BankApi api, ProgressView progressView, OnCompleteListener<ChangePasswordModel> listener) {
      super(api, progressView, listener);
    }

    @Override
    protected TaskResult<ChangePasswordModel> loadInBackground(SelfRegistration... params) {
      ChangePasswordModel result = BankDirectory.getChangePasswordModel(params[0]);
      if (result != null) {
        result.isNeedSimplePassCheck();
      }
      return new TaskResult<ChangePasswordModel>(result);
    }

  }

  /**
   * Sends the final username and hashed password; its result goes to onPasswordSet.
   */
  private static class SetPasswordTask extends AsyncLoadTask<SelfRegistration, Void, SelfRegistration> {

    SetPasswordTask(BankApi api, ProgressView progressView, OnCompleteListener<SelfRegistration> listener) {
      super(api, progressView, listener);
    }

    @Override
    protected TaskResult<SelfRegistration> loadInBackground(SelfRegistration... params) {
      return new TaskResult<SelfRegistration>(BankDirectory.setPassword(params[0]));
    }

  }

  private final MyApplication application = MyApplication.getInstance();
  /**
   * Set from the PHONE_REGISTRATION setting; picks phone entry over contract entry in steps 0 and
   * 1.
   */
  private boolean phoneRegistration;

  private TextView titleView;

  private View contractNumberLayout;
  private FormInputMaskedControl contractNumberField;
  private View phoneNumberLayout;
  private FormInputMaskedControl phoneNumberField;
  private FormInputMaskedControl birthDateField;
  /**
   * Turns the masked input such as 05.03.1990 into a Date, which isoDateFormat writes back as
   * 1990-03-05.
   */
  private SimpleDateFormat birthDateParser = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
  private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  private View usernameLayout;
  private FormInputControl usernameField;
  private View passwordLayout;
  private FormInputControl passwordField;
  private FormInputControl passwordConfirmField;
  private ImageView showPasswordButton;
  private boolean passwordVisible;

  private CheckBox agreeCheckBox;
  private TextView agreeLabel;
  private View agreeLayout;

  private Button submitButton;

  /**
   * Request and response object for every task; replaced by the server's copy after a successful
   * reply, so fields set by the server are kept for later calls.
   */
  protected SelfRegistration registration = new SelfRegistration();
  /**
   * Stays null until ChangePasswordFetchTask succeeds; validatePasswordForm fetches it first if
   * still null, and submitRegistration reads its algorithm and salt.
   */
  protected ChangePasswordModel changePasswordModel;
  private PersonalDataTask personalDataTask;
  private ResendSmsTask resendSmsTask;
  private ConfirmSmsTask confirmSmsTask;
  private ChangePasswordFetchTask changePasswordTask;
  private SetPasswordTask setPasswordTask;
  /**
   * Task that loads the settings; at most one of each task kind is kept so onDestroy can cancel
   * it.
   */
  private CreateDocumentTask documentsTask;

  /**
   * Current step: -1 while settings load (submit hidden), then 0 to 3 as set in onSubmitStep and
   * the task callbacks.
   */
  protected int step = -1;

  /**
   * Blank filler for the contract mask; collectFormData strips it from the value again.
   */
  private char maskPlaceholder = ' ';
  private char maskChar = 'X';

  /**
   * Binds views, sets masks and wires listeners; visibility is left to updateViews, called from
   * onViewCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_selfregistration, container, false);

    titleView = view.findViewById(R.id.tv_self_registration_title);

    contractNumberLayout = view.findViewById(R.id.et_contract_number_layout);
    contractNumberField = view.findViewById(R.id.et_contract_number);
    phoneNumberLayout = view.findViewById(R.id.et_phone_number_layout);
    phoneNumberField = view.findViewById(R.id.et_phone_number);
    birthDateField = view.findViewById(R.id.et_birthdate);

    usernameLayout = view.findViewById(R.id.et_username_layout);
    usernameField = view.findViewById(R.id.et_username);
    passwordLayout = view.findViewById(R.id.et_passwd_layout);
    showPasswordButton = view.findViewById(R.id.et_show_passwd);
    showPasswordButton.setOnClickListener(v -> togglePasswordVisibility(v));
    passwordField = view.findViewById(R.id.et_passwd);
    // Starts hidden; togglePasswordVisibility switches both password fields between this and plain
    // text.
    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    passwordConfirmField = view.findViewById(R.id.et_passwd_confirm);
    // Runs the full password check, with its error dialog, each time the confirm field's listener
    // fires.
    passwordConfirmField.addListener(() -> validatePassword());
    passwordConfirmField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    
    agreeCheckBox = view.findViewById(R.id.fc_agree);
    agreeLayout = view.findViewById(R.id.fc_agree_layout);
    agreeLabel = view.findViewById(R.id.fc_agree_label);
    // Lets the link in the consent label open; the text set here from resources is replaced once
    // applyDocumentSettings runs.
    agreeLabel.setMovementMethod(LinkMovementMethod.getInstance());
    agreeLabel.setText(Html.fromHtml(String.format("<a href='%s'>%s</a>", 
        getString(R.string.self_registration_field_agree_rules_url), 
        getString(R.string.self_registration_field_agree_rules_not_checked))));

    // In each mask map a pattern character maps to the set it accepts; '9' is any digit.
    Map<String, String> mask1 = new HashMap<String, String>();
    mask1.put("9", "[0-9]");
    contractNumberField.setMaskWithChar(maskPlaceholder, "XXX-99/999999", mask1, false);

    Map<String, String> mask2 = new HashMap<String, String>();
    mask2.put("9", "[0-9]");
    phoneNumberField.setMaskWithChar(maskChar, "+7 (999) 999 99 99", mask2, false);

    Map<String, String> mask3 = new HashMap<String, String>();
    mask3.put("9", "[0-9]");
    // In the birth date mask 39.19.2999, day starts with 0-3, month with 0-1 and year with 1 or 2.
    mask3.put("3", "[0-3]");
    mask3.put("1", "[0-1]");
    mask3.put("2", "[1-2]");
    birthDateField.setMask("39.19.2999", mask3, false);

    // One watcher on all six inputs, so any text change re-evaluates the submit button for the
    // current step.
    ButtonStateWatcher buttonStateWatcher = new ButtonStateWatcher();
    contractNumberField.addTextWatcher(buttonStateWatcher);
    phoneNumberField.addTextWatcher(buttonStateWatcher);
    birthDateField.addTextWatcher(buttonStateWatcher);
    usernameField.addTextWatcher(buttonStateWatcher);
    passwordField.addTextWatcher(buttonStateWatcher);
    passwordConfirmField.addTextWatcher(buttonStateWatcher);
    // The consent box changes no text, so it needs its own hook to refresh the button.
    agreeCheckBox.setOnCheckedChangeListener((b, v) -> onAgreeChecked(b, v));

    Button backButton = view.findViewById(R.id.back_button);
    backButton.setOnClickListener(v -> onBackClicked(v));
    backButton.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_24dp, null), null, null, null);

    view.findViewById(R.id.help_button).setOnClickListener(v -> onHelpClicked(v));

    submitButton = view.findViewById(R.id.submit_button);
    submitButton.setOnClickListener(v -> onSubmitClicked(v));

    return view;
  }

  /**
   * Cancels each task that was started; kinds never started are still null and skipped.
   */
  @Override
  public void onDestroy() {
    if (personalDataTask != null)
      personalDataTask.cancel(true);
    
    if (resendSmsTask != null)
      resendSmsTask.cancel(true);
    
    if (confirmSmsTask != null)
      confirmSmsTask.cancel(true);
    
    if (changePasswordTask != null)
      changePasswordTask.cancel(true);
    
    if (setPasswordTask != null)
      setPasswordTask.cancel(true);
    
    if (documentsTask != null)
      documentsTask.cancel(true);

    super.onDestroy();
  }

  /**
   * Marks all inputs required and hides their caption view, then shows step -1 and starts loading
   * settings.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    
    contractNumberField.setRequired(true);
    contractNumberField.findViewById(R.id.process_payment_caption_view).setVisibility(View.GONE);
    phoneNumberField.setRequired(true);
    birthDateField.setRequired(true);
    birthDateField.findViewById(R.id.process_payment_caption_view).setVisibility(View.GONE);
    usernameField.setRequired(true);
    usernameField.findViewById(R.id.process_payment_caption_view).setVisibility(View.GONE);
    passwordField.setRequired(true);
    passwordField.findViewById(R.id.process_payment_caption_view).setVisibility(View.GONE);
    passwordConfirmField.setRequired(true);
    passwordConfirmField.findViewById(R.id.process_payment_caption_view).setVisibility(View.GONE);
    
    updateViews();

    loadDocuments();
  }

  @Override
  public String getTitle() {
    return getString(R.string.self_registration_title);
  }

  /**
   * Until this succeeds the step stays -1 with the submit button hidden; on failure it stays there
   * and only an error dialog is shown.
   */
  private void loadDocuments() {
    documentsTask = new CreateDocumentTask(
        MyApplication.getInstance().createRequest(),
        new ActivityHost(getActivity()),
        new OnCompleteListener<List<DocumentSetting>>() {
          @Override
          public void onComplete(TaskResult<List<DocumentSetting>> result) {
            if (result.isSuccess()) {
              applyDocumentSettings(result.getResult());
              // Step 0 is set only after the settings apply, because phoneRegistration decides
              // which number field it shows.
              step = 0;
              updateViews();
            } else {
              BlockingReasonDialogFactory.createWithMessage(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR);
            }
          }
        });
    documentsTask.execute();
  }

  /**
   * Reads server settings by name; unknown names are ignored and a repeated name overwrites the
   * earlier value.
   */
  private void applyDocumentSettings(List<DocumentSetting> documentSettings) {
    String agreeRulesUrl = null;
    String agreeRulesService = null;
    
    for (DocumentSetting setting : documentSettings) {
      switch (setting.getName()) {
        case "PHONE_REGISTRATION":
          phoneRegistration = setting.getBooleanValue();
          break;

        case "AGREE_RULES/ENABLED":
          // Hiding the box also drops the consent rule in step 1, since updateSubmitState accepts
          // a hidden box as consent.
          agreeCheckBox.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
          break;
        
        case "AGREE_RULES/URL":
          agreeRulesUrl = setting.getStringValue();
          break;

        case "AGREE_RULES/TEXT":
          agreeRulesService = setting.getStringValue();
          break;
      }
    }

    // An empty or missing URL or link text falls back to the string resources used in
    // onCreateView.
    if (TextUtils.isEmpty(agreeRulesUrl)) {
      agreeRulesUrl = getString(R.string.self_registration_field_agree_rules_url);
    }

    if (TextUtils.isEmpty(agreeRulesService)) {
      agreeRulesService = getString(R.string.self_registration_field_agree_rules_not_checked);
    }

    agreeLabel.setText(Html.fromHtml(String.format("<a href='%s'>%s</a>", agreeRulesUrl, agreeRulesService)));
  }

  /**
   * Hides every input group first, then shows only those of the current step, so no group from an
   * earlier step stays visible.
   */
  protected void updateViews() {
    submitButton.setVisibility(View.VISIBLE);
    contractNumberLayout.setVisibility(View.GONE);
    phoneNumberLayout.setVisibility(View.GONE);
    birthDateField.setVisibility(View.GONE);
    agreeLayout.setVisibility(View.GONE);
    usernameLayout.setVisibility(View.GONE);
    passwordLayout.setVisibility(View.GONE);
    passwordConfirmField.setVisibility(View.GONE);

    switch (step) {
      case -1:
        submitButton.setVisibility(View.GONE);
        titleView.setText("");
        break;
      case 0:
        if (phoneRegistration) {
          titleView.setText(R.string.self_registration_title_s0_phone);
          phoneNumberLayout.setVisibility(View.VISIBLE);
        } else {
          titleView.setText(R.string.self_registration_title_s0_contract);
          contractNumberLayout.setVisibility(View.VISIBLE);
        }
        submitButton.setText(R.string.form_action_field_next);
        break;
      case 1:
        titleView.setText(R.string.self_registration_title_s1);
        birthDateField.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.self_registration_title);
        break;
      case 2:
        titleView.setText(R.string.self_registration_title_s2);
        usernameLayout.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.form_action_field_next);
        break;
      case 3:
        titleView.setText(R.string.self_registration_title_s3);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordConfirmField.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.form_action_confirm);
        break;
    }

    // Refreshes the button for the new step, since inputs just shown may already hold text.
    updateSubmitState();
  }

  /**
   * Enables submit only when the current step's inputs pass; steps without a case, such as -1,
   * leave it disabled.
   */
  private void updateSubmitState() {
    boolean enabled = false;
    switch (step){
      case 0:
        if (phoneRegistration) {
          // Needs text and a valid mask; the +7 (9 prefix is checked later, on submit.
          enabled = !phoneNumberField.getValue().isEmpty() && phoneNumberField.isValid();
          phoneNumberField.hideError();
        } else {
          enabled = !contractNumberField.getValue().isEmpty() && contractNumberField.isValid();
          contractNumberField.hideError();
        }
        break;

      case 1:
        // Example: a valid date with the consent box visible but unchecked leaves submit disabled.
        enabled = !birthDateField.getValue().isEmpty() 
            && birthDateField.isValid()
            && (
                agreeCheckBox.getVisibility() == View.GONE
                || agreeCheckBox.isChecked()
            );
        birthDateField.hideError();
        break;
      case 2:
        // Reads the error state before isUsernameValid runs, then restores it, so an error already
        // shown stays and none is added while typing.
        boolean errorVisible = usernameField.isErrorVisible();
        enabled = isUsernameValid();
        if (errorVisible) {
          usernameField.showError();
        } else {
          usernameField.hideError();
        }
        break;
      case 3:
        // Needs both fields valid and equal; the character rules are checked in validatePassword
        // and the server policy in checkPasswordPolicy.
        enabled = passwordField.isValid() 
            && passwordConfirmField.isValid()
            && passwordField.getValue().equals(passwordConfirmField.getValue());
        passwordField.hideError();
        passwordConfirmField.hideError();
        break;
    }

    submitButton.setEnabled(enabled);
  }

  private class ButtonStateWatcher implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable s) {
      updateSubmitState();
    }
  }

  private void onAgreeChecked(CompoundButton buttonView, boolean isChecked) {
    updateSubmitState();
  }

  /**
   * At step 0 it asks the navigator to close the fragment; in every case it then lowers step by
   * one and redraws.
   */
  private void onBackClicked(View v) {
    if (step == 0) {
      FragmentNavigator.close(this);
    }

    step--;
    updateViews();
  }

  private void onHelpClicked(View v) {
    if (getActivity() != null) {
      ((RootActivity)getActivity()).showSupportScreen();
    }
  }

  private void onSubmitClicked(View v) {
    onSubmitStep();
  }

  /**
   * Steps 0 and 2 only move forward here; step 1 sends data, and step 3 checks and submits the
   * password.
   */
  private void onSubmitStep() {
    switch (step) {
      case 0: 
        // Example: +7 (912) 345 67 89 passes, while +7 (812) 345 67 89 shows an error and stays on
        // step 0.
        if (phoneRegistration
            && !phoneNumberField.getValue().startsWith("+7 (9")) {
          showError(getString(R.string.self_registration_field_phone_number_error));
        } else {
          step = 1;
          updateViews();
        }
        break;
      case 1:
        // Form data is collected before the task starts, because the task sends the registration
        // object as it is at that moment.
        collectFormData();
        requestPersonalData();
        break;
      case 2:
        // The username is not sent here; submitRegistration reads it from the field at the end.
        step = 3;
        updateViews();
        break;
      case 3:
        validatePasswordForm();
        break;
    }
  }

  /**
   * Acts only while the password inputs are shown; with no password model yet, the first press
   * only fetches it and the user must press again to submit.
   */
  private void validatePasswordForm() {
    if (passwordLayout.getVisibility() == View.VISIBLE) {
      if (!passwordField.getValue().equals(passwordConfirmField.getValue())) {
        showError(getString(R.string.repeat_password_error));
      } else if (changePasswordModel == null) {
        requestChangePassword();
      } else if (checkPasswordPolicy()) {
        submitRegistration();
      }
    }
  }

  /**
   * Hashes 128 random bytes with MD5 and returns them as hex via HexUtils; returns null if MD5 is
   * unavailable.
   */
  private String generateSalt() {
    byte[] seed = new byte[128];
    new SecureRandom().nextBytes(seed);
    try {
      MessageDigest messageDigestMD5 = MessageDigest.getInstance("MD5");
      byte[] hash = messageDigestMD5.digest(seed);
      return HexUtils.toHex(hash);
    } catch (NoSuchAlgorithmException e) {
      Logger2.e("Error: %s", e.getMessage());
    }
    return null;
  }

  /**
   * Gathers every failed rule into one message, one line each, and shows it in a single dialog;
   * the returned flag is not read by the listener that calls it.
   */
  private boolean validatePassword() {
    String error = "";
    boolean isValid = true;
    if (TextPatterns.containsCyrillic(passwordField.getValue())) {
      error += "Пароль не должен содержать кириллические символы.";
      isValid = false;
    }
    if (!TextPatterns.containsUppercase(passwordField.getValue())) {
      error += (error.length() == 0) ? "" : "\n";
      error += "Пароль должен содержать латинские заглавные символы";
      isValid = false;
    }
    if (!TextPatterns.containsLowercase(passwordField.getValue())) {
      error += (error.length() == 0) ? "" : "\n";
      error += "Пароль должен содержать латинские строчные символы";
      isValid = false;
    }
    if (!TextPatterns.containsDigit(passwordField.getValue())) {
      error += (error.length() == 0) ? "" : "\n";
      error += "Пароль должен содержать цифры";
      isValid = false;
    }
    // Example: password abc with confirm abd fails the uppercase, digit and match rules, giving
    // three lines.
    if (!passwordField.getValue().equals(passwordConfirmField.getValue())) {
      error += (error.length() == 0) ? "" : "\n";
      error += "Введенные значения в полях \"Пароль\" и \"Подтверждение пароля\" не совпадают.";
      isValid = false;
    }
    if (!isValid) {
      showError(error);
    }
    return isValid;
  }

  /**
   * Example: User1 passes (five characters, upper, lower, digit, no space), while user1 fails for
   * lack of an uppercase letter.
   */
  private boolean isUsernameValid() {
    String value = usernameField.getValue();
    boolean result = usernameField.isValid()
        && (value.length() >= 5)
        && !TextPatterns.containsCyrillic(value)
        && TextPatterns.containsUppercase(value)
        && TextPatterns.containsLowercase(value)
        && TextPatterns.containsDigit(value)
        && TextPatterns.containsDigit(value)
        && !value.contains(" ");
    return result;
  }

  /**
   * Checks the server policy from changePasswordModel against the username and both password
   * fields, and marks the failing fields.
   */
  private boolean checkPasswordPolicy() {
    PasswordValidator.ValidationResult res = PasswordValidator.validateAll(
        changePasswordModel, 
        usernameField.getValue(),
        passwordField.getValue(), 
        passwordConfirmField.getValue());

    if (!res.isValid()) {
      // show error
      PasswordValidator.showErrors(
          getContext(),
          res,
          usernameField, // user name field
          null,
          passwordField, // new password field
          passwordConfirmField); // confirm password field
    }

    return res.isValid();
  }

  /**
   * Cancels a running fetch first so only one result can arrive; called after the SMS check
   * succeeds and again from validatePasswordForm.
   */
  protected void requestChangePassword() {
    if (changePasswordTask != null)
      changePasswordTask.cancel(true);

    changePasswordTask = new ChangePasswordFetchTask(
        application.createRequest(),
        new ActivityHost(getActivity()),
        result -> onChangePasswordFetched(result));

    changePasswordTask.execute(registration);
  }

  /**
   * Only stores the model; the user must press submit again to use it.
   */
  private void onChangePasswordFetched(TaskResult<ChangePasswordModel> result) {
    if (result.isSuccess()) {
      changePasswordModel = result.getResult();
    } else {
      BlockingReasonDialogFactory.createWithMessage(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR);
    }
  }

  /**
   * Each press flips the flag and sets the icon and input type of both password fields together.
   */
  private void togglePasswordVisibility(View v) {
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      showPasswordButton.setImageResource(R.drawable.no_vision);
      passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
      passwordConfirmField.setInputType(InputType.TYPE_CLASS_TEXT);
    } else {
      showPasswordButton.setImageResource(R.drawable.vision);
      passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
      passwordConfirmField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }
  }

  /**
   * Cancels any earlier request so only the latest result reaches onRegistrationResult.
   */
  protected void requestPersonalData() {
    
    if (personalDataTask != null)
      personalDataTask.cancel(true);
    
    personalDataTask = new PersonalDataTask(
        application.createRequest(),
        new ActivityHost(getActivity()),
        this::onRegistrationResult);

    personalDataTask.execute(registration);
  }

  /**
   * Moves to step 2 and starts the password model fetch only if the reply holds a registration
   * without an error message; otherwise shows the error and stays put. A null result is ignored.
   */
  protected void onRegistrationFetched(TaskResult<SelfRegistration> result) {
    if (result != null) {
      String errMsg = null;
      if (result.isSuccess()) {
        if (result.getResult() == null || result.getResult().getErrorMessage() != null) {
          errMsg = (result.getResult() == null) ? getString(R.string.self_registration_server_error) : result.getResult().getErrorMessage();
        } else {
          registration = result.getResult();
          step = 2;
          updateViews();
          requestChangePassword();
          return;
        }
      } else {
        errMsg = result.getMessage();
      }
      BlockingReasonDialogFactory.createWithMessage(errMsg).show(getFragmentManager(), DialogTags.ERROR);
    }
  }

  protected void requestSmsCheck() {
    if (confirmSmsTask != null)
      confirmSmsTask.cancel(true);
    
    confirmSmsTask = new ConfirmSmsTask(
        application.createRequest(),
        new ActivityHost(getActivity()),
        this::onRegistrationFetched);

    confirmSmsTask.execute(registration);
  }

  protected Fragment getSelf() {
    return this;
  }

  /**
   * Copies the current step's inputs into registration; in step 1 both number fields are cleared
   * first so only the chosen one is sent.
   */
  protected void collectFormData() {
    switch (step) {
      case 1:
        registration.setContractNumber(null);
        registration.setPhone(null);
        if (phoneRegistration) {
          if (phoneNumberField.isValid()) {
            // Example: +7 (912) 345 67 89 becomes 79123456789.
            registration.setPhoneNumber(phoneNumberField.getValue()
                .replace(" ", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", ""));
          }
        } else {
          if (contractNumberField.isValid()) {
            String value = contractNumberField.getValue();
            // Relies on a slash with at least two characters before it; example: ABC-12/3456 with
            // two blank fillers becomes 12 plus 3456, that is 123456.
            int indexOfSlash = value.indexOf("/");
            String result = value.substring(indexOfSlash - 2, indexOfSlash) 
                + value.substring(indexOfSlash + 1).replaceAll(maskPlaceholder+"", "");
            registration.setContractNumber(result);
          }
        }
        
        // An invalid date leaves the earlier birth date in registration; a parse error is only
        // logged.
        if (birthDateField.isValid()) {
          try {
            String date = birthDateField.getValue();
            registration.setBirthDate(isoDateFormat.format(birthDateParser.parse(date)));
          } catch (ParseException e) {
            Logger2.e("Error: %s", e.getMessage());
          }
        }
        break;
      case 2:
        if (isUsernameValid() && usernameLayout.getVisibility() == View.VISIBLE) {
          registration.setUseralias(usernameField.getValue());
        }
        break;
      case 3:
        // Hashes with a fresh salt and the fixed algorithm from getHashAlgorithm;
        // submitRegistration instead uses the server's algorithm and salt.
        if (passwordField.isValid() && passwordLayout.getVisibility() == View.VISIBLE) {
          registration.setHashAlg(getHashAlgorithm());
          String salt = generateSalt();
          registration.setSalt(salt);
          try {
            String passBC = PasswordHasherFactory.forAlgorithm(getHashAlgorithm()).computeEncoded(passwordField.getValue(), salt);
            registration.setPasswd(passBC);
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
        }
        break;
    }
  }

  /**
   * Expects changePasswordModel to be loaded, as validatePasswordForm ensures before calling; the
   * password is hashed with the server's algorithm and salt.
   */
  protected void submitRegistration() {
    setPasswordTask = new SetPasswordTask(
        application.createRequest(),
        new ActivityHost(getActivity()),
        this::onPasswordSet);
    
    // The username is always taken from the field here, whether or not collectFormData stored it.
    registration.setUseralias(usernameField.getValue());
    if (passwordLayout.getVisibility() == View.VISIBLE) {
      registration.setHashAlg(changePasswordModel.getHashPasswordAlg());
      registration.setSalt(changePasswordModel.getSaltPassword());
      try {
        String passBC = PasswordHasherFactory.forAlgorithm(changePasswordModel.getHashPasswordAlg()).computeEncoded(passwordField.getValue(), changePasswordModel.getSaltPassword());
        registration.setPasswd(passBC);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    setPasswordTask.execute(registration);
  }

  /**
   * On success it clears the stored PIN flag for the current login and hands the alias and
   * password to the target fragment; this fragment is not closed here.
   */
  protected void onPasswordSet(TaskResult<SelfRegistration> result) {
    String errMsg = null;
    if (result.isSuccess()) {
      if (result.getResult() != null && result.getResult().getErrorMessage() != null) {
        errMsg = (result.getResult() == null) ? getString(R.string.self_registration_server_error) : result.getResult().getErrorMessage();
      } else {
        SettingsStore2 settings = application.getPreferences();
        // The key joins a fixed prefix with the stored login, so only that login's entry is
        // cleared.
        settings.putString("USE_PIN_REGISTRATION_USER" + settings.getLogin(), null);
        if (getTargetFragment() != null && getTargetFragment() instanceof SelfRegistrationListener) {
          ((SelfRegistrationListener) getTargetFragment()).onSelfRegistered(registration.getUseralias(), passwordConfirmField.getValue());
        }
        return;
      }
    } else {
      errMsg = result.getMessage();
    }
    BlockingReasonDialogFactory.createWithMessage(errMsg).show(getFragmentManager(), DialogTags.ERROR);
  }

  /**
   * Shows the message with no target fragment, so closing it does not reset the step.
   */
  protected void showError(String errorMessage) {
    DialogFragment blockingReasonDialog = BlockingReasonDialogFactory.createWithMessage(errorMessage);
    blockingReasonDialog.show(getFragmentManager(), DialogTags.ERROR);
  }

  /**
   * Targets this fragment with request code 0, which onDialogConfirmed handles by returning to
   * step 0; errorType is not used.
   */
  protected void showErrorDialog(String errorMessage, int errorType) {
    DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(errorMessage);
    dialog.setTargetFragment(this, 0);
    dialog.show(getFragmentManager(), DialogTags.ERROR);
  }

  /**
   * Uses the phone from the server's reply, as registration was just replaced; the request code
   * routes the dialog's callbacks back here.
   */
  protected void showSmsCodeDialog() {
    DialogFragment dialog = ResendConfirmationDialog.newInstanceWithoutAttempts(
        getString(
            R.string.self_registration_sms_sent, 
            PhoneFormatter.format(registration.getPhone())), 
        "");
    dialog.setTargetFragment(getSelf(), REQUEST_RESEND_CODE);
    dialog.show(getFragmentManager(), "");
  }

  /**
   * Algorithm used only by collectFormData at step 3.
   */
  protected String getHashAlgorithm() {
    return "ldap-sha";
  }

  /**
   * Stores the typed SMS code in registration and sends it for checking.
   */
  @Override
  public void onInputConfirmed(final int requestCode, final String code) {
    switch (requestCode) {
      case REQUEST_RESEND_CODE:
        registration.setAuthCode(code);
        requestSmsCheck();
        break;
    }
  }

  /**
   * Cancelling the SMS dialog leaves the registration flow entirely.
   */
  @Override
  public void onCancelled(int requestCode) {
    FragmentNavigator.close(this);
  }

  /**
   * Only request code 0 is handled, resetting the form to step 0.
   */
  @Override
  public void onDialogConfirmed(int requestCode) {
    switch (requestCode) {
      case DIALOG_RESULT_CLOSED:
        step = 0;
        updateViews();
        break;
    }
  }

  @Override
  public void onDialogClosed() {
    if (getFragmentManager() != null) {
      getFragmentManager().popBackStack();
    }
  }

  /**
   * Asks for a new code; the reply goes through onRegistrationResult, which opens the code dialog
   * again on success.
   */
  @Override
  public void onResendRequested(int requestCode) {
    switch (requestCode) {
      case REQUEST_RESEND_CODE:
        if (resendSmsTask != null)
          resendSmsTask.cancel(true);
        
        resendSmsTask = new ResendSmsTask(
            application.createRequest(),
            new ActivityHost(getActivity()),
            this::onRegistrationResult);

        resendSmsTask.execute(registration);
        break;
    }
  }
  
  /**
   * Handles replies of the personal data and resend tasks: a clean reply replaces registration and
   * opens the SMS dialog, and an error picks a message by code.
   */
  protected void onRegistrationResult(TaskResult<SelfRegistration> result) {
    String errMsg = null;
    if (result.isSuccess()) {
      if (result.getResult() == null || result.getResult().getErrorMessage() != null) {
        errMsg = (result.getResult() == null) ? getString(R.string.self_registration_server_error) : result.getResult().getErrorMessage();
      } else {
        registration = result.getResult();
        showSmsCodeDialog();
        return;
      }
    } else {
      // Codes 1009 and 3000 show the server text, and a success with an error message too, in a
      // dialog that returns to step 0 when confirmed.
      int status = result.getErrorCode();
      switch (status) {
        // Only one exact server text is swapped for a fixed message and sent to the resetting
        // dialog; any other 1007 text is shown as is and keeps the step.
        case 1007:
          if (!"1007: Внутренняя системная ошибка при вызове веб сервиса. Не удалось получить информацию о клиенте вызовом ХП ISMPL2_REGISTRATION. Код ошибки: 1".equals(result.getMessage())) {
            showError(result.getMessage());
            return;
          }
          errMsg = "Указанные данные не найдены. Попробуйте еще раз или свяжитесь с Банком по телефону.";
          break;
        case 1009:
          errMsg = result.getMessage();
          break;
        // Shows a fixed message and keeps the step, as do all unlisted codes with the server text.
        case 1017:
          showError("Введен неверный код картинки");
          return;
        case 3000:
          errMsg = result.getMessage();
          break;
        default:
          showError(result.getMessage());
          return;
      }
    }
    showErrorDialog(errMsg, 0);
  }

}
