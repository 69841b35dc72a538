/*
 * Pickup point with ID, type and Name; toString returns Name, which is the label shown by any
 * adapter that prints items with toString.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 自提点
 */
public class SelfWarehouseBean {

    private int ID;
    private String Name;
    private int SelfWhouseType;

    public int getID() {
        return ID;
    }

    public int getSelfWhouseType() {
        return SelfWhouseType;
    }

    @Override
    public String toString() {
        return Name;
    }
}
