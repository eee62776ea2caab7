package com.peldavel.primes.game;

/**
 * Just combines a (x, y) pair into a single integer so we can use it as
 * our key for the sparse array.
 */
public class CellKey {
    /**
     * Keys are unique only while y stays below 100. For example, (3, 2) gives 302.
     */
    public static int keyOf(int x, int y) {
        return x * 100 + y;
    }
}
