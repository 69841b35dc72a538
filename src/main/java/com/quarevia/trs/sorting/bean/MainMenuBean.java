/*
 * Holds one menu entry as two int IDs and a Class object, set through the three-argument
 * constructor or the setters.
 */
package com.quarevia.trs.sorting.bean;

public class MainMenuBean {

    private int nameID;
    private int drawableID;
    /**
     * A raw Class, so any class can be stored, and getClazz returns it without a type argument.
     */
    private Class clazz;

    public MainMenuBean(int nameID, int drawableID, Class clazz) {
        this.nameID = nameID;
        this.drawableID = drawableID;
        this.clazz = clazz;
    }

    public int getNameID() {
        return nameID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public MainMenuBean() {
    }
}
