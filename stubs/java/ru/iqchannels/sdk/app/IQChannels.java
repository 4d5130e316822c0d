/*
 * Stand-in for the IQChannels chat SDK, which no package registry serves: only the members the app
 * calls. It keeps the chat session here (configuration, login, unread listeners, the messages sent)
 * and talks to no chat server, so the unread count stays 0.
 */
package ru.iqchannels.sdk.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IQChannels {
    private static final IQChannels INSTANCE = new IQChannels();

    private final List<UnreadListener> unreadListeners = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private IQChannelsConfig config;
    private String token;
    private boolean loggedIn;

    public static IQChannels instance() {
        return INSTANCE;
    }

    public synchronized void configure(Context context, IQChannelsConfig config) {
        this.config = config;
    }

    public synchronized void login(String token) {
        if (config == null) {
            throw new IllegalStateException("IQChannels is not configured");
        }
        this.token = token;
        this.loggedIn = true;
    }

    public synchronized void loginAnonymous() {
        login(null);
    }

    /**
     * Keeps the client's message in this session's history; no server receives it.
     */
    public synchronized void send(String text) {
        messages.add(text);
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void logout() {
        token = null;
        loggedIn = false;
    }

    public synchronized Cancellable addUnreadListener(final UnreadListener listener) {
        unreadListeners.add(listener);
        listener.unreadChanged(0);
        return new Cancellable() {
            @Override
            public void cancel() {
                synchronized (IQChannels.this) {
                    unreadListeners.remove(listener);
                }
            }
        };
    }
}
