/*
 * Hook for onCompleted() of the Fyber flow classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class FyberCompletedHook extends LabeledHook {

    public FyberCompletedHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
