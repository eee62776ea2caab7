package com.peldavel.primes.game.model;

import android.content.Context;
import android.graphics.Color;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.render2.BorderedTileRenderer;
import com.peldavel.primes.game.render2.TileRenderer;

/**
 * Created in createTile for a hole cell. It is drawn with the bordered renderer, like the base
 * tile.
 */
public class DarkTile extends Tile {
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int BACKGROUND_COLOR = Color.parseColor("#a55718");
    public DarkTile() {
        textColor = TEXT_COLOR;
        backgroundColor = BACKGROUND_COLOR;
    }

    @Override
    protected TileRenderer createRenderer(Context context, BoardGeometry geometry) {
        return new BorderedTileRenderer(context, this, geometry);
    }


}
