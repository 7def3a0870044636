/*
 * Hook for stop() and release() of the Mintegral ExoPlayer classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ExoPlayerReleaseHook extends LabeledHook {

    public ExoPlayerReleaseHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
