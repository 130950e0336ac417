// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): a FragmentActivity that owns a FlutterEngine for its lifetime. onCreate makes the engine
// and hands it to configureFlutterEngine; onDestroy destroys it, detaching the plugins.
package io.flutter.embedding.android;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        // The base configureFlutterEngine in this stub has an empty body, while Flutter's default
        // registers the generated plugins, so subclasses here must add every plugin themselves.
        configureFlutterEngine(flutterEngine);
    }

    /** Subclasses register plugins and channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine made in onCreate; null before onCreate and after onDestroy. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
