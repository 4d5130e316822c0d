/*
 * Screen that submits a default-bank document through three background requests run in order.
 * Opening the view loads products and document settings, which decide whether an account picker is
 * shown. Pressing the button identifies the client, and a successful answer opens a code-entry
 * dialog. The entered code, the stored client info and the picked account id are then sent, and
 * the response code selects either the completed state or an error dialog. All three tasks share
 * one lazily created progress view, and each task is cancelled before it is replaced and when the
 * fragment is destroyed.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.components.form.CustomTitleFormAccountControl;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.SbpSetDefaultBankCreateModel;
import com.renteto.isimplemobile.model.SbpSetDefaultBankIdDocument;
import com.renteto.isimplemobile.model.transferbyphone.SbpClientInfo;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

import java.util.List;
import java.util.Objects;

public class SetSbpDefaultBankFragment extends BaseFragment
	implements DialogListener, ConfirmationDialogFragment.ConfirmListener,
	BlockingReasonDialogFactory.ErrorDialogListener {
	/**
	 * Hidden until a SELECT_DEFAULT_SBP_ACCOUNT setting turns it on; its visibility also decides
	 * whether an account id is sent.
	 */
	private CustomTitleFormAccountControl accountControl;
	private View stubView;
	private TextView inviteText;
	private Button setButton;
	/**
	 * Set only by a successful client info request; submitSetDefault reads it, so code entry must
	 * follow that request.
	 */
	private SbpClientInfo clientInfo;
	private DefaultBankProductsTask productsTask;
	private SbpClientInfoTask clientInfoTask;
	private SetSbpDefaultBankTask setDefaultTask;
	private Typeface typeface;

	private ProgressView progressDialog;

	public static Fragment newInstance() {
		return new SetSbpDefaultBankFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set_sbp_default_bank, container, false);

		// Throws NullPointerException when not attached, and the host activity must implement
		// TypefaceProvider or the cast fails.
		typeface = ((TypefaceProvider) Objects.requireNonNull(getActivity())).getTypeface();

		accountControl = view.findViewById(R.id.fragment_set_sbp_default_bank_corr_acc_view);
		accountControl.setVisibility(View.GONE);
		accountControl.setTypeFace(typeface);

		stubView = view.findViewById(R.id.fragment_set_sbp_default_bank_stub_view);

		inviteText = view.findViewById(R.id.fragment_set_sbp_default_bank_text_view);
		// Fills the invite template with the stored user phone prefixed by a plus sign.
		inviteText.setText(String.format(
			getString(R.string.fragment_set_sbp_invite_text),
			"+" + MyApplication.getInstance().getPreferences().getString("PrefsUserPhone")
		));

		setButton = view.findViewById(R.id.fragment_set_sbp_default_bank_set_button);
		setButton.setOnClickListener(this::onSetButtonClicked);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Products load only once the view exists, because the result handler writes into
		// accountControl.
		loadProducts();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels whichever of the three requests were started; a null field means that request
		// never ran.
		if (productsTask != null) {
			productsTask.cancel(true);
		}

		if (clientInfoTask != null) {
			clientInfoTask.cancel(true);
		}

		if (setDefaultTask != null) {
			setDefaultTask.cancel(true);
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.settings_set_sbp_default_bank);
	}

	@Override
	public boolean allowsBackNavigation() {
		return true;
	}

	@Override
	public void finishScreen() {
		closeHost();
	}

	private void onSetButtonClicked(View v) {
		loadClientInfo();
	}

	private void closeHost() {
		// The host must implement RootNavigation; when detached nothing happens.
		if (getActivity() != null) {
			((RootNavigation) getActivity()).navigateBack();
		}
	}

	private void loadProducts() {
		// A repeat call cancels the earlier request before starting a new one, the same rule the
		// other two loaders follow.
		if (productsTask != null) {
			productsTask.cancel(true);
		}

		productsTask = new DefaultBankProductsTask(
			MyApplication.getInstance().createRequest(),
			getProgressDialog(),
			this::handleProductsResult
		);
		productsTask.execute();
	}

	private void loadClientInfo() {
		if (clientInfoTask != null) {
			clientInfoTask.cancel(true);
		}

		clientInfoTask = new SbpClientInfoTask(
			MyApplication.getInstance().createRequest(),
			getProgressDialog(),
			this::handleClientInfoResult
		);
		clientInfoTask.execute();
	}

	private void submitSetDefault(String code) {
		if (setDefaultTask != null) {
			setDefaultTask.cancel(true);
		}

		setDefaultTask = new SetSbpDefaultBankTask(
			MyApplication.getInstance().createRequest(),
			getProgressDialog(),
			this::handleSetDefaultResult
		);
		// Account id is null while the picker is hidden; otherwise its value must parse as a long
		// or parseLong throws NumberFormatException.
		setDefaultTask.execute(new SbpSetDefaultBankCreateModel(
			clientInfo.getFpMessageId(),
			clientInfo.getControlValue(),
			code,
			accountControl.getVisibility() == View.GONE ? null : Long.parseLong(accountControl.getValue()),
			true
		));
	}

	private void handleProductsResult(TaskResult<TransferProducts> result) {
		if (result.isSuccess()) {
			applyDocumentSettings(result.getResult().getDocSettings());
			// A missing or empty product list leaves the picker without an adapter.
			if (result.getResult().getAccIdProducts() != null && result.getResult().getAccIdProducts().getAll().size() != 0) {
				PayProductSpinnerAdapter adapter = ((RootActivity) getActivity()).getNavigationHelper().createAdapter(result.getResult().getAccIdProducts());
				adapter.setTypeface(typeface);
				accountControl.setAdapter(adapter);
				// With exactly one account the picker is locked, with no arrow and disabled, since
				// there is nothing to choose.
				if (result.getResult().getAccIdProducts().getAll().size() == 1) {
					accountControl.setArrowVisible(false);
					accountControl.setEnabled(false);
				}
			}
		} else {
			// Request code 0 means closing this error needs no follow-up in onDialogConfirmed.
			showErrorDialog(result.getMessage(), 0);
		}
	}

	private void handleClientInfoResult(TaskResult<SbpClientInfo> result) {
		// Needs both a successful call and error code 0; every other case shows the same generic
		// message.
		if (result.isSuccess() && result.getErrorCode() == 0) {
			clientInfo = result.getResult();
			showConfirmationDialog();
		} else {
			showErrorDialog(getString(R.string.settings_set_sbp_error_message), 0);
		}
	}

	private void handleSetDefaultResult(TaskResult<SbpSetDefaultBankIdDocument> result) {
		String error;
		if (result.isSuccess()) {
			if (result.getResult() != null) {
				// A response without a code is ignored
				if (result.getResult().getSbpRespCode() == null) {
					return;
				}
				// I00000 completes, 3011 shows the server's own detail, I05019 a limit message,
				// and anything else a generic one. I05020 uses request code 1, the value for which
				// onDialogConfirmed reopens the code dialog.
				switch (result.getResult().getSbpRespCode()) {
					case "I00000":
						showCompleted();
						return;
					case "3011":
						error = result.getResult().getSbpRespDetail();
						break;
					case "I05019":
						error = getString(R.string.fragment_set_sbp_confirmation_limit_exceeded_error);
						break;
					case "I05020":
						showErrorDialog(getString(R.string.fragment_set_sbp_confirmation_wrong_code_error), 1);
						return;
					default:
						error = getString(R.string.fragment_set_sbp_confirmation_other_error);
						break;
				}
			} else {
				// A successful call with no body counts as an unknown error.
				error = getString(R.string.fragment_set_sbp_confirmation_other_error);
			}
		} else {
			error = result.getMessage();
		}
		showErrorDialog(error, 0);
	}

	public void showCompleted() {
		// Stub hidden, picker frozen, text replaced and button removed, so the document cannot be
		// sent again from this screen.
		stubView.setVisibility(View.GONE);
		accountControl.setEnabled(false);
		accountControl.setArrowVisible(false);
		inviteText.setText(R.string.fragment_set_sbp_complete_text);
		setButton.setVisibility(View.GONE);
	}

	public void applyDocumentSettings(List<DocumentSetting> settings) {
		// Only SELECT_DEFAULT_SBP_ACCOUNT is acted on; unnamed or other settings are skipped, and
		// a later duplicate overrides an earlier one.
		for (DocumentSetting setting : settings) {
			if (setting.getName() == null) {
				continue;
			}

			switch (setting.getName()) {
				case "SELECT_DEFAULT_SBP_ACCOUNT":
					boolean isVisible = setting.getBooleanValue();
					accountControl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
					break;
			}
		}
	}

	public void showErrorDialog(String message, int requestCode) {
		DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(message);
		// The user must press the dialog's button to close it; the target fragment and request
		// code tie it back to this screen.
		dialog.setCancelable(false);
		dialog.setTargetFragment(this, requestCode);
		dialog.show(getFragmentManager(), DialogTags.ERROR);
	}

	public void showConfirmationDialog() {
		DialogFragment dialog = SbpConfirmationDialog.newInstance(
			getString(R.string.fragment_set_sbp_confirmation_text),
			6
		);
		// Request code 0 routes the entered code to submitSetDefault in onCodeEntered.
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "");
	}

	public ProgressView getProgressDialog() {
		// Created on first use and reused by all three tasks; getActivity() is read only at that
		// first call.
		if (progressDialog == null) {
			progressDialog = new ActivityHost(getActivity(), false);
		}
		return progressDialog;
	}

	@Override
	public void onDialogConfirmed(int result) {
		// Only 1, the wrong-code retry, reopens the code dialog; other values do nothing.
		switch (result) {
			case 1:
				showConfirmationDialog();
				break;
		}
	}

	@Override
	public void onCodeEntered(int requestCode, String code) {
		// Codes entered under request code 0 are submitted; other request codes are ignored.
		switch (requestCode) {
			case 0:
				submitSetDefault(code);
				break;
		}
	}

	/**
	 * Loads the accounts and document settings of the default-bank document.
	 */
	static class DefaultBankProductsTask extends AsyncLoadTask<Void, Void, TransferProducts> {
		DefaultBankProductsTask(BankApi api, ProgressView view, OnCompleteListener<TransferProducts> listener) {
			super(api, view, listener);
		}

		@Override
		protected TaskResult<TransferProducts> loadInBackground(Void... params) {
			// The API response is wrapped in a TaskResult for the completion listener.
			return new TaskResult<>(bankApi.getSetDefaultBankProducts());
		}
	}

	/**
	 * Identifies the client in the SBP, which sends the confirmation code.
	 */
	static class SbpClientInfoTask extends AsyncLoadTask<Void, Void, SbpClientInfo> {
		SbpClientInfoTask(BankApi api, ProgressView view, OnCompleteListener<SbpClientInfo> listener) {
			super(api, view, listener);
		}

		@Override
		protected TaskResult<SbpClientInfo> loadInBackground(Void... params) {
			return new TaskResult<>(bankApi.identifySbpClient());
		}
	}

	/**
	 * Sends the default-bank document with the confirmation code.
	 */
	static class SetSbpDefaultBankTask extends AsyncLoadTask<SbpSetDefaultBankCreateModel, Void, SbpSetDefaultBankIdDocument> {
		SetSbpDefaultBankTask(BankApi api, ProgressView view, OnCompleteListener<SbpSetDefaultBankIdDocument> listener) {
			super(api, view, listener);
		}

		@Override
		protected TaskResult<SbpSetDefaultBankIdDocument> loadInBackground(SbpSetDefaultBankCreateModel... params) {
			// Only the first model is used; submitSetDefault always passes exactly one.
			return new TaskResult<>(bankApi.createSetDefaultBank(params[0]));
		}
	}
}
