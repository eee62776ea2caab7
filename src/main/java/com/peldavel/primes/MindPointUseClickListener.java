/*
 * On a click, asks the board's mind points whether a hint is affordable. If it is, the handler
 * fills the confirmation label and shows the confirmation view; otherwise it shows a short toast.
 */
package com.peldavel.primes;

import android.view.View;
import android.widget.Toast;

class MindPointUseClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  MindPointUseClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    if (fragment.mindPoints.canUseHint()) {
      // The cost is passed as a format argument into the string resource.
      fragment.confirmMindPointLabel.setText(fragment.getResources().getString(R.string.confirm_mind_point_use,
          fragment.mindPoints.getCost()));
      fragment.confirmMindPointView.setVisibility(View.VISIBLE);
    } else {
      Toast.makeText(fragment.getActivity(), R.string.toast_not_enough_mind_points, Toast.LENGTH_SHORT).show();
    }
  }
}
