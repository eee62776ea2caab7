/*
 * Switches the activity's help panel on broadcasts: the close-help action hides it.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldavel.primes.help.HelpFragment;

class HelpCloseReceiver extends BroadcastReceiver {
  final PrimesActivity activity;

  HelpCloseReceiver(PrimesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every action other than the close-help one opens help, so this receiver should only be
    // registered for help actions.
    if (intent.getAction().equals(HelpFragment.INTENT_CLOSE_HELP)) {
      activity.hideHelp();
    } else {
      activity.showHelp();
    }
  }
}
