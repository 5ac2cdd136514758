/*
 * Values are set only by the constructor and read through the two getters; drawableId is a
 * drawable resource id.
 */
package com.oblenia.hindiyoga;

/**
 * One home grid cell: its icon and its name.
 */
public class RecyclerViewItem {
    private int drawableId;
    private String name;

    public RecyclerViewItem(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
