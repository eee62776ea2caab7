package com.peldavel.primes.game.render2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.board.Cell;
import com.peldavel.primes.game.model.TileBase;

/**
 * A {@link TileRenderer} that draws a filled rounded tile, outlined by a border when the tile
 * has a border color, with the cell number rendered as centered text.
 */
public class BorderedTileRenderer extends TileRenderer
{
	private float borderWidth = 0.0f;

	/**
	 * Constructs a bordered-tile renderer bound to the given tile and layout.
	 */
	public BorderedTileRenderer(Context context, TileBase tile, BoardGeometry layout) 
	{
		super(context, tile, layout);

		// 6% of the cell width, e.g. 6px for a 100px cell.
		borderWidth = tileRect.width() * 6 / 100;
	}

	/**
	 * Scales the tile's bounding rectangle by a factor derived from the animation progress,
	 * relative to its center.
	 */
	private RectF scaledRect(float progress)
	{
		float verticalCenter = 0.0f;
		float horizontalCenter = 0.0f;
		// Factor 1 at progress 0 and 1.5 at progress 1, e.g. 100px becomes 150px; the height uses
		// the width too, so the result is square.
		float halfDimension = Math.max(0.0f, 1.0f + (progress / 2.0f)) * (tileRect.width() / 2.0f);

		horizontalCenter = tileRect.centerX();
		verticalCenter = tileRect.centerY();

		return (new RectF(horizontalCenter - halfDimension, verticalCenter - halfDimension,
			horizontalCenter + halfDimension, verticalCenter + halfDimension));	
	}

	/**
	 * For mismatched tiles, grows the tile's rectangle during the first half of the animation
	 * and shrinks it during the second half.
	 */
	private void adjustRect(float progress, int frameCount)
	{
		if (tile.isNumberMismatch() == true) {
			// Edges move by this much per call and add up in tileRect, e.g. 6px over 12 frames
			// moves 0.5px per frame; frameCount must be positive.
			float diff = borderWidth / frameCount;

			if (progress < 0.5f) {
				tileRect.left -= diff;
				tileRect.top -= diff;
				tileRect.right += diff;
				tileRect.bottom += diff;
			}
			else {
				tileRect.left += diff;
				tileRect.top += diff;
				tileRect.right -= diff;
				tileRect.bottom -= diff;
			}
		}
	}

	/**
	 * Returns the vertical offset needed to center text baselines within the tile, computed
	 * from the paint's ascent and descent metrics.
	 */
	protected float baselineOffset(Paint paint)
	{
		// Ascent is negative, so subtracting this from the center y centers the glyphs vertically.
		return ((paint.descent() + paint.ascent()) / 2.0f);
	}

	/**
	 * Draws the tile at its target cell (if it has one) or its current cell, labelled with
	 * the target text or, if there is none, the cell's number text. A "0" target on a cell
	 * that is neither a hole nor taken is only logged.
	 */
	@Override
	public void drawStatic(Canvas canvas)
	{
		Point position = null;

		// A target position takes precedence over the current one.
		if (tile.getTarget() != null) {
			position = tile.getTarget();
		}
		else {
			position = tile.getPosition();
		}

		// Recomputing here drops any offset or grow/shrink applied to the rectangle.
		tileRect = layout.getCellRect(position);
		textPoint = layout.getOffsetCellCenter(position, null);

		if (("0".equals(tile.getTargetText()) == true) &&
			(tile.getStartCell().hasFlag(Cell.CELL_FLAG_HOLE) == false) && (tile.getStartCell().hasFlag(Cell.CELL_FLAG_TAKEN) == false)) {
			Log.d("DEBUG", "Tile: "+tile.getTargetText());
		}
		else {
			drawTileBody(canvas, tileRect);
			drawLabel(canvas, ((tile.getTargetText() != null) ? tile.getTargetText() : tile.getNumberText()), textPoint);
		}
	}

	/**
	 * While a tile moves, draws it at the current pixel offset with its source (number) text.
	 */
	@Override
	public void drawAnimating(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		// Offsets add to tileRect and textPoint on each call until drawStatic resets them.
		applyOffset();
		drawTileBody(canvas, tileRect);
		drawLabel(canvas, tile.getNumberText(), textPoint);
	}

	protected void drawTileBody(Canvas canvas, RectF rect)
	{
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, getFillPaint());

		if (tile.getBorderColor() != 0)	{
			drawBorder(canvas, rect);
		}
	}

	protected void drawLabel(Canvas canvas, String message, PointF center)
	{
		// A "0" label is never drawn; a null message throws.
		if (message.equals("0") == false) {
			Paint paint = getTextPaint();

			canvas.drawText(message, center.x, center.y - baselineOffset(paint), paint);
		}
	}

	/** Draws the tile as it disappears, applying the mismatch grow/shrink effect when needed. */
	@Override
	public void drawDisappearing(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		adjustRect(fraction, frameCount);

		drawTileBody(canvas, tileRect);
		drawLabel(canvas, (tile.isNumberMismatch() ? tile.getTargetText() : tile.getNumberText()), textPoint);
	}

	protected void drawBorder(Canvas canvas, RectF rect)
	{
		// Half the stroke keeps the centered stroke inside rect; the 1px less lets it overlap the
		// edge.
		float diff = (getStrokeWidth() / 2.0f) - 1.0f;

		innerRect.left = rect.left + diff;
		innerRect.top = rect.top + diff;
		innerRect.right = rect.right - diff;
		innerRect.bottom = rect.bottom - diff;

		// Scaled to the inset, e.g. radius 10, width 100, stroke 6 gives 9.4; rect must have
		// non-zero width.
		float radius = cornerRadius * (rect.width() - getStrokeWidth()) / rect.width();

		canvas.drawRoundRect(innerRect, radius, radius, getStrokePaint());
	}

	/** Draws the tile body fading out and scaling up with the animation progress. */
	@Override
	public void drawAppearing(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		// Goes from 255 at fraction 0 down to 0 at fraction 1, e.g. 127 at 0.5.
		int alpha = (int)(255 - (255 * fraction));

		// The alpha stays on the cached paint for later draws.
		getFillPaint().setAlpha(alpha);

		// The stroke paint is only faded if it already exists; one created later starts opaque.
		if (strokePaint != null)  {
			strokePaint.setAlpha(alpha);
		}

		drawTileBody(canvas, scaledRect(fraction));
	}

	/** Resets the animation pixel offset to null so subsequent draws are cell-aligned. */
	@Override
	public void clearOffset()
	{
		// Translations already added to tileRect and textPoint stay until drawStatic recomputes
		// them.
		offset = null;
	}

	/**
	 * If an animation pixel offset is in effect, translates the tile rectangle and text point by it
	 * before drawing.
	 */
	protected void applyOffset()
	{
		if (offset != null) {
			tileRect.left += offset.x;
			tileRect.right += offset.x;
			tileRect.top += offset.y;
			tileRect.bottom += offset.y;
			textPoint.x += offset.x;
			textPoint.y += offset.y;
		}
	}

}; // BorderedTileRenderer
