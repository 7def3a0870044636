/*
 * Hook for Smaato MraidPresenter.onWasExpanded.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds nothing to LabeledHook; its label and registerType are passed on unchanged, so LabeledHook
 * does all the work.
 */
public class SmaatoWasExpandedHook extends LabeledHook {

    public SmaatoWasExpandedHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
