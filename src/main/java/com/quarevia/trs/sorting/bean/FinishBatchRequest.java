/*
 * Holds a key, a user and an int BatchID and joins them into a query string for a batch finish
 * call.
 */
package com.quarevia.trs.sorting.bean;

public class FinishBatchRequest {

    private String apiKey;
    private String userID;
    private int BatchID;

    /**
     * BatchID is an int, so an unset one is sent as BatchID=0 rather than null, e.g.
     * apiKey=k&userID=u&BatchID=0.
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

    public FinishBatchRequest(String apiKey, String userID, int batchID) {
        this.apiKey = apiKey;
        this.userID = userID;
        BatchID = batchID;
    }

    public FinishBatchRequest() {
    }
}
