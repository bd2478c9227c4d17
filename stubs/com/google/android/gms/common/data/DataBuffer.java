package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;

/** Stand-in for the Play Games data buffers: a() is getCount, b() is close. */
public final class DataBuffer<T> implements Iterable<T> {

    private final ArrayList<T> items;

    public DataBuffer(ArrayList<T> items) {
        this.items = items;
    }

    public int a() {
        return items.size();
    }

    public void b() {
        items.clear();
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
