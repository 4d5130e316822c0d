/*
 * Stand-in for the IQChannels chat SDK (see IQChannels): told the number of unread chat messages.
 */
package ru.iqchannels.sdk.app;

public interface UnreadListener {
    void unreadChanged(int count);
}
