/*
 * Declares a single no-argument preload hook, which PlayerFacadeFactory injects into PlayerFacade.
 */
package com.bitmovin.player.buffer;

public interface Preloadable {
    void preload();
}
