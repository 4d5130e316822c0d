/*
 * Shows the user the OTP tokens passed in, lets them pick one and enter a code, then reports the
 * token id and code to the target fragment. newInstance packs the tokens and two messages into the
 * arguments. onCreate unpacks them and takes the target fragment as the listener if it implements
 * OtpConfirmationListener. onCreateView wires the spinner, code field and next button. submit runs
 * from the Done key or the button and reports only when a listener exists and the code is
 * non-empty, passing along the target request code. When there are no tokens, only a message is
 * shown and the inputs are hidden.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Фрагмент получения подтверждение транзакции с помощью
 * любого доступного OTP токена.
 */
public class OtpConfirmationFragment extends Fragment {

    //region Параметры фрагмента
    private static final String EXTRA_TOKENS = "EXTRA_TOKENS";
    private static final String EXTRA_TOKEN_MESSAGE = "EXTRA_TOKEN_MESSAGE";
    private static final String EXTRA_CODE_MESSAGE = "EXTRA_CODE_MESSAGE";
    //endregion

    private Spinner tokenSpinner;
    private EditText codeField;
    private TextView messageView;
    private View nextButton;

    /**
     * Filled from the arguments in onCreate; the spinner adapter in onCreateView is built on this
     * same list.
     */
    private ArrayList<ConfirmationInfo.Token> tokens = new ArrayList<>();
    private String tokenMessage;
    private String codeMessage;

    private OtpConfirmationListener listener;

    /**
     * Создать экземпляр фрагмента получения подтверждение с
     * помощью одного из доступных OTP токенов.
     *
     * @param tokens Список доступных токенов
     * @param tokenMessage Сообщение для выбор токенов
     * @param codeMessage Сообщение для ввода кода
     *
     * @return Фрагмент получения подтверждения
     */
    public static Fragment newInstance(List<ConfirmationInfo.Token> tokens,
            String tokenMessage, String codeMessage) {
        Fragment fragment = new OtpConfirmationFragment();

        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList so putSerializable receives a Serializable
        // container whatever List type the caller passed.
        bundle.putSerializable(EXTRA_TOKENS, new ArrayList<>(tokens));
        bundle.putString(EXTRA_TOKEN_MESSAGE, tokenMessage);
        bundle.putString(EXTRA_CODE_MESSAGE, codeMessage);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Провалидировать введенные данные
     * <p>
     * Если валидация прошла неуспешно, то выведем всплывающее сообщение с ошибкой и возвращаем false
     * </p>
     *
     * @return Результат выполнения валидации
     */
    private boolean isValid() {
        // Only emptiness is checked; any non-empty text passes.
        if (TextUtils.isEmpty(codeField.getText())) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Метод высчитывания данных подтверждения и
     * установки результата целевому фрагменту.
     */
    public void submit() {
        // The cast relies on the spinner's adapter, set in onCreateView, being built from
        // ConfirmationInfo.Token items.
        ConfirmationInfo.Token token = (ConfirmationInfo.Token) tokenSpinner.getSelectedItem();

        // isValid runs only after the listener check, so without a listener nothing happens and no
        // error toast is shown.
        if (listener != null && isValid()) {
            listener.onOtpConfirmationResult(new OtpConfirmationData(token.getId(), codeField.getText().toString()),
                    getTargetRequestCode());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listener stays null when there is no target fragment or it does not implement the
        // interface, which makes submit do nothing.
        if(getTargetFragment() != null && getTargetFragment() instanceof OtpConfirmationListener) {
            listener = (OtpConfirmationListener)getTargetFragment();
        }

        tokenMessage = getArguments().getString(EXTRA_TOKEN_MESSAGE);
        codeMessage = getArguments().getString(EXTRA_CODE_MESSAGE);
        // Relies on the arguments that newInstance set; calling onCreate without them would fail
        // on getArguments().
        tokens.addAll((ArrayList<ConfirmationInfo.Token>)getArguments().getSerializable(EXTRA_TOKENS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_otp_confirmation, container, false);

        tokenSpinner   = ((Spinner) view.findViewById(R.id.fragment_pin_confirmation_list_view));
        codeField      = ((EditText) view.findViewById(R.id.fragment_pin_confirmation_code_view));
        messageView    = ((TextView) view.findViewById(R.id.fragment_pin_confirmation_message_view));
        nextButton     = view.findViewById(R.id.fragment_pin_confirmation_next_view);

        // The inputs are wired only when at least one token was passed.
        if (tokens.size() > 0) {
            codeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submit();
                    }
                    // Returning false leaves the Done action to the editor's default handling
                    // after submit has run.
                    return false;
                }
            });

            tokenSpinner.setAdapter(new TokenDropdownAdapter(
                    getActivity(), tokens, R.layout.adapter_token_dropdown_item, R.layout.adapter_token_item
            ));

            // A null, empty or short message (up to 20 characters) becomes the field's hint. A
            // longer one, say 30 characters, goes to messageView. isEmpty runs first, so length()
            // is never called on null.
            if (TextUtils.isEmpty(codeMessage) || codeMessage.length() <= 20) {
                codeField.setHint(codeMessage);
            } else {
                messageView.setText(codeMessage);
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        } else {
            // With no tokens there is nothing to choose, so the spinner, button and code field are
            // hidden and only this message is shown.
            messageView.setText("У вас нет доступных для подтверждения\nOTP - токенов");
            tokenSpinner.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            codeField.setVisibility(View.GONE);
        }

        return view;
    }
}
