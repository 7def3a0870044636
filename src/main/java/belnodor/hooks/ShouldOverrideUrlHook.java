/*
 * Hook for WebViewClient.shouldOverrideUrlLoading(WebView, String).
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no fields or methods; it passes label and registerType unchanged to the three-argument
 * LabeledHook constructor.
 */
public class ShouldOverrideUrlHook extends LabeledHook {

    public ShouldOverrideUrlHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
