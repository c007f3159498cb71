/*
 * Mutable holder for one profile: a name, and an int that CustomListAdapter uses as an index into
 * the resolutions array.
 */
package com.zenvivo.miracast;

/**
 * One profile row: its name and the position of its resolution in the resolutions array.
 */
public class LVItem {
    private String name;
    private int pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
