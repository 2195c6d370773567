// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Conversation), which no registry serves: the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    private Conversation() {
    }

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, SYSTEM;

        /** Lower-case name, as used in conversation-list URIs ("private", "group", ...). */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
