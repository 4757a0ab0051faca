/*
 * A person's name, fixed at construction, plus a selection flag that starts false and is toggled
 * by the row adapter.
 */
package com.drabetro.cloud.rongjun.code;

public class PersonAttr {
    private String name;
    private boolean selected;

    public PersonAttr(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
