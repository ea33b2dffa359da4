package io.rong.imlib.model;

/** STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): a conversation's kind. */
public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }
}
