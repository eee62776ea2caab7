/*
 * Default tile that PuzzleModel.createTile picks when a cell has none of the prime, hole or taken
 * flags, with its own text and background colors and a bordered renderer. getRenderer builds the
 * renderer once through createRenderer and reuses it, so subclasses change the renderer type only
 * by overriding that factory.
 */
package com.peldavel.primes.game.model;

import android.content.Context;
import android.graphics.Color;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.render2.BorderedTileRenderer;
import com.peldavel.primes.game.render2.TileRenderer;

public class Tile extends TileBase {
    private static int TEXT_COLOR = Color.parseColor("#ffa00e");
    private static int BACKGROUND_COLOR = Color.parseColor("#fff6de");
    public Tile() {
       textColor = TEXT_COLOR;
       backgroundColor = BACKGROUND_COLOR;
    }

    @Override
    public TileRenderer getRenderer(Context context, BoardGeometry geometry) {
        // The context and geometry of the first call are kept; later arguments are ignored while
        // the renderer is cached.
        if (this.renderer == null) {
            this.renderer = createRenderer(context, geometry);
        }
        return this.renderer;
    }

    protected TileRenderer createRenderer(Context context, BoardGeometry geometry) {
        return new BorderedTileRenderer(context, this, geometry);
    }
}
