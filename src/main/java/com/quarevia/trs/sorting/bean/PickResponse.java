/*
 * Generic reply envelope: a message type, text, sound id and icon type around a Content payload
 * whose class is fixed by the type argument chosen where the response is declared.
 */
package com.quarevia.trs.sorting.bean;

public class PickResponse<T> {
    private int MessageType;
    private String Message;
    private int SoundId;
    /**
     * Java erases T at run time, so getContent hands back whatever object was stored without any
     * check of its class.
     */
    private T Content;
    private int IconType;

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getSoundId() {
        return SoundId;
    }

    public void setSoundId(int soundId) {
        SoundId = soundId;
    }

    public T getContent() {
        return Content;
    }

    public void setContent(T content) {
        Content = content;
    }

    public int getIconType() {
        return IconType;
    }

    public void setIconType(int iconType) {
        IconType = iconType;
    }

    @Override
    public String toString() {
        // Content is printed through its own toString, so a nested bean appears in full.
        return "PickResponse{" +
                "MessageType=" + MessageType +
                ", Message='" + Message + '\'' +
                ", SoundId=" + SoundId +
                ", Content=" + Content +
                ", IconType=" + IconType +
                '}';
    }
}
