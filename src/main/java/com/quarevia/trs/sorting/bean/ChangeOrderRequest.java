/*
 * Gathers five values for an order change call and joins them through getContent into a query
 * string with a fixed key order.
 */
package com.quarevia.trs.sorting.bean;

public class ChangeOrderRequest {
    private String deliveryCode;//寄件码

    private String exOrderCode;//运单号

    private String apiKey;

    private String userID;

    /**
     * Has no getter or setter, so it is set only by the five-argument constructor and read only by
     * getContent, which sends it under the same spelling.
     */
    private String exrpressType;

    public ChangeOrderRequest() {
    }

    public ChangeOrderRequest(String deliveryCode, String exOrderCode, String apiKey, String userID, String exrpressType) {
        this.deliveryCode = deliveryCode;
        this.exOrderCode = exOrderCode;
        this.apiKey = apiKey;
        this.userID = userID;
        this.exrpressType = exrpressType;
    }

    /**
     * Each value is added as it stands; with the no-argument constructor and only
     * setDeliveryCode("A1") called, the result begins deliveryCode=A1&exOrderCode=null.
     */
    public String getContent(){
        return "deliveryCode=" + this.deliveryCode + "&exOrderCode=" + this.exOrderCode + "&apiKey=" + this.apiKey +
                "&userID=" + this.userID + "&exrpressType=" + this.exrpressType;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getExOrderCode() {
        return exOrderCode;
    }

    public void setExOrderCode(String exOrderCode) {
        this.exOrderCode = exOrderCode;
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
}
