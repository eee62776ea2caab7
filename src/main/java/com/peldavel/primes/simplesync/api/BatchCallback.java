/*
 * Shared by every fetch of one batch: it counts successes and reports success once, when the last
 * item lands, while each failure is passed straight on.
 */
package com.peldavel.primes.simplesync.api;

class BatchCallback implements SyncCallback {
    final SyncManager manager;
    final CompletionCounter counter;
    final SyncCallback callback;

    BatchCallback(SyncManager manager, CompletionCounter counter, SyncCallback callback) {
        this.manager = manager;
        this.counter = counter;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // With three items, onSuccess reaches the caller only after the third; failures are not
        // counted.
        counter.markCompleted();
        if (counter.isAllDone()) {
            if (callback != null) callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) callback.onFailure();
    }

}
