/*
 * Text-only help page: hides the main board and shows the long text view, filling the mind points
 * heading and text by resource id.
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.view.View;

import com.peldavel.primes.R;

public class MindPointsHelpPage extends HelpPage {

	public MindPointsHelpPage(Context context) {
		super(context);
	}

	@Override
	protected void bindContent() {
		headingText.setText(R.string.help_title_mind_points);
		longText.setText(R.string.help_text_mind_points);
		mainBoard.setVisibility(View.GONE);
		longText.setVisibility(View.VISIBLE);
	}

}
