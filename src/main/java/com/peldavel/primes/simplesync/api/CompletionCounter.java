/*
 * Counts finished requests against a fixed total; isAllDone is true only while the count equals
 * the total exactly.
 */
package com.peldavel.primes.simplesync.api;

class CompletionCounter {
    private int total;
    private int completed;
    final SyncManager manager;

    CompletionCounter(SyncManager manager, int total) {
        this.manager = manager;
        this.total = total;
    }

    boolean isAllDone() {
        return completed == total;
    }

    public void markCompleted() {
        completed++;
    }
}
