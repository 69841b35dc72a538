package com.quarevia.trs.sorting.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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

    /**
     * The response in this text. Empty text, "null" and text that is not a response read as a
     * failure whose message is the text itself.
     */
    public static PackagePutawayResponse fromJson(String json) {
        try {
            PackagePutawayResponse response = new Gson().fromJson(json, PackagePutawayResponse.class);
            if (response != null) {
                return response;
            }
        } catch (JsonSyntaxException e) {
            // Not a response: read as the failure below.
        }
        return new PackagePutawayResponse(false, json, null, null);
    }
}
