/*
 * A plain holder that ShapeLibrary fills for one photo count; what each list index means depends
 * on the order in which selectFrame adds the categories.
 */
package com.TorvaLor.PhotoMixer.shapes;

import java.util.ArrayList;

/**
 * What ShapeLibrary offers for one photo count: layouts (index 0 the grid layouts, index 1 the
 * free layouts) and sets (index 0 the magazine frames).
 */
public class FrameSet {
    public final ArrayList<Category> layouts = new ArrayList<>();
    public final ArrayList<Category> sets = new ArrayList<>();

    /** A named list of groups. */
    public static class Category {
        public final String name;
        public final ArrayList<ShapeGroup> groups = new ArrayList<>();

        public Category(String name) {
            this.name = name;
        }
    }
}
