/*
 * Hook for adding a Braze in-app message view to a view group.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class BrazeViewAddedHook extends LabeledHook {

    public BrazeViewAddedHook(HookContext info, String label) {
        super(info, label);
    }
}
