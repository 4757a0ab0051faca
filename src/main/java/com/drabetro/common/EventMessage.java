/*
 * An immutable pair of ints, type and what, set once by the constructor and read through getters.
 */
package com.drabetro.common;

public class EventMessage {
    private final int type;
    private final int what;

    public EventMessage(int type, int what) {
        this.type = type;
        this.what = what;
    }

    public int getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }
}
