/*
 * Help page that loads a 4x4 layout with a single '#' cell into the main board and sets the
 * boulder heading, taking its body text from the brick string.
 */
package com.peldavel.primes.help;

import android.content.Context;

import com.peldavel.primes.R;

public class BoulderHelpPage extends HelpPage {

	public BoulderHelpPage(Context context) {
		super(context);
	}
	@Override
	protected void bindContent() {
		mainBoard.set4x4Position("0,0,0,0,#0,0,0,0,0,0,0,0,0,0,0,0");

		headingText.setText(getResources().getString(R.string.help_title_boulder));
		bodyText.setText(getResources().getString(R.string.help_text_brick));
	}

}
