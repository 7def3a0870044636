/*
 * Hook for MobileFuse MraidAdRenderer.bridge_SetState.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds nothing to LabeledHook; its label and registerType go unchanged to the three-argument
 * constructor.
 */
public class MobileFuseSetStateHook extends LabeledHook {

    public MobileFuseSetStateHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
