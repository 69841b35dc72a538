/*
 * Pairs an int channel ID with its name, set by the two-argument constructor or by setters; the
 * no-argument constructor leaves them 0 and null.
 */
package com.quarevia.trs.sorting.bean;

public class ChannelBean {

    private int ChannelID;
    private String ChannelName;

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public ChannelBean(int channelID, String channelName) {
        ChannelID = channelID;
        ChannelName = channelName;
    }

    public ChannelBean() {
    }
}
