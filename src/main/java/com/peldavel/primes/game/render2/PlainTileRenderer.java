package com.peldavel.primes.game.render2;

import android.content.Context;
import android.graphics.Canvas;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.model.TileBase;

/**
 * A {@link BorderedTileRenderer} variant that draws the tile body and its number text
 * without offsets or effects while animating and disappearing.
 */
public class PlainTileRenderer extends BorderedTileRenderer
{
	/**
	 * Constructs a plain-tile renderer bound to the given tile and layout.
	 */
	public PlainTileRenderer(Context context, TileBase tile, BoardGeometry layout)
	{
		super(context, tile, layout);
	}

	/** Draws the tile body and its number text at its current cell position. */
	private void drawCore(Canvas canvas)
	{
		drawTileBody(canvas, tileRect);
		drawLabel(canvas, tile.getNumberText(), textPoint);
	}

	/** Draws the tile without any movement offset, delegating to {@link #drawCore}. */
	@Override
	public void drawAnimating(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		// No offset is applied, so the tile stays on its cell while others move.
		drawCore(canvas);
	}

	/** Draws the tile as it disappears, delegating to {@link #drawCore}. */
	@Override
	public void drawDisappearing(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		// Skips the mismatch grow/shrink, so the rectangle is never changed here.
		drawCore(canvas);
	}

	/** Draws the tile using the bordered-tile fade/scale behavior. */
	@Override
	public void drawAppearing(Canvas canvas, int frameIndex, float fraction, int frameCount)
	{
		super.drawAppearing(canvas, frameIndex, fraction, frameCount);
	}

}; // PlainTileRenderer
