/*
 * Holds a delivery code, key and user for a goods selection call and joins them into a query
 * string; setters can change each value before getContent is called.
 */
package com.quarevia.trs.sorting.bean;

public class PDASelectGoodsRequest {

    private String deliveryCode; //寄件码
    private String apiKey;
    private String userID;

    public PDASelectGoodsRequest() {
    }

    public PDASelectGoodsRequest(String deliveryCode, String apiKey, String userID) {
        this.deliveryCode = deliveryCode;
        this.apiKey = apiKey;
        this.userID = userID;
    }

    /**
     * The order is deliveryCode, apiKey, userID, so ("D1", "k", "u") renders as
     * deliveryCode=D1&apiKey=k&userID=u.
     */
    public String getContent(){
        return "deliveryCode=" + this.deliveryCode + "&apiKey=" + this.apiKey + "&userID=" + this.userID;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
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
