/*
 * Inflates the video activity's layout and keeps its root LinearLayout, which getRoot() returns
 * each time.
 */
package br.com.jalvera.tvnsports.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import br.com.jalvera.tvnsports.R;

/**
 * View binding for layout/activity_video.xml, as the Android build generates it.
 */
public final class ActivityVideoBinding {
  private final LinearLayout rootView;

  private ActivityVideoBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the view is left unattached; the cast throws if the layout's root is
   * not a LinearLayout.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater) {
    return new ActivityVideoBinding((LinearLayout) inflater.inflate(R.layout.activity_video, null, false));
  }
}
