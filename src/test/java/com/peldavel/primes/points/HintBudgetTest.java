/*
 * Checks hint costs, spending and earning through HintBudget, EarnedPoints and UsedPoints. Points
 * available are the earned points less the used ones; each hint spends its cost and doubles the
 * next, up to a cap. The budget is a singleton whose used hints persist, which one test shows by
 * clearing its instance field and getting it again. Solving awards a point only on a level not
 * solved before and with no hint used.
 */
package com.peldavel.primes.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.PointF;

import com.peldavel.primes.AppTest;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * What hints cost, how points are spent, and when solving earns one.
 */
public class HintBudgetTest extends AppTest {
    private final PointF here = new PointF(1, 1);

    @Test
    public void eachHintCostsTwiceTheLastAndSpendsItsCost() {
        HintBudget budget = HintBudget.getInstance(app);
        // Seven earned points: hints of 2 and 4 spend 6, leaving 1, and the next cost, 8, is more
        // than that.
        EarnedPoints.getInstance(app).setValue(app, "7");
        assertEquals(2, budget.getCost());
        budget.useHint(here);
        assertEquals(4, budget.getCost());
        budget.useHint(here);
        assertEquals(1, budget.getAvailable());
        assertEquals(6, UsedPoints.getInstance(app).getUsed());
        assertEquals(8, budget.getCost());
        assertFalse(budget.canUseHint());
    }

    @Test
    public void hintsUsedOutlastARestartAndTheCostStaysAtItsLast() throws Exception {
        EarnedPoints.getInstance(app).setValue(app, "10000");
        HintBudget.getInstance(app).useHint(here);
        // Clearing the singleton's static field by reflection makes the next getInstance build a
        // fresh budget, as a restarted app would.
        Field instance = HintBudget.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HintBudget budget = HintBudget.getInstance(app);
        assertEquals("the restarted app charges the second hint", 4, budget.getCost());
        // Doubling from 4 would pass 256 after six hints; reading 256 after thirteen shows the
        // cost stops growing there.
        for (int i = 0; i < 13; i++) {
            budget.useHint(here);
        }
        assertEquals(256, budget.getCost());
    }

    @Test
    public void solvingEarnsOnlyOnANewLevelWithNoHintUsed() {
        HintBudget budget = HintBudget.getInstance(app);
        budget.award(1, here);
        budget.award(1, here);
        assertEquals("the same level again earns nothing", 1, budget.getAvailable());
        // Setting earned to 2 gives exactly the cost of one hint, so after the hint nothing is
        // left.
        EarnedPoints.getInstance(app).setValue(app, "2");
        budget.useHint(here);
        budget.award(2, here);
        assertEquals("a hinted level earns nothing", 0, budget.getAvailable());
        // Solving level 2 brings the cost back to 2 even though it earned nothing.
        assertEquals("a new level resets the cost", 2, budget.getCost());
        budget.award(3, here);
        assertEquals(1, budget.getAvailable());
        // Earned points count the synced 2 plus the point for level 3.
        assertEquals(3, EarnedPoints.getInstance(app).getEarned());
    }
}
