/*
 * Holds a key, a user and a batch ID and renders them through getContent with the same keys, in
 * the same order, as FinishBatchRequest.
 */
package com.quarevia.trs.sorting.bean;

public class FinishBathChannelRequest {

    private String apiKey; // Apikey令牌
    private String userID;  // 用户ID
    private int BatchID; //任务标签ID

    /**
     * Built as ("k", "u", 7) with the three-argument constructor, this renders as
     * apiKey=k&userID=u&BatchID=7.
     */
    public String getContent(){
        return "apiKey=" + this.apiKey + "&userID=" + this.userID + "&BatchID=" + this.BatchID;
    }


    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getBatchID() {
        return BatchID;
    }

    public void setBatchID(int batchID) {
        BatchID = batchID;
    }

    public FinishBathChannelRequest(String apiKey, String userID, int batchID) {
        this.apiKey = apiKey;
        this.userID = userID;
        BatchID = batchID;
    }

    public FinishBathChannelRequest() {
    }
}
