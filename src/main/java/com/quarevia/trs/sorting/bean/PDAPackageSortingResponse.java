/*
 * Holds a sorting reply as two ints and two Strings in public fields; the four-argument
 * constructor takes them in declaration order, and the no-argument one leaves 0 and null.
 */
package com.quarevia.trs.sorting.bean;

public class PDAPackageSortingResponse {

    public int MessageType;
    public String SoundId;
    public String MessageContent;
    public int IconType;

    public PDAPackageSortingResponse() {
    }

    public PDAPackageSortingResponse(int messageType, String soundId, String messageContent, int iconType) {
        MessageType = messageType;
        SoundId = soundId;
        MessageContent = messageContent;
        IconType = iconType;
    }
}
