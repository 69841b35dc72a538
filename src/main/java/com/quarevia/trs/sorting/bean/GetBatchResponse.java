/*
 * One batch list entry. getResponseKey() returns responseCode, the batch ID, and
 * getResponseMessage() returns the name that BatchListAdapter shows; both are fixed at
 * construction.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 批次列表项: responseCode 为批次ID, responseMessage 为批次名
 */
public class GetBatchResponse {

    private String responseCode;
    private String responseMessage;

    public GetBatchResponse(String responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getResponseKey() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
