/*
 * Hook for the start, pause, stop, reset and release methods of an ExoPlayer.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ExoPlayerControlHook extends LabeledHook {

    final PlayerAction action;

    public ExoPlayerControlHook(HookContext info, String label, boolean registerType, PlayerAction action) {
        super(info, label, registerType);
        this.action = action;
    }
}
