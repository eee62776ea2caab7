/*
 * One floating score text. Each draw lowers an angle from 90 toward 0, sets the opacity to the
 * sine of that angle, and moves the text upward. Alpha therefore falls slowly at first and faster
 * near the end, and reaches 0 when the angle does.
 */
package com.peldavel.primes.floatingscore;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

class FloatingScoreParticle {
    private String text;
    private float x, y;
    private float riseSpeed; // px per frame
    private float angle;
    private float angleStep; // degrees per frame
    private float alpha;
    private float driftX;
    private Paint paint;

    final FloatingScore owner;

    float decayFactor;

    public FloatingScoreParticle(
            FloatingScore owner,
            FloatingScore.Score score,
            View view,
            Paint paint) {
        this.owner = owner;
        decayFactor = 1.3f;

        this.paint = paint;
        text = score.getText();
        x = score.getX();
        y = score.getY();
        riseSpeed = score.getTextSize() / owner.floatSpeed;

        driftX = 0.0f;
        Random rand = new Random();
        if (rand.nextFloat() > 0.5f) {
            driftX = -driftX;
        }

        alpha = 1.0f;

        angle = 90.0f;
        // With floatSpeed 40, the step is 90 / 40 / 1.3, about 1.73 degrees per frame. That
        // reaches 0 after 52 frames, roughly 0.83 s at 16 ms per frame.
        angleStep = (angle / owner.floatSpeed) / decayFactor;
    }

    public float getAlpha() {
        return alpha;
    }

    public void draw(Canvas canvas) {
        angle -= angleStep;
        if (angle < 0.0f) {
            angle = 0.0f;
        }

        alpha = (float) Math.sin(Math.toRadians(angle));

        // Adds 10 to the paint alpha and caps it at 255. Text near the end of the fade stays
        // slightly visible until alpha is exactly 0.
        int newAlpha = (int)(alpha * 255.0f) + 10;
        if (newAlpha > 255) newAlpha = 255;

        if (newAlpha >= 0) {
            paint.setAlpha(newAlpha);
        }

        // Text at alpha 0 is neither drawn nor moved; drawFrame removes it afterwards.
        if (alpha > 0.0f) {
            canvas.drawText(text, x, y, paint);
            x += driftX;
            y -= riseSpeed;
        }
    }
}
