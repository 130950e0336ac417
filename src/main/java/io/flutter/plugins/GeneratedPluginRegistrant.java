/*
 * registerWith ignores the engine it is given, so calling it any number of times leaves that
 * engine unchanged.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Flutter plugins that the pubspec lists for Android. This project lists none, so
 * there is nothing to register; the app adds its own plugin itself.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
  }
}
