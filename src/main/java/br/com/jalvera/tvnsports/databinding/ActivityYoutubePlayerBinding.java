/*
 * Inflates the YouTube player activity's layout and keeps its root FrameLayout, which getRoot()
 * returns each time.
 */
package br.com.jalvera.tvnsports.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import br.com.jalvera.tvnsports.R;

/**
 * View binding for layout/activity_youtube_player.xml, as the Android build generates it.
 */
public final class ActivityYoutubePlayerBinding {
  private final FrameLayout rootView;

  private ActivityYoutubePlayerBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the view is left unattached; the cast throws if the layout's root is
   * not a FrameLayout.
   */
  public static ActivityYoutubePlayerBinding inflate(LayoutInflater inflater) {
    return new ActivityYoutubePlayerBinding((FrameLayout) inflater.inflate(R.layout.activity_youtube_player, null, false));
  }
}
