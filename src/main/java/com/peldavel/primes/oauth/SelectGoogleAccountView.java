/*
 * Animated panel that lists Google accounts as radio-button rows and lets the user pick one to
 * sign in with. setAccounts builds the rows and shows the panel. Each row's radio button and name
 * text call selectAccount, which keeps exactly one button checked and records selectedEmail. The
 * sign-in button hands selectedEmail to accountSelectedListener, while the close button and the
 * hide listener dismiss the panel and its shadow.
 */
package com.peldavel.primes.oauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldavel.primes.R;

import java.util.ArrayList;

public class SelectGoogleAccountView extends com.peldavel.primes.panel.AnimatedPanel {
    private LinearLayout accountContainer;
    /**
     * Holds the RadioButtons in the same order as the names passed to setAccounts, so a row index
     * finds its button. It is null until setAccounts runs, so selectAccount depends on setAccounts
     * having run first.
     */
    private ArrayList accountButtons;
    private Button signInButton;
    View shadow;

    AccountSelectedListener accountSelectedListener;
    public SelectGoogleAccountView(Context context) {
        this(context, null);
    }
    public SelectGoogleAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout directly to this panel.
        View layout = inflater.inflate(R.layout.view_authentication, this, true);
        this.setOnHideListener(new OnHideListener(this));
        accountContainer = (LinearLayout) layout.findViewById(R.id.account_container);
        layout.findViewById(R.id.close_button).setOnClickListener(new CloseClickListener(this));
        shadow = layout.findViewById(R.id.shadow);
        layout.findViewById(R.id.authentication_container).setClickable(true); // to prevent clicks passing through

        signInButton = (Button) layout.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new SignInClickListener(this));
    }

    String selectedEmail;
    /**
     * Unchecks every button before checking the chosen one, so exactly one stays checked. For
     * example, with names {a, b, c}, a tap on b's name gives which = 1, checks button 1 and sets
     * selectedEmail to "b".
     */
    final void selectAccount(int which, String accountName ) {
        for (Object radioButton : accountButtons)
            ((RadioButton) radioButton).setChecked(false);
        ((RadioButton ) accountButtons.get(which)).setChecked(true);
        selectedEmail = accountName;
    }

    /**
     * Expects at least one name, because accountNames[0] throws on an empty array. Rows from an
     * earlier call are removed first, and the first account starts out checked and selected.
     */
    public void setAccounts(String[] accountNames) {
        accountContainer.removeAllViews();
        signInButton.setVisibility(View.VISIBLE);
        selectedEmail = accountNames[0];
        LayoutInflater inflater;
        accountButtons = new ArrayList();
        for (int i = 0; i < accountNames.length; ++i) {
            inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This panel is passed as parent only to obtain layout params, and the row is not
            // attached here; addView below puts it into accountContainer instead.
            View accountItem = inflater.inflate(R.layout.layout_item_account, this, false);
            RadioButton radioButton = (RadioButton) accountItem.findViewById(R.id.account_radio);
            accountButtons.add(radioButton);
            if (i == 0) radioButton.setChecked(true);
            else        radioButton.setChecked(false);
            TextView accountNameText = (TextView) accountItem.findViewById(R.id.account_name);
            accountNameText.setText(accountNames[i]);
            radioButton.setOnClickListener(new AccountClickListener(this, i, accountNames));
            accountNameText.setOnClickListener(new AccountNameClickListener(this, i, accountNames));
            accountContainer.addView(accountItem);
        }
        this.show();
    }
    public void setOnAccountSelectedListener(AccountSelectedListener accountSelectedListener) {
        this.accountSelectedListener = accountSelectedListener;
    }
}
