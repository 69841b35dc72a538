/*
 * Holds apiKey, userID and DeliveryCode and renders them as a query-style string in getContent.
 */
package com.quarevia.trs.sorting.bean;

public class ScanCheckRequest {
    private String apiKey;
    private String userID;
    private String DeliveryCode;

    public ScanCheckRequest() {
    }

    public ScanCheckRequest(String apiKey, String userID, String deliveryCode) {
        this.apiKey = apiKey;
        this.userID = userID;
        DeliveryCode = deliveryCode;
    }

    /**
     * Values go in unescaped, in declaration order: ("k", "7", "D1") yields
     * apiKey=k&userID=7&DeliveryCode=D1. A missing value becomes the text null, and any setter
     * called after construction shows up on the next call.
     */
    public String getContent() {
        return "apiKey=" + apiKey
                + "&userID=" + userID
                + "&DeliveryCode=" + DeliveryCode;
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

    public String getDeliveryCode() {
        return DeliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        DeliveryCode = deliveryCode;
    }
}
