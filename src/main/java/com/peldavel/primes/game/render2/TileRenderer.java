package com.peldavel.primes.game.render2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.model.TileBase;

/**
 * Abstract base class for renderers that draw a {@link TileBase}. A renderer
 * draws the tile both on its static position, and when animating along its
 * movement path. The base class stores the layout information, position, label, 
 * and basic scale parameters shared by all tile styles.
 */
public abstract class TileRenderer
{
	/**
	 * tileRect and textPoint are recomputed from the layout in drawStatic but updated in place by
	 * offsets and mismatch effects between those calls.
	 */
	protected Context context = null;
	protected BoardGeometry layout = null;
	protected TileBase tile = null;
	protected RectF tileRect = null;

	private Paint fillPaint = null;
	protected PointF textPoint = null;
	private Paint textPaint = null;
	protected Paint strokePaint = null;
	protected PointF offset = null;
	protected RectF innerRect = null;

	/**
	 * Each renderer's own, from its cell width; 0 means not yet computed.
	 */
	private float strokeWidth = 0;
	protected float cornerRadius = 0;

	/**
	 * Constructs a renderer bound to a tile, drawing context, and layout geometry.
	 */
	public TileRenderer(Context context, TileBase tile, BoardGeometry layout)
	{
		this.layout = layout;
		this.tile = tile;
		this.context = context;

		Point position = tile.getPosition();

		cornerRadius = this.layout.squareRadius();

		tileRect = this.layout.getCellRect(position);

		innerRect = new RectF();

		textPoint = this.layout.getOffsetCellCenter(this.tile.getPosition(), null);
	}

	/**
	 * Hook for subclasses; the default implementation does nothing.
	 */
	public void onFinish()
	{
		// Empty virtual function
	}

	/**
	 * Returns (and lazily creates) the paint used to fill the tile body with its background color.
	 */
	protected Paint getFillPaint()
	{
		// The color is read once, so later tile color changes are not picked up.
		if (fillPaint == null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(tile.getBackgroundColor());
			fillPaint = paint;
		}
		return fillPaint;
	}

	/**
	 * Draws the tile at its current static position; implemented by subclasses.
	 */
	public abstract void drawStatic(Canvas canvas);
	
	/**
	 * Draws the tile while it moves between cells.
	 */
	public abstract void drawAnimating(Canvas canvas, int frameIndex, float fraction, int frameCount);
	
	/**
	 * Draws the tile during its appearing animation.
	 */
	public abstract void drawAppearing(Canvas canvas, int frameIndex, float fraction, int frameCount);
	
	/**
	 * Draws the tile during its disappearing animation.
	 */
	public abstract void drawDisappearing(Canvas canvas, int frameIndex, float fraction, int frameCount);

	/**
	 * Sets a pixel offset translation applied to the tile and its label during animation.
	 */
	public void setOffset(PointF offset)
	{
		this.offset = offset;
	}

	/**
	 * Removes any pixel offset, returning the tile to its cell-aligned position.
	 */
	public abstract void clearOffset();

	/**
	 * Returns (and lazily creates) the paint used to stroke the tile's border.
	 */
	protected Paint getStrokePaint()
	{
		// Stroke width is fixed when the paint is first created.
		if (strokePaint == null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(getStrokeWidth());
			paint.setColor(tile.getBorderColor());
			strokePaint = paint;
		}
		return strokePaint;
	}

	/**
	 * Returns (and lazily creates) the paint used to draw the tile's label text.
	 */
	protected Paint getTextPaint()
	{
		if (textPaint == null) {
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Centered so textPoint.x is the horizontal middle of the label.
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(layout.arcRadius());
			textPaint.setColor(tile.getTextColor());
		}
		return textPaint;
	}

	/**
	 * Computes (and caches) the stroke width used for the tile border as the
	 * tile cell width multiplied by the tile's scale.
	 */
	protected float getStrokeWidth() 
	{
		// Stays 0 and is recomputed on every call when the cell width or scale is 0.
		if (strokeWidth == 0) {
			strokeWidth = tileRect.width() * tile.getScale();
		}
		return strokeWidth;
	}

}; // TileRenderer
