/*
 * Hook for run() of the AppLovin React Native RenderNativeAdTask.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class RenderNativeAdTaskHook extends MethodHook {

    public RenderNativeAdTaskHook(HookContext info) {
        super(info);
    }
}
