/*
 * Renders a share image for a level on a background thread, then opens a share chooser with it on
 * the main thread. The level string is looked up in the constructor. doInBackground rebuilds a
 * board and model from that string, saves the rendered moves as a PNG, and leaves the Uri in
 * imageUri for onPostExecute.
 */
package com.peldavel.primes.game.render;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.peldavel.primes.R;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.game.board.PrimeBoard;
import com.peldavel.primes.game.model.PuzzleModel;

import java.util.Stack;

class ShareTask extends AsyncTask<Void, Void, Boolean> {
	final ShareHelper owner;
	private Context context;
	private int levelIndex;
	private String levelString;
	private Stack moves;
	private Uri imageUri;

	ShareTask(ShareHelper owner, Context context, int levelIndex, Stack moves) {
		this.owner = owner;
		this.context = context;
		this.levelIndex = levelIndex;
		this.levelString = new LevelNames().getLevel(levelIndex);
		this.moves = moves;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		PrimeBoard board = PrimeBoard.fromString(levelString);
		PuzzleModel model = new PuzzleModel(context, board);
		imageUri = ShareHelper.createShareUri(context, model, moves);
		// False only when saving the image failed; in that case no chooser is shown.
		return imageUri != null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/png");
			sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					context.getString(R.string.share_title, levelIndex + 1));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					context.getString(R.string.share_title, levelIndex + 1)
							+ "\n" + context.getString(R.string.share_chooser_text));
			context.startActivity(Intent.createChooser(sendIntent,
					context.getString(R.string.share_chooser_title, levelIndex)));
		}
	}

}
