/*
 * Hook for WebViewClient.shouldInterceptRequest(WebView, String) in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ShouldInterceptRequestHook extends LabeledHook {

    public ShouldInterceptRequestHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
