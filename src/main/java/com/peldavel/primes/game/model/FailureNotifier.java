/*
 * Posted by PuzzleModel.checkState on the main looper, 200 ms later, to broadcast the failure
 * intent.
 */
package com.peldavel.primes.game.model;

class FailureNotifier implements Runnable {
    final PuzzleModel model;
    FailureNotifier(PuzzleModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        this.model.broadcastFailure();
    }
}
