/*
 * Paints a still picture of a puzzle board with instructional overlays on a Canvas. draw takes the
 * tiles from the model once, builds the board renderer and BoardGeometry on first use, then layers
 * the grid, each tile's static drawing, badges, an optional large arrow at the board center, and
 * cell-to-cell Arrow shapes, so later layers cover earlier ones. setModel has to come before the
 * first draw, or nothing is drawn. Fill, stroke and text paints are created lazily from color
 * resources unless set, and serve as defaults for arrows that carry none.
 */
package com.peldavel.primes.game.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.peldavel.primes.R;
import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.BoardRenderer;
import com.peldavel.primes.game.board.PuzzleBoard;
import com.peldavel.primes.game.model.PuzzleModel;
import com.peldavel.primes.game.model.Tile;

import java.util.ArrayList;

public class ArrowRenderer {
    /**
     * Copied from the model on the first draw and not refreshed within this class; the array is
     * cloned but the Tile objects are shared with the model.
     */
    Tile[] tiles;
    private Context context;
    /**
     * 0 means no center arrow; set through setMove.
     */
    private int direction;
    private BoardRenderer gridOverlay;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;
    /**
     * Shown in the center arrow when text is null.
     */
    private int number;
    private PuzzleModel model;
    private BoardGeometry geometry;
    /**
     * Passed as the size argument to both BoardRenderer and BoardGeometry.
     */
    private int boardSize;
    private PointF offset;
    private String text;
    private ArrayList badges;
    /**
     * Filled by addArrow and drawn in insertion order.
     */
    private ArrayList arrows;

    /**
     * boardSize and offset go to the board renderer and geometry. A null offset becomes (0, 0).
     */
    public ArrowRenderer(Context context, int boardSize, PointF offset) {
        this.context = context;
        this.boardSize = boardSize;

        // The caller's PointF is kept as given, not copied.
        if (offset != null) {
            this.offset = offset;
        } else {
            this.offset = new PointF(0, 0);
        }
    }

