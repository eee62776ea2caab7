/*
 * Fills a help page by loading one position string into the main board and setting the wheel
 * heading and body text from string resources.
 */
package com.peldavel.primes.help;

import android.content.Context;

import com.peldavel.primes.R;

public class WheelHelp extends HelpPage {


    public WheelHelp(Context context) {
        super(context);
    }

    @Override
    protected void bindContent() {
        mainBoard.set4x4Position("0,0,0,0,0,0,0,0,0,%0,0,0,0,0,0,0");
        headingText.setText(getResources().getString(R.string.help_title_wheel));
        bodyText.setText(getResources().getString(R.string.help_text_wheel));
    }
}
