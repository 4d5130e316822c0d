/*
 * Stand-in for the IQChannels chat SDK's configuration (see IQChannels): server address, channel
 * and the flag the app passes.
 */
package ru.iqchannels.sdk.app;

public class IQChannelsConfig {
    public final String address;
    public final String channel;
    public final boolean logging;

    public IQChannelsConfig(String address, String channel, boolean logging) {
        this.address = address;
        this.channel = channel;
        this.logging = logging;
    }
}
