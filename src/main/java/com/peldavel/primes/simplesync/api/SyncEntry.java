/*
 * Holds one row read from the local store as a SyncItem, so uploadAll can send it and later delete
 * it by its row id.
 */
package com.peldavel.primes.simplesync.api;

import android.content.Context;

public class SyncEntry implements SyncItem {
    private int id;
    private String key;

    public int getId() {
        return id;
    }

    private String name;
    private String value;
    private boolean increment;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getValue(Context context) {
        return value;
    }

    @Override
    public void setValue(Context context, String value) {
        // does nothing
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIncrement(boolean increment) {
        this.increment = increment;
    }

    /**
     * The interface's setValue ignores its arguments, so only this setter, used when reading a
     * row, fills the value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean isIncrement() {
        return increment;
    }

}
