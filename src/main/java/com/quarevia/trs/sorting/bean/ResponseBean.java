/*
 * Plain reply holder with public fields and no accessors; callers read and write the fields
 * directly, and success stays false while the other fields stay null unless set.
 */
package com.quarevia.trs.sorting.bean;

public class ResponseBean {
    public String datetime;
    public String datetime_load;
    public String msg;
    public String msg_code;
    public String result;
    public boolean success;


    public ResponseBean() {
    }

    public ResponseBean(String datetime, String datetime_load, String msg, String msg_code, String result, boolean success) {
        this.datetime = datetime;
        this.datetime_load = datetime_load;
        this.msg = msg;
        this.msg_code = msg_code;
        this.result = result;
        this.success = success;
    }
}
