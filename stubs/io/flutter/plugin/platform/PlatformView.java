// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): an Android view that Dart shows inside its widget tree.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    /** Called once when Dart disposes the view (or the engine goes away). */
    void dispose();
}
