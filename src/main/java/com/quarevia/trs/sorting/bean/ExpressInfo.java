/*
 * Pairs an express company's display name with its code; both are set only in the constructor, and
 * the class has no setters.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 快递公司
 */
public class ExpressInfo {

    private String name;
    private String code;

    public ExpressInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
