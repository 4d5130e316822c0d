/*
 * Stand-in for the IQChannels chat SDK's chat screen (see ru.iqchannels.sdk.app.IQChannels): the
 * messages of this session and a field to send one. No chat server answers.
 */
package ru.iqchannels.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.iqchannels.sdk.app.IQChannels;

/**
 * Builds its screen in code and shows the session's messages only as one text joined by newlines,
 * re-read from the shared IQChannels instance when the view is created and after each send; input
 * is trimmed, and blank input sends nothing.
 */
public class ChatFragment extends Fragment {
    private TextView messagesView;
    private EditText inputView;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messagesView = new TextView(inflater.getContext());
        root.addView(messagesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputView = new EditText(inflater.getContext());
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText("Отправить");
        sendButton.setOnClickListener(v -> send());
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showMessages();
        return root;
    }

    private void send() {
        String text = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            IQChannels.instance().send(text);
            inputView.setText("");
            showMessages();
        }
    }

    private void showMessages() {
        messagesView.setText(TextUtils.join("\n", IQChannels.instance().getMessages()));
    }
}
