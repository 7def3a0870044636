/*
 * Player actions that ExoPlayerControlHook is built for.
 */
package belnodor.hooks;

public enum PlayerAction {
    PLAY, PAUSE, STOP, RESET, RELEASE
}
