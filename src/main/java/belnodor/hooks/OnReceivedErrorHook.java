/*
 * Hook for WebViewClient.onReceivedError(WebView, int, String, String) in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class OnReceivedErrorHook extends LabeledHook {

    public OnReceivedErrorHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
