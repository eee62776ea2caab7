package com.peldavel.primes.game.render;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.model.PuzzleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Stack;

/**
 * Builds images of puzzle games and hands them to the system share chooser.
 */
public class ShareHelper {

	public ShareHelper() {
	}

	/**
	 * Will share a "generic" image of the brilliance.
	 *
	 * @param context
	 */
	public void shareCompletedGame(Context context) {
		Intent sendIntent= new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/png");


		sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_completed_game_title));
		sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_completed_game_text));

		// If the bitmap can't be written, saveBitmap returns null and the stream extra is null.
		sendIntent.putExtra(Intent.EXTRA_STREAM, saveBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.congratulations)));
		context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_your_brilliance)));
	}

	/**
	 * Share a game for specific level. First, it generates an image with all the
	 * moves rendered side by side, and then starts an activity to send the
	 * share request.
	 *
	 * @param activity
	 * @param levelIdx
	 * @param moves
	 */
	public void shareGame(Context activity, int levelIdx, Stack moves) {
		// Rendering and saving run in ShareTask off the UI thread. The chooser opens from its
		// onPostExecute.
		new ShareTask(this, activity, levelIdx, moves).execute();
	}

	/**
	 * The view is never attached to a window. Its size comes only from setBoardSize. For example,
	 * 600 px and 9 moves give 3 columns of 200 px and 3 rows, so 600x600.
	 */
	public static Bitmap createBitmap(Context activity, int boardSize,
			PuzzleModel model, Stack moves) {
		StackBoardView board = new StackBoardView(activity);
		board.setBoardSize(boardSize, moves.size());
		board.setPuzzle(model, moves);

		Point renderedSize = board.getRenderedSize();
		return renderView(board, renderedSize.x, renderedSize.y);
	}

	private static Bitmap renderView(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Gives the detached view its bounds, since no parent ever lays it out.
		view.layout(0, 0, width, height);

		Log.d("Screenshot", "Bitmap size: " + width + ", " + height);

		// Starts fully transparent. onDraw then paints white when a model is set.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		view.draw(canvas);

		return bitmap;
	}

	public static Uri createShareUri(Context activity, PuzzleModel model,
		Stack moves) {
		// The width is fixed at 600 px. The height follows the move count.
		Bitmap bitmap = createBitmap(activity, 600, model, moves);

		return saveBitmap(bitmap);
	}

	/**
	 * Always writes to TempFolder/Share.png under the external storage root, replacing the
	 * previous image. Returns a file Uri, or null if writing fails.
	 */
	private static Uri saveBitmap(Bitmap bitmap) {
        String pathOfStorage = Environment.getExternalStorageDirectory().toString();
        File fileCreate = new File(pathOfStorage + "/TempFolder");
        fileCreate.mkdirs(); //here create a folder name TempFolder if folder does not exist.

        File file = new File(pathOfStorage + "/TempFolder", "Share" + ".png");

        if (file.exists())//check if image already exist then delete the image with same name
        {
                file.delete();
                file = new File(pathOfStorage + "/TempFolder", "Share" + ".png");
        }

        try (OutputStream out = new FileOutputStream(file))
        {
                // PNG is lossless, so the quality value has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
        } catch (Exception e)
        {
                e.printStackTrace();
                // A null result makes ShareTask skip the chooser.
                return null;
        }
		return Uri.fromFile(file);
	}
}
