/*
 * Hook for MraidView.onExpanded of BidMachine.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no behaviour of its own; all of it comes from LabeledHook with the label as tag.
 */
public class BidMachineExpandedHook extends LabeledHook {

    public BidMachineExpandedHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
