/*
 * Hook for the PubMatic MRAID JavaScript interface nativeCall.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MraidNativeCallHook extends LabeledHook {

    public MraidNativeCallHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
