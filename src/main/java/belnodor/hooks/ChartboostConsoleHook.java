/*
 * Hook for WebChromeClient.onConsoleMessage in Chartboost classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ChartboostConsoleHook extends MethodHook {

    public ChartboostConsoleHook(HookContext info) {
        super(info);
    }
}
