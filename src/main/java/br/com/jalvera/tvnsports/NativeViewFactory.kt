/*
 * Turns Flutter creation arguments into a NativeView, passing along the messenger and the activity
 * that the view needs.
 */
package br.com.jalvera.tvnsports

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory(private val messenger: BinaryMessenger, private val activity: MainActivity) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // The arguments must be a map decoded by the standard codec. A null or any other type
        // makes the cast throw.
        val creationParams = args as HashMap<String?, Any?>
        return NativeView(context, messenger, viewId, creationParams as Map<String, Any?>, activity)
    }
}
