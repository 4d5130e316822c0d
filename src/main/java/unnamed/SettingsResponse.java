/*
 * Carries the parts gathered from the settings at login: the selfblocking properties, the chat
 * properties and the service list, each null when absent.
 */
package unnamed;

import com.renteto.isimplemobile.model.ChatProperties;
import com.renteto.isimplemobile.model.SystemProperties;
import com.renteto.isimplemobile.model.SystemServices;

/**
 * What the login gathers from the server's settings before the session starts; each part may be
 * missing when its request failed.
 */
public class SettingsResponse {

    /**
     * Immutable; each has* method is true exactly when its getter returns non-null, so callers
     * test a part before using it.
     */
    public static class Data {
        private final SystemProperties selfblockingInfo;
        private final ChatProperties chat;
        private final SystemServices services;

        /**
         * Any argument may be null, which marks that part as missing.
         */
        public Data(SystemProperties selfblockingInfo, ChatProperties chat, SystemServices services) {
            this.selfblockingInfo = selfblockingInfo;
            this.chat = chat;
            this.services = services;
        }

        public boolean hasSelfblockingInfo() {
            return selfblockingInfo != null;
        }

        public SystemProperties getSelfblockingInfo() {
            return selfblockingInfo;
        }

        public boolean hasChat() {
            return chat != null;
        }

        public ChatProperties getChat() {
            return chat;
        }

        public boolean hasServices() {
            return services != null;
        }

        public SystemServices getServices() {
            return services;
        }
    }
}
