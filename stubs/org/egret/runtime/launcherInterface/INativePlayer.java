// Stand-in for the game engine's player type; only its handler type is used.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** A handler that the page's script calls by name. */
    interface INativeInterface {
        void callback(String message);
    }
}
