/*
 * Holds five values for a putaway call in public fields and joins them into a query string through
 * getContent.
 */
package com.quarevia.trs.sorting.bean;

public class PackagePutawayRequest {

    public String apiKey;
    public String userID;
    public String WarehouseID;
    public String DeliveryCode;
    public String LocationCode;

    public PackagePutawayRequest() {
    }

    public PackagePutawayRequest(String apiKey, String userID, String warehouseID,
                                 String deliveryCode, String locationCode) {
        this.apiKey = apiKey;
        this.userID = userID;
        WarehouseID = warehouseID;
        DeliveryCode = deliveryCode;
        LocationCode = locationCode;
    }

    /**
     * The order is apiKey, userID, WarehouseID, DeliveryCode, LocationCode; values go in as they
     * stand, so a null location renders as LocationCode=null.
     */
    public String getContent(){
        return "apiKey=" + this.apiKey + "&userID=" + this.userID + "&WarehouseID=" + this.WarehouseID +
                "&DeliveryCode=" + this.DeliveryCode + "&LocationCode=" + this.LocationCode;
    }
}
