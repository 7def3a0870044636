/*
 * Hook for handleMessage of the Mintegral WindVane classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class WindVaneMessageHook extends LabeledHook {

    public WindVaneMessageHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
