/*
 * Hook for MraidAdView.closeExpanded of BidMachine.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds nothing to LabeledHook; everything it does comes from the tag and registration choice it
 * passes up.
 */
public class BidMachineCloseHook extends LabeledHook {

    public BidMachineCloseHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
