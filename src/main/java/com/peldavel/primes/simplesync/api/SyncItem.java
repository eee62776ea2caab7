package com.peldavel.primes.simplesync.api;

import android.content.Context;

/**
 * Abstraction of a synchronization data item.
 */
public interface SyncItem {
    /**
     * Returns the key for the data item.
     * @return the key for the data item.
     */
    String getKey();

    /**
     * Whether this item is an increment counter or a general value.
     * @return whether this item is an increment counter or a general value.
     */
    boolean isIncrement();

    /**
     * Returns the value for this item.
     *
     * @param context the context that can be used for example to read properties.
     * @return the value for this item.
     */
    String getValue(Context context);

    /**
     * Sets the value for this item.
     *
     * @param context the context that can be used for example to read properties.
     * @param value the value to be set.
     */
    void setValue(Context context, String value);
}
