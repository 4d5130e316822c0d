package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * The title and labels are kept in the fragment arguments, so a fragment the system recreates
 * reads them back in onCreate.
 */
public class ErrorDialogFragment extends DialogFragment
{
	private ErrorDialogListener listener;
	
	private String title;
	private String positiveLabel;
	private String negativeLabel;
	
	public static ErrorDialogFragment newInstance
		(String title, String positiveLabel, String negativeLabel)
	{
		ErrorDialogFragment fragment = new ErrorDialogFragment();
		fragment.initArgs(title, positiveLabel, negativeLabel);
		return fragment;
	}
	
	/**
	 * The target is notified with its request code only when a listener is set; the dialog closes
	 * either way.
	 */
	private void onPositiveClicked(DialogInterface dialog, int which)
	{
		if (listener != null)
			listener.onDialogPositive(getTargetRequestCode());
		
		dismiss();
	}
	
	private void onNegativeClicked(DialogInterface dialog, int which)
	{
		if (listener != null)
			listener.onDialogNegative(getTargetRequestCode());
		
		dismiss();
	}
	
	private void initArgs(String title, String positiveLabel, String negativeLabel)
	{
		Bundle args = new Bundle();
		args.putString("EXTRA_TITLE", title);
		args.putString("EXTRA_POSITIVE_LABEL", positiveLabel);
		args.putString("EXTRA_NEGATIVE_LABEL", negativeLabel);
		setArguments(args);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Ошибка").setMessage(title)
				.setIcon(R.drawable.dialog_icon_error)
				.setPositiveButton(positiveLabel, (dialog, which) -> onPositiveClicked(dialog, which))
				.setNegativeButton(negativeLabel, (dialog, which) -> onNegativeClicked(dialog, which));
		return builder.create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.title = getArguments().getString("EXTRA_TITLE");
		this.positiveLabel = getArguments().getString("EXTRA_POSITIVE_LABEL");
		this.negativeLabel = getArguments().getString("EXTRA_NEGATIVE_LABEL");
		
		// Clicks reach a listener only when the target fragment implements ErrorDialogListener.
		// Otherwise they only close the dialog.
		if (getTargetFragment() != null && getTargetFragment() instanceof ErrorDialogListener) {
			this.listener = (ErrorDialogListener) getTargetFragment();
		}
	}
	
	public interface ErrorDialogListener
	{
		void onDialogPositive(int requestCode);
		
		void onDialogNegative(int requestCode);
	}
}
