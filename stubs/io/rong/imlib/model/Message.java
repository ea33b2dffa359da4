package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): one message of a conversation: its content, the content's object name (from its MessageTag),
 * the id and time it was given when sent, and the extra the app may set on it.
 */
public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String objectName;
    private int messageId;
    private long sentTime;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.objectName = tag == null ? null : tag.value();
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
