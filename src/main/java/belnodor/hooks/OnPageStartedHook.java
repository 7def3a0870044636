/*
 * Hook for WebViewClient.onPageStarted in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class OnPageStartedHook extends LabeledHook {

    public OnPageStartedHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
