/*
 * Hook for the constructors of the Mintegral ExoPlayer classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ExoPlayerInitHook extends MethodHook {

    public ExoPlayerInitHook(HookContext info, boolean registerType) {
        super(info, registerType, true);
    }
}
