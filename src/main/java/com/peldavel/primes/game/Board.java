/*
 * Animates the puzzle tiles on a render surface and hands control back to the model when the
 * animation ends. The board geometry needs both a model and a surface width, so setModel and
 * onSurfaceChanged each try to build it and only the later call succeeds. Each drawFrame paints
 * the background, the board outline and every tile; when the model has new tiles it takes them,
 * locks the model and starts a 6-frame move stage, followed by a 12-frame appear/disappear stage
 * if any tile has a number mismatch. resetZOrder ends the cycle by stopping the render thread,
 * settling each tile and letting the model check its state.
 */
package com.peldavel.primes.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldavel.primes.R;
import com.peldavel.primes.render.RenderSurfaceView;
import com.peldavel.primes.render.Renderer;
import com.peldavel.primes.game.model.PuzzleModel;
import com.peldavel.primes.game.model.Tile;
import com.peldavel.primes.game.model.TileBase;

/**
 * Draws the board.
 */
public class Board extends RenderSurfaceView implements Renderer {

    private PuzzleModel model;
    private BoardRenderer borderRenderer;
    private BoardGeometry geometry;
    /**
     * Tiles being animated; null between animations so the next frame takes a fresh set from the
     * model.
     */
    Tile[] tiles;

    private int boardSize;

    public Board(Context context) {
        super(context);

    }

    public Board(Context context, AttributeSet atts) {
        super(context, atts);

    }

    public void setModel(PuzzleModel model) {
        this.model = model;
        initLayout();
    }

    private void initLayout() {
        if (boardSize == 0 || model == null)
            return;
        // The render thread draws once geometry is set, so the border renderer comes first.
        borderRenderer = new BoardRenderer(getContext(), model, this);
        geometry = new BoardGeometry(model.getBoardSize(), boardSize,
                getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
    }

    /**
     * Frames per stage: index 0 is the move stage, index 1 the appear/disappear stage.
     */
    private static int[] frameCounts = new int[] { 6, 12 };

    private float getFrameRatio() {
        // Outside an animation the ratio is 1; otherwise it rises to 1 on the last frame, e.g.
        // stage 0 frame 2 gives 3/6 = 0.5 and frame 5 gives 6/6 = 1.
        return stage == -1 ? 1 : (frameIndex + 1f) / frameCounts[stage];
    }

    private int frameIndex = -1;
    /**
     * -1 when idle, 0 while tiles move, 1 while solved tiles appear and the others disappear.
     */
    private int stage = -1;
    private int backgroundColor;
    /**
     * 1 when the update only moves tiles, 2 when stage 1 must follow the move stage.
     */
    private int phase;

    @Override
    protected void setup() {

    }

    @Override
    protected void onSurfaceChanged(int width, int height) {
        // The view is square, so the surface width is the board size.
        boardSize = width;
        initLayout();
    }

    @Override
    public void drawFrame(Canvas g) {
        // Skips frames until both model and geometry exist and while the render thread is stopped.
        if (model == null || geometry == null || !renderThread.getRunning())
            return;

        // The color is read once and cached, with 0 standing for not yet read.
        if (this.backgroundColor == 0) {
            backgroundColor = getResources().getColor(R.color.app_background);
        }
        g.drawColor(backgroundColor);

        // A new animation starts when no tiles are held or the model reports an update; the model
        // is locked before any tile is animated.
        if (tiles == null || model.hasPendingUpdate()) {
            stage = 0;
            tiles = model.takeTiles();
            model.lock();
            phase = 1;
            frameIndex = 0;
            for (TileBase tile : tiles) {
                if (tile.isMoving()) {
                    RectF dst = geometry.getCellRect(tile.getTarget());
                    RectF src = geometry.getCellRect(tile.getPosition());
                    PointF delta = new PointF(dst.left - src.left, dst.top
                            - src.top);
                    // This is the per-frame step, so moving tiles cover the full distance in 6
                    // frames. For example, cells 96 px apart give 16 px per frame.
                    delta.x /= frameCounts[stage];
                    delta.y /= frameCounts[stage];
                    tile.getRenderer(getContext(), geometry).setOffset(delta);
                }
                // One mismatching tile is enough to schedule the second stage.
                if (tile.isNumberMismatch())
                    phase = 2;
            }
        }
        float ratio = getFrameRatio();
        this.borderRenderer.draw(g);
        // Every tile is drawn each frame; in stage 1 solved tiles appear and all others disappear.
        for (TileBase tile : tiles) {
            switch (stage) {
            case -1:
            case 0:
                tile.getRenderer(getContext(), geometry).drawAnimating(g,
                        frameIndex, ratio, frameCounts[stage]);
                break;
            case 1:
                if (tile.isSolved()) {
                    tile.getRenderer(getContext(), geometry).drawAppearing(g,
                            frameIndex, ratio, frameCounts[stage]);
                } else {
                    tile.getRenderer(getContext(), geometry).drawDisappearing(g,
                            frameIndex, ratio, frameCounts[stage]);
                }
                break;
            }
        }
        // frameIndex counts frames drawn in the current stage. A move-only update ends after 6
        // frames; with a mismatch, 6 move frames are followed by 12 more before resetZOrder, 18 in
        // all.
        if (stage >= 0 && frameIndex != -1 && frameIndex < frameCounts[stage]) {
            frameIndex++;
             if (frameIndex == frameCounts[stage]) {
                 if (stage == 0) {
                     if (phase == 2) {
                         // continue with the second stage
                         frameIndex = 0;
                         stage++;
                     } else {
                         resetZOrder();
                     }
                 } else if (stage == 1) {
                     // done
                     resetZOrder();
                 }
             }
        }
    }

    public void startDrawing() {
        // The render thread may not exist yet, in which case the call does nothing.
        if (renderThread != null)
            renderThread.startDrawing();
    }

    @Override
    protected void onSurfaceDestroyed() {

    }

    @Override
    protected void resetZOrder() {
        super.resetZOrder();
        // With the thread stopped, drawFrame returns early until the thread is running again.
        renderThread.setRunning(false);
        stage = -1;
        // Cell rectangles are dropped so they are rebuilt on next use.
        geometry.invalidateCells();
        // Each tile is rendered in its final place and its renderer told the animation is over,
        // before tiles is cleared and the model checks its state.
        for (TileBase tile : tiles) {
            tile.render(getContext(), geometry);
            tile.getRenderer(getContext(), geometry).onFinish();
        }
        tiles = null;
        model.checkState();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The surface is made square from the offered width, which is why onSurfaceChanged can use
        // width as the board size.
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, width);

    }

}
