/*
 * Gives cells flagged prime in PuzzleModel.createTile a tile with white text and a fixed
 * background color, drawn by the plain renderer instead of the bordered one that Tile uses.
 */
package com.peldavel.primes.game.model;

import android.content.Context;
import android.graphics.Color;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.render2.PlainTileRenderer;
import com.peldavel.primes.game.render2.TileRenderer;

public class AltTile extends Tile {
    private static int TEXT_COLOR = Color.WHITE;
    private static int BACKGROUND_COLOR = Color.parseColor("#a55718");
    public AltTile() {
        textColor = TEXT_COLOR;
        backgroundColor = BACKGROUND_COLOR;
    }
    /**
     * Only the factory changes; Tile.getRenderer still builds the renderer once and caches it.
     */
    @Override
    protected TileRenderer createRenderer(Context context, BoardGeometry geometry) {
        return new PlainTileRenderer(context, this, geometry);
    }
}
