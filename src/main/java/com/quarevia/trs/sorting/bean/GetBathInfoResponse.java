/*
 * Holds the channel and batch values of a batch info reply together with a success flag and
 * message; every field has a getter and setter, and the six-argument constructor fills all of
 * them.
 */
package com.quarevia.trs.sorting.bean;

public class GetBathInfoResponse {

  /**
   * ChannelID and BathID are ints defaulting to 0, and the name fields default to null.
   */
  private int ChannelID;
  private String ChannelName;
  private int BathID;
  private String BathName;
  /**
   * Defaults to false with the no-argument constructor, so a reply whose success was never set
   * reads as a failure through isSuccess.
   */
  private boolean Success;
  private String Message;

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

    public int getBathID() {
        return BathID;
    }

    public void setBathID(int bathID) {
        BathID = bathID;
    }

    public String getBathName() {
        return BathName;
    }

    public void setBathName(String bathName) {
        BathName = bathName;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public GetBathInfoResponse(int channelID, String channelName, int bathID, String bathName, boolean success, String message) {
        ChannelID = channelID;
        ChannelName = channelName;
        BathID = bathID;
        BathName = bathName;
        Success = success;
        Message = message;
    }

    public GetBathInfoResponse() {
    }
}
