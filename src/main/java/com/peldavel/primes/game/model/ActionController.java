package com.peldavel.primes.game.model;

/**
 * Concrete implementations are responsible for taking in user interaction actions
 * and producing associated state changes by implementing {@link #performAction(int)}.
 */
public abstract class ActionController {

    /**
     * Performs the first potential action.
     */
    public void onFirstAction() {
        performAction(1);
    }

    /**
     * Performs the second potential action.
     */
    public void onSecondAction() {
        performAction(2);
    }

    /**
     * Performs the third potential action.
     */
    public void onThirdAction() {
        performAction(3);
    }

    /**
     * Performs the fourth potential action.
     */
    public void onFourthAction() {
        performAction(4);
    }

    /**
     * Called with 1 to 4 by the four on…Action methods above. That number is the only link between
     * each callback and its effect.
     */
    public abstract void performAction(int which);

}
