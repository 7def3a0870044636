/*
 * Hook for Smaato MraidPresenter.processExpand.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds nothing to LabeledHook; its label becomes the tag and registerType decides whether its id
 * is registered.
 */
public class SmaatoExpandHook extends LabeledHook {

    public SmaatoExpandHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
