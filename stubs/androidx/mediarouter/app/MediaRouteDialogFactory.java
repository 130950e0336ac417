// Stand-in for androidx.mediarouter, which the registry does not serve; no cast device exists.
// Makes the route chooser and route controller dialog fragments.
package androidx.mediarouter.app;

public class MediaRouteDialogFactory {
  private static final MediaRouteDialogFactory DEFAULT = new MediaRouteDialogFactory();

  public static MediaRouteDialogFactory getDefault() {
    return DEFAULT;
  }

  public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
    return new MediaRouteChooserDialogFragment();
  }

  public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
    return new MediaRouteControllerDialogFragment();
  }
}
