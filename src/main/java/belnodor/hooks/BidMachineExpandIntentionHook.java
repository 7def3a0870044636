/*
 * Hook for MraidView.onExpandIntention of BidMachine.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no fields or methods; its label and registerType go unchanged to the LabeledHook
 * constructor with three arguments.
 */
public class BidMachineExpandIntentionHook extends LabeledHook {

    public BidMachineExpandIntentionHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
