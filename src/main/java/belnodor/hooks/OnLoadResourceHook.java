/*
 * Hook for WebViewClient.onLoadResource in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class OnLoadResourceHook extends LabeledHook {

    public OnLoadResourceHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
