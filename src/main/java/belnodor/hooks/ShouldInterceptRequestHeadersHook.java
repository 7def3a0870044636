/*
 * Hook for WebViewClient.shouldInterceptRequest(WebView, WebResourceRequest) in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ShouldInterceptRequestHeadersHook extends LabeledHook {

    public ShouldInterceptRequestHeadersHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
