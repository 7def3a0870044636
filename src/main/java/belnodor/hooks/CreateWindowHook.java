/*
 * Hook for WebChromeClient.onCreateWindow.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Takes no label, so unlike the labeled hooks it sets no tag of its own.
 */
public class CreateWindowHook extends MethodHook {

    public CreateWindowHook(HookContext info) {
        super(info);
    }
}
