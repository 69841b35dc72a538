package com.quarevia.trs.sorting.bean;

/**
 * responseSuccess is false after the no-arg constructor, so an unfilled response reads as a
 * failure.
 */
public class PackagePutawayResponse {

    public boolean responseSuccess;
    public String  responseErrMsg;
    public String  responseCode;
    public String responseMessage;

    public PackagePutawayResponse() {
    }

    public PackagePutawayResponse(boolean responseSuccess, String responseErrMsg, String responseCode, String responseMessage) {
        this.responseSuccess = responseSuccess;
        this.responseErrMsg = responseErrMsg;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}
