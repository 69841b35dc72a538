/*
 * Holds the key, user and transport order code for a cancel call and joins them into a query
 * string, with getters and setters to change the values before getContent is called.
 */
package com.quarevia.trs.sorting.bean;

public class CancelBathRequest {

    private String apiKey;
    private String userID;
    private String transportOrderCode;

    /**
     * Keys are fixed literal text in this order, so renaming a field leaves the sent key
     * unchanged, and a null field is sent as the text null.
     */
    public String getContent(){
        return "apiKey=" + this.apiKey + "&userID=" + this.userID + "&transportOrderCode=" + this.transportOrderCode;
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

    public String getTransportOrderCode() {
        return transportOrderCode;
    }

    public void setTransportOrderCode(String transportOrderCode) {
        this.transportOrderCode = transportOrderCode;
    }

    public CancelBathRequest(String apiKey, String userID, String transportOrderCode) {
        this.apiKey = apiKey;
        this.userID = userID;
        this.transportOrderCode = transportOrderCode;
    }

    public CancelBathRequest() {
    }
}
