/*
 * Stand-in for the IQChannels chat SDK (see IQChannels): cancels a subscription.
 */
package ru.iqchannels.sdk.app;

public interface Cancellable {
    void cancel();
}
