/*
 * Holds user, key, warehouse and delivery code for a package sorting call in public fields, and
 * getContent joins them in that order into a query string.
 */
package com.quarevia.trs.sorting.bean;

public class PDAPackageSortingRequest {

    public String userID; //用户ID
    public String apiKey; //apikey
    public String WarehouseID; //仓库
    public String deliveryCode; //寄件码

    public PDAPackageSortingRequest() {
    }

    public PDAPackageSortingRequest(String userID, String apiKey, String warehouseID, String deliveryCode) {
        this.userID = userID;
        this.apiKey = apiKey;
        WarehouseID = warehouseID;
        this.deliveryCode = deliveryCode;
    }

    /**
     * An unset field renders as null, for example userID=null.
     */
    public String getContent(){
        return "userID=" + this.userID + "&apiKey=" + this.apiKey + "&WarehouseID=" + this.WarehouseID +
                "&deliveryCode=" + this.deliveryCode;
    }

}
