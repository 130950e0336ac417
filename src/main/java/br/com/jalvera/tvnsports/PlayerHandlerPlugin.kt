/*
 * When attached to an engine, registers the factory that makes NativeView platform views under the
 * BitmovinView type name, giving it the engine's messenger and the activity. Detaching does
 * nothing.
 */
package br.com.jalvera.tvnsports

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin

class PlayerHandlerPlugin internal constructor(private val activity: MainActivity) : FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("[PlayerHandlerPlugin]", "onAttachedToEngine")
        val platformViewRegistry = flutterPluginBinding.platformViewRegistry
        val binaryMessenger = flutterPluginBinding.binaryMessenger

        platformViewRegistry.registerViewFactory(
                "br.com.jalvera.tvnsports/BitmovinView",
                NativeViewFactory(binaryMessenger, activity)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
