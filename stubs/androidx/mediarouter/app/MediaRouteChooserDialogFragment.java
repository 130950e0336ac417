// Stand-in for androidx.mediarouter, which the registry does not serve; no cast device exists.
// The route chooser: a plain empty dialog (a device is picked through the stub-only CastStandIn)
// that closes itself once a route matching its selector is selected.
package androidx.mediarouter.app;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class MediaRouteChooserDialogFragment extends DialogFragment {
  private MediaRouteSelector routeSelector = MediaRouteSelector.EMPTY;
  private MediaRouter router;

  private final MediaRouter.Callback closeOnSelection = new MediaRouter.Callback() {
    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
      if (route.matchesSelector(routeSelector) && isAdded()) {
        dismissAllowingStateLoss();
      }
    }
  };

  public void setRouteSelector(MediaRouteSelector selector) {
    // A null selector falls back to EMPTY in this stub, unlike androidx.mediarouter, which throws
    // IllegalArgumentException.
    routeSelector = selector == null ? MediaRouteSelector.EMPTY : selector;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    router = MediaRouter.getInstance(requireContext());
    router.addCallback(routeSelector, closeOnSelection);
  }

  @Override
  public void onDestroy() {
    router.removeCallback(closeOnSelection);
    super.onDestroy();
  }
}
