/*
 * Hook for MobileFuse banner onFullscreenChanged.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no fields or methods; the label becomes its tag and registerType decides whether its id is
 * registered.
 */
public class MobileFuseFullscreenHook extends LabeledHook {

    public MobileFuseFullscreenHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
