/*
 * Hook for WebViewClient.onReceivedError(WebView, WebResourceRequest, WebResourceError) in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class OnReceivedErrorRequestHook extends LabeledHook {

    public OnReceivedErrorRequestHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
