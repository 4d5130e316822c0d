/*
 * Non-cancelable dialog that pages through an array of messages one at a time. The array comes
 * from the arguments under EXTRA_MESSAGES. index is the shared cursor: the previous and next
 * handlers move it, and showCurrentMessage renders it. Rendering sets the title and icon from the
 * message type, hides previous on the first message and relabels next on the last.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.processpayment.Message;
import com.renteto.isimplemobile.model.processpayment.MessageType;

public class PaymentErrorDialog extends BaseDialogFragment {
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button nextButton;
    private Button previousButton;
    /**
     * Cursor into messages. It starts at 0, and both click handlers keep it within 0 to length -
     * 1.
     */
    private int index;
    private Message[] messages;

    public static androidx.fragment.app.DialogFragment newInstance(Message[] errors) {
        PaymentErrorDialog frag = new PaymentErrorDialog();
        Bundle args = new Bundle();

        args.putSerializable("EXTRA_MESSAGES", errors);

        frag.setArguments(args);
        return frag;
    }


    private void showCurrentMessage() {
        // Needs at least one message. With an empty array this read throws
        // ArrayIndexOutOfBoundsException, and onCreateView calls this method at once.
        Message message = messages[index];

        // A type other than INFO, ERROR or WARNING leaves the earlier title and icon in place, or
        // the layout's defaults on first show.
        if (message.getType() == MessageType.INFO) {
            titleView.setText("Уведомление");
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.dialog_icon_notify));

        } else if (message.getType() == MessageType.ERROR) {
            titleView.setText("Ошибка");
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.dialog_icon_error));
        } else if (message.getType() == MessageType.WARNING) {
            titleView.setText("Предупреждение");
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.dialog_icon_warning));
        }

        messageView.setText(message.getMessage());

        // With a single message, previous is hidden and next already reads as close.
        previousButton.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        // On the last message the button reads as close, matching its click handler, which
        // dismisses the dialog there.
        nextButton.setText(index == messages.length - 1 ? "Закрыть" : "Вперед");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss the dialog, so the user must step to the
        // last message and press close.
        setCancelable(false);

        if (getArguments() != null) {
            messages = (Message[]) getArguments().getSerializable("EXTRA_MESSAGES");
        } else {
            messages = new Message[0];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.dialog_process_payment_error, null);

        iconView = view.findViewById(R.id.dialog_icon);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_message);

        previousButton = view.findViewById(R.id.dialog_payment_error_previous);
        nextButton = view.findViewById(R.id.dialog_payment_error_next);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps index at 0 or above even if the handler runs while on the first message.
                if (index > 0) {
                    index -= 1;
                    showCurrentMessage();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances up to the last index. A tap on the last message dismisses the dialog instead.
                if (index < messages.length - 1) {
                    index += 1;
                    showCurrentMessage();
                } else {
                    dismiss();
                }
            }
        });

        // Renders the message at index 0 before the view is returned.
        showCurrentMessage();
        return view;
    }
}
