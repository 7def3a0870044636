/*
 * Hook for MaxNativeAdLoader.render of AppLovin.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class NativeAdRenderHook extends MethodHook {

    public NativeAdRenderHook(HookContext info) {
        super(info);
    }
}