    /**
     * Default fill, also used for every Arrow without a fill paint; setFillPaint replaces it
     * whether or not it was created yet.
     */
    private Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(context.getResources().getColor(R.color.screenshot_arrow_fill));
        }

        return  fillPaint;
    }

    /**
     * Draws one wide arrow through the board center, built pointing up and turned by rotating the
     * canvas. With a board width of 800, size and widthSpacer are both 100: the shaft spans x plus
     * or minus 100 from 300 below the center to 100 above it, the head spans x plus or minus 200,
     * and its tip sits 300 above the center.
     */
    private void drawMoveArrow(Canvas canvas, int direction, String message) {
        PointF center = geometry.getCenter();
        float widthSpacer = geometry.getBounds().width() / 8,
            size = widthSpacer;
        int textLength = message.length();
        Paint painted = getStrokePaint();
        Paint textPainted = getTextPaint();

        // A message longer than one character gets an eighth of the board width, a single
        // character a quarter; the size is written into the shared default text paint.
        textPaint.setTextSize(textLength > 1? geometry.getBounds().width() / 8 : geometry.getBounds().width() / 4);
        canvas.save();

        Path path = new Path();

        path.moveTo(center.x - widthSpacer, center.y + size + widthSpacer + size);
        path.lineTo(center.x - widthSpacer, center.y - widthSpacer);
        path.lineTo(center.x - size - widthSpacer, center.y - widthSpacer);
        path.lineTo(center.x, center.y - size - widthSpacer - size);
        path.lineTo(center.x + size + widthSpacer, center.y - widthSpacer);
        path.lineTo(center.x + widthSpacer, center.y - widthSpacer);
        path.lineTo(center.x + widthSpacer, center.y + size + widthSpacer + size);
        path.lineTo(center.x - widthSpacer, center.y + size + widthSpacer + size);

        // Up needs no rotation, and any other unmatched direction value also leaves the arrow
        // pointing up.
        switch (direction) {
            case PuzzleBoard.DIR_DOWN:
                canvas.rotate(180, center.x, center.y);
                break;
            case PuzzleBoard.DIR_LEFT:
                canvas.rotate(270, center.x, center.y);
                break;
            case PuzzleBoard.DIR_RIGHT:
                canvas.rotate(90, center.x, center.y);
                break;
        };
        canvas.drawPath(path, getFillPaint());
        canvas.drawPath(path, painted);
        // Restoring here keeps the arrow's rotation off the text drawn below.
        canvas.restore();

        // Only text from setText is turned 270 degrees for vertical arrows, so it reads along the
        // shaft; a number shown in its place stays upright.
        boolean rotatedText = hasText();
        rotatedText = rotatedText && (direction == PuzzleBoard.DIR_UP || direction == PuzzleBoard.DIR_DOWN);

        if (rotatedText) {
            canvas.save();
            canvas.rotate(270, center.x, center.y);
        }

        // An empty message or "0" draws no text, so setMove(direction, 0) without text gives a
        // bare arrow.
        if (message.length() > 0 && ! message.equals("0")) {
            // Half of descent plus ascent is the distance from the baseline to the text's vertical
            // middle; for example ascent -30 and descent 10 give -10, so the baseline goes 10
            // below center.y and the glyphs sit centered on it.
            float offset = (textPainted.descent() + textPainted.ascent()) / 2;

            canvas.drawText(message, center.x, center.y - offset, textPainted);
        }

        if (rotatedText) {
            canvas.restore();
        }
    }

    /**
     * Draws one Arrow as a closed polygon: a shaft from just past the start cell's center to the
     * end cell's edge, and a triangular head filling the end cell inset by widthSpacer, with its
     * tip just past the end cell's center. The shaft stays on the start cell's center line, so its
     * position follows the start cell, not the end cell.
     */
    private void drawArrow(Canvas canvas, Arrow arrow) {
        canvas.save();
        PointF fromCenter = geometry.getCellCenter(arrow.getStart());
        RectF fromBounds = geometry.getCellRect(arrow.getStart());
        PointF toCenter = geometry.getCellCenter(arrow.getEnd());
        RectF toBounds = geometry.getCellRect(arrow.getEnd());
        // Both come from the end cell's width; for a 100-pixel cell the shaft is 40 wide (size 20
        // each side) and the head base runs from 10 inside the left edge to 10 inside the right.
        float size = toBounds.width() / 5;
        float widthSpacer = toBounds.width() / 10;
        Path path = new Path();
        float tail, head;

        // No default case: direction 0 leaves the path empty, so nothing is drawn for it.
        switch (arrow.getDirection()) {
            case PuzzleBoard.DIR_UP:
                tail = fromCenter.x - size;
                head = fromCenter.x + size;

                path.moveTo(tail, toBounds.bottom - widthSpacer);
                path.lineTo(toBounds.left + widthSpacer, toBounds.bottom - widthSpacer);
                path.lineTo(toCenter.x, toCenter.y - widthSpacer);
                path.lineTo(toBounds.right - widthSpacer, toBounds.bottom - widthSpacer);
                path.lineTo(head, toBounds.bottom - widthSpacer);
                path.lineTo(head, fromCenter.y + widthSpacer);
                path.lineTo(tail, fromCenter.y + widthSpacer);
                path.lineTo(tail, toBounds.bottom - widthSpacer);
                break;
            case PuzzleBoard.DIR_DOWN:
                tail = fromCenter.x - size;
                head = fromCenter.x + size;

                path.moveTo(toCenter.x, toCenter.y + widthSpacer);
                path.lineTo(toBounds.left + widthSpacer, toBounds.top + widthSpacer);
                path.lineTo(tail, toBounds.top + widthSpacer);
                path.lineTo(tail, fromCenter.y - widthSpacer);
                path.lineTo(head, fromCenter.y - widthSpacer);
                path.lineTo(head, toBounds.top + widthSpacer);
                path.lineTo(toBounds.right - widthSpacer, toBounds.top + widthSpacer);
                path.lineTo(toCenter.x, toCenter.y + widthSpacer);
                break;
            case PuzzleBoard.DIR_LEFT:
                tail = fromCenter.y - size;
                head = fromCenter.y + size;

                path.moveTo(toCenter.x - widthSpacer, toCenter.y);
                path.lineTo(toBounds.right - widthSpacer, toBounds.top + widthSpacer);
                path.lineTo(toBounds.right - widthSpacer, tail);
                path.lineTo(fromCenter.x + widthSpacer, tail);
                path.lineTo(fromCenter.x +widthSpacer, head);
                path.lineTo(toBounds.right - widthSpacer, head);
                path.lineTo(toBounds.right - widthSpacer, toBounds.bottom - widthSpacer);
                path.lineTo(toCenter.x - widthSpacer, toCenter.y);
                break;
            case PuzzleBoard.DIR_RIGHT:
                tail = fromCenter.y - size;
                head = fromCenter.y + size;

                path.moveTo(toCenter.x + widthSpacer, toCenter.y);
                path.lineTo(toBounds.left + widthSpacer, toBounds.top + widthSpacer);
                path.lineTo(toBounds.left + widthSpacer, tail);
                path.lineTo(fromCenter.x - widthSpacer, tail);
                path.lineTo(fromCenter.x - widthSpacer, head);
                path.lineTo(toBounds.left + widthSpacer, head);
                path.lineTo(toBounds.left + widthSpacer, toBounds.bottom - widthSpacer);
                path.lineTo(toCenter.x + widthSpacer, toCenter.y);
                break;
        }

        Paint painted;

        // The arrow's own paint wins over the renderer's default; fill is drawn before stroke so
        // the outline lies on top.
        painted = arrow.getFillPaint() != null? arrow.getFillPaint() : getFillPaint();
        canvas.drawPath(path, painted);

        painted = arrow.getStrokePaint() != null? arrow.getStrokePaint() : getStrokePaint();
        canvas.drawPath(path, painted);

        if (arrow.getText() != null && arrow.getText().length() > 0) {
            drawArrowText(canvas, arrow, fromBounds, toBounds);
        }
        canvas.restore();
    }

    /**
     * Places the label in the span from the end cell's far edge to widthSpacer past the start
     * cell's far edge, sized to a quarter of that span's shorter side. Example: an up arrow
     * between stacked 100-pixel cells gives an area 100 wide and 210 tall, so the text size is 25,
     * centered 105 below the end cell's top.
     */
    private void drawArrowText(Canvas canvas, Arrow arrow, RectF fromBounds, RectF toBounds) {
        RectF area = new RectF();
        float widthSpacer = toBounds.width() / 10;

        switch (arrow.getDirection()) {
            case PuzzleBoard.DIR_UP:
                area.left = toBounds.left;
                area.right = toBounds.right;
                area.top = toBounds.top;
                area.bottom = fromBounds.bottom + widthSpacer;
                break;
            case PuzzleBoard.DIR_DOWN:
                area.left = toBounds.left;
                area.right = toBounds.right;
                area.top = fromBounds.top - widthSpacer;
                area.bottom = toBounds.bottom;
                break;
            case PuzzleBoard.DIR_LEFT:
                area.left = toBounds.left;
                area.top = fromBounds.top;
                area.bottom = fromBounds.bottom;
                area.right = fromBounds.right + widthSpacer;
                break;
            case PuzzleBoard.DIR_RIGHT:
                area.left = fromBounds.left - widthSpacer;
                area.top = fromBounds.top;
                area.bottom = fromBounds.bottom;
                area.right = toBounds.right;
                break;
        }

        PointF areaCenter = new PointF(area.centerX(), area.centerY());
        float textSize = Math.min(area.height(), area.width());

        textSize = textSize / 4;
        // For direction 0 the area stays an empty rectangle, the size is 0, and no text is drawn.
        if (textSize > 0) {
            Paint textPaint;

            textPaint = arrow.getTextPaint() != null? arrow.getTextPaint() : getTextPaint();

            boolean rotatedText = arrow.getDirection() == PuzzleBoard.DIR_UP
                    || arrow.getDirection() == PuzzleBoard.DIR_DOWN;

            // Vertical arrows get their label turned 270 degrees about the area center so it runs
            // along the shaft.
            if (rotatedText) {
                canvas.save();
                canvas.rotate(270, areaCenter.x, areaCenter.y);
            }

            // The size is written into whichever paint is used, including an arrow's own text
            // paint.
            textPaint.setTextSize(textSize);
            float textYOffset = (textPaint.descent() + textPaint.ascent()) / 2;

            canvas.drawText(arrow.getText(), areaCenter.x, areaCenter.y - textYOffset, textPaint);
            if (rotatedText) {
                canvas.restore();
            }
        }
    }

    private Paint getStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            // A 5-pixel outline, drawn over the fill by both arrow drawers.
            strokePaint.setStrokeWidth(5f);
            strokePaint.setColor(context.getResources().getColor(R.color.screenshot_arrow_stroke));
        }

        return  strokePaint;
    }

    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Center alignment makes drawText's x the horizontal middle of the text, which both
            // text drawers rely on.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(context.getResources().getColor(R.color.screenshot_arrow_text));
        }

        return  textPaint;
    }

    /**
     * Looks only at text from setText, not at number.
     */
    private boolean hasText() {
        return text != null;
    }

    /**
     * A direction of 0 turns the center arrow off; number is shown when no text is set, and 0
     * shows nothing.
     */
    public void setMove(int direction, int number) {
        this.direction = direction;
        this.number = number;
    }

    public void draw(Canvas canvas) {
        // Taken only while no tiles are held; takeTiles also clears the model's pending-update
        // flag.
        if (tiles == null && model != null) {
            tiles = model.takeTiles().clone();
        }

        if (tiles != null) {
            if (gridOverlay == null) {
                // Both are built once and then reused; the geometry takes its first argument from
                // the model's board size and shares this renderer's offset.
                gridOverlay = new BoardRenderer(context, model, boardSize, 3, offset);
            }
            if (geometry == null) {
                geometry = new BoardGeometry(model.getBoardSize(), boardSize, 3, 3, 3, 3);
                geometry.setOffset(offset);
            }

            // Layer order decides what covers what: grid, tiles, badges, center arrow, then
            // arrows.
            gridOverlay.draw(canvas);

            for (Tile tile : tiles) {
                tile.getRenderer(context, geometry).drawStatic(canvas);
            }

            if (badges != null) {
                for (Badge badge : (ArrayList<Badge>)badges) {
                    badge.draw(canvas, geometry);
                }
            }

            if (direction != 0) {
                String message = text != null? text : String.valueOf(number);

                drawMoveArrow(canvas, direction, message);
            }

            if (arrows != null) {
                // Later arrows cover earlier ones.
                for (Arrow arrow : (ArrayList<Arrow>)arrows) {
                    drawArrow(canvas, arrow);
                }
            }
        }
    }

    public void setFillPaint(Paint paint) {
        fillPaint = paint;
    }

    public void setModel(PuzzleModel puzzleModel) {
        this.model = puzzleModel;
    }

    public void addArrow(Arrow arrow) {
        if (arrows == null) {
            // Created on the first arrow, so draw skips the arrow loop until then.
            arrows = new ArrayList<Arrow>();
        }

        arrows.add(arrow);
    }

    public void setText(String textBody) {
        text = textBody;
    }

    public void setStrokePaint(Paint paint) {
        strokePaint = paint;
    }

    public void setTextPaint(Paint paint) {
        textPaint = paint;
    }
}
