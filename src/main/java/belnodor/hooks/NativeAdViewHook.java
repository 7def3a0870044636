/*
 * Hook for the constructors of the AppLovin native ad views.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class NativeAdViewHook extends MethodHook {

    public NativeAdViewHook(HookContext info) {
        super(info);
    }
}
