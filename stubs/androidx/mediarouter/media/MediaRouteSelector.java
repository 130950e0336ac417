// Stand-in for androidx.mediarouter, which the registry does not serve; no cast device exists.
// Which routes an app is interested in, as a set of control categories.
package androidx.mediarouter.media;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MediaRouteSelector {
  public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Set.of());

  private final Set<String> controlCategories;

  private MediaRouteSelector(Set<String> controlCategories) {
    this.controlCategories = Set.copyOf(controlCategories);
  }

  public boolean isEmpty() {
    return controlCategories.isEmpty();
  }

  /** Whether a route offering these categories matches. */
  boolean matchesAnyOf(Set<String> routeCategories) {
    for (String category : routeCategories) {
      if (controlCategories.contains(category)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof MediaRouteSelector
        && controlCategories.equals(((MediaRouteSelector) other).controlCategories);
  }

  @Override
  public int hashCode() {
    return controlCategories.hashCode();
  }

  public static final class Builder {
    private final Set<String> controlCategories = new LinkedHashSet<>();

    public Builder addControlCategory(String category) {
      // A null category is accepted here and fails only at build, where Set.copyOf throws
      // NullPointerException; androidx.mediarouter throws IllegalArgumentException at this call.
      controlCategories.add(category);
      return this;
    }

    public MediaRouteSelector build() {
      return controlCategories.isEmpty() ? EMPTY : new MediaRouteSelector(controlCategories);
    }
  }
}
