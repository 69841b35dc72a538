/*
 * Holds four values for a channel cancel call, set only through the four-argument constructor
 * because there are no setters, and renders them as a query string.
 */
package com.quarevia.trs.sorting.bean;

public class CancelBathChannelRequest {

    private String apiKey;
    private String userID;
    private String transportOrderCode;
    private int CodeType;

    /**
     * With the no-argument constructor this yields
     * apiKey=null&userID=null&transportOrderCode=null&CodeType=0.
     */
    public String getContent(){
        return "apiKey=" + this.apiKey + "&userID=" + this.userID + "&transportOrderCode=" + this.transportOrderCode +
                "&CodeType=" + this.CodeType;
    }

    public CancelBathChannelRequest(String apiKey, String userID, String transportOrderCode, int codeType) {
        this.apiKey = apiKey;
        this.userID = userID;
        this.transportOrderCode = transportOrderCode;
        CodeType = codeType;
    }

    public CancelBathChannelRequest() {
    }
}
