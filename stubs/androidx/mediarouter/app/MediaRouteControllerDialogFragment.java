// Stand-in for androidx.mediarouter, which the registry does not serve; no cast device exists.
// The controller of the selected route: a plain empty dialog that closes itself once that route
// is left (for example when the cast session ends).
package androidx.mediarouter.app;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class MediaRouteControllerDialogFragment extends DialogFragment {
  private MediaRouter router;

  private final MediaRouter.Callback closeOnUnselection = new MediaRouter.Callback() {
    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
      if (isAdded()) {
        dismissAllowingStateLoss();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    router = MediaRouter.getInstance(requireContext());
    router.addCallback(MediaRouteSelector.EMPTY, closeOnUnselection);
  }

  @Override
  public void onDestroy() {
    router.removeCallback(closeOnUnselection);
    super.onDestroy();
  }
}
