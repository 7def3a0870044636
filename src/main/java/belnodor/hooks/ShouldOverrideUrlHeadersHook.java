/*
 * Hook for WebViewClient.shouldOverrideUrlLoading(WebView, WebResourceRequest).
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no behaviour of its own; the label becomes the tag and registerType controls whether its id
 * is registered.
 */
public class ShouldOverrideUrlHeadersHook extends LabeledHook {

    public ShouldOverrideUrlHeadersHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
