package com.peldavel.primes.game.model;

import android.content.Context;
import android.graphics.Color;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.render2.BorderedTileRenderer;
import com.peldavel.primes.game.render2.TileRenderer;

/**
 * Created in createTile for a taken cell. It has the same background as Tile but its own text
 * color.
 */
public class LightTile extends Tile {
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int BACKGROUND_COLOR = Color.parseColor("#fff6de");
    public LightTile() {
        textColor = TEXT_COLOR;
        backgroundColor = BACKGROUND_COLOR;
    }

    @Override
    protected TileRenderer createRenderer(Context context, BoardGeometry geometry) {
        return new BorderedTileRenderer(context, this, geometry);
    }

}
