/*
 * Holds warehouse, key, channel, user and batch values for a batch info lookup and joins them into
 * a query string in field declaration order.
 */
package com.quarevia.trs.sorting.bean;

public class GetBathInfoRequest {

    /**
     * Sent under the key WarehouseId, spelled as this field is, while GetBatchListRequest sends
     * WarehouseID; keys are literal text and their case is kept.
     */
    private String WarehouseId; //仓库id
    private String apiKey;
    private int ChannelID; //渠道ID
    private String userID;
    private int BathID; //任务号

    /**
     * Both int IDs default to 0, so a request whose ChannelID was never set still sends
     * ChannelID=0.
     */
    public String getContent(){
        return "WarehouseId=" + this.WarehouseId + "&apiKey=" + this.apiKey + "&ChannelID=" + this.ChannelID +
                "&userID=" + this.userID + "&BathID=" + this.BathID;
    }


    public GetBathInfoRequest() {
    }

    public String getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getBathID() {
        return BathID;
    }

    public void setBathID(int bathID) {
        BathID = bathID;
    }

    public GetBathInfoRequest(String warehouseId, String apiKey, int channelID, String userID, int bathID) {
        WarehouseId = warehouseId;
        this.apiKey = apiKey;
        ChannelID = channelID;
        this.userID = userID;
        BathID = bathID;
    }
}
