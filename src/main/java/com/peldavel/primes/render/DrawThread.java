/*
 * Thread that only re-enters RenderThread's loop, used to restart drawing after that loop has
 * ended.
 */
package com.peldavel.primes.render;

class DrawThread extends Thread {
    final RenderThread owner;

    DrawThread(RenderThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runOnCurrentThread();
    }
}
