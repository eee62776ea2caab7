/*
 * Base for each help page. The constructor inflates a shared layout holding a main board, four
 * small boards, and heading, body, below-board and long texts. It gives every board the large
 * arrow paints, then calls the subclass's bindContent to fill them in. Arrows that subclasses
 * create through createArrow get the other, non-large paint set. All paints are made on first use
 * and cached per page, so every board or arrow on one page shares the same Paint objects.
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavel.primes.R;
import com.peldavel.primes.game.overlay.Arrow;

public abstract class HelpPage extends LinearLayout {

	protected HelpBoard mainBoard;
	protected TextView bodyText;
	protected TextView headingText;
	protected TextView belowBoardText;
	protected HelpBoard smallBoardOne;
	protected HelpBoard smallBoardTwo;
	protected HelpBoard smallBoardThree;
	protected HelpBoard smallBoardFour;

	/**
	 * These six paints stay null until their getter first builds them.
	 */
	private Paint arrowFillPaint;
	private Paint arrowTextPaint;
	private Paint arrowStrokePaint;
	private Paint largeArrowStrokePaint;
	private Paint largeArrowTextPaint;
	private Paint largeArrowFillPaint;
	private LinearLayout smallBoardContainer;
	protected TextView longText;

	public HelpPage(Context context) {
		this(context, null);
	}

	public HelpPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * getBoard creates each board's renderer here, sized from its layout params, so these paints
	 * persist through later set4x4Position calls, which only swap the model.
	 */
	private void applyLargeArrowPaints(HelpBoard board) {
		board.getBoard().setFillPaint(getLargeArrowFillPaint());
		board.getBoard().setStrokePaint(getLargeArrowStrokePaint());
		board.getBoard().setTextPaint(getLargeArrowTextPaint());
	}

	private void initViews() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come first, because the lookups below find children of this layout.
		li.inflate(R.layout.view_help_page, this, true);
		smallBoardContainer = (LinearLayout)findViewById(R.id.small_board_container);
		mainBoard = (HelpBoard) findViewById(R.id.help_board);
		smallBoardOne = (HelpBoard) findViewById(R.id.help_board_small_one);
		smallBoardTwo = (HelpBoard) findViewById(R.id.help_board_small_two);
		smallBoardThree = (HelpBoard) findViewById(R.id.help_board_small_three);
		smallBoardFour = (HelpBoard) findViewById(R.id.help_board_small_four);
		bodyText = (TextView) findViewById(R.id.help_text);
		headingText = (TextView) findViewById(R.id.help_heading);
		longText = (TextView) findViewById(R.id.long_help_text);
		belowBoardText = (TextView) findViewById(R.id.help_text_below_board);
		applyLargeArrowPaints(mainBoard );
		applyLargeArrowPaints(smallBoardOne);
		applyLargeArrowPaints(smallBoardTwo);
		applyLargeArrowPaints(smallBoardThree);
		applyLargeArrowPaints(smallBoardFour);

		// Runs inside the constructor, before a subclass's own field initializers, so bindContent
		// may rely only on the views found above.
		bindContent();
	}

	/**
	 * The three plain arrow paints style arrows from createArrow; the three large ones style the
	 * boards themselves.
	 */
	private Paint getArrowFillPaint() {
		if (arrowFillPaint == null) {
			arrowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			arrowFillPaint.setStyle(Paint.Style.FILL);
			arrowFillPaint.setColor(getResources().getColor(R.color.help_arrow_fill_paint));
		}
		return arrowFillPaint;
	}

	private Paint getArrowStrokePaint() {
		if (arrowStrokePaint == null) {
			arrowStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			arrowStrokePaint.setColor(getResources().getColor(R.color.help_arrow_stroke_paint));
			arrowStrokePaint.setStyle(Paint.Style.STROKE);
		}
		return arrowStrokePaint;
	}

	private Paint getArrowTextPaint() {
		if (arrowTextPaint == null) {
			arrowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			arrowTextPaint.setTextAlign(Paint.Align.CENTER);
			arrowTextPaint.setColor(getResources().getColor(R.color.help_arrow_text_color));
		}
		return arrowTextPaint;
	}

	private Paint getLargeArrowFillPaint() {
		if (largeArrowFillPaint == null) {
			largeArrowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			largeArrowFillPaint.setStyle(Paint.Style.FILL);
			largeArrowFillPaint.setColor(getResources().getColor(R.color.help_large_arrow_fill_paint));
		}
		return largeArrowFillPaint;
	}

	private Paint getLargeArrowStrokePaint() {
		if (largeArrowStrokePaint == null) {
			largeArrowStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			largeArrowStrokePaint.setColor(getResources().getColor(R.color.help_large_arrow_stroke_paint));
			largeArrowStrokePaint.setStyle(Paint.Style.STROKE);
		}
		return largeArrowStrokePaint;
	}

	private Paint getLargeArrowTextPaint() {
		if (largeArrowTextPaint == null) {
			largeArrowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			largeArrowTextPaint.setTextAlign(Paint.Align.CENTER);
			largeArrowTextPaint.setColor(getResources().getColor(R.color.help_large_arrow_text_color));
		}
		return largeArrowTextPaint;
	}

	protected abstract void bindContent();

	/**
	 * Each arrow shares this page's cached paints, so changing one paint alters every arrow on the
	 * page.
	 */
	protected Arrow createArrow(Point from, Point to, String text) {
		Arrow arrow = new Arrow(from, to, text);
		arrow.setFillPaint(getArrowFillPaint());
		arrow.setStrokePaint(getArrowStrokePaint());
		arrow.setTextPaint(getArrowTextPaint());
		return arrow;
	}

	/**
	 * Needed by pages that use the small boards; otherwise the container's visibility is left as
	 * the layout sets it.
	 */
	protected void showSmallBoards() {
		smallBoardContainer.setVisibility(View.VISIBLE);
	}

}
