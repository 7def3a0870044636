/*
 * Hook for the constructors of the AppLovin MaxAdView.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MaxAdViewHook extends MethodHook {

    public MaxAdViewHook(HookContext info) {
        super(info);
    }
}
