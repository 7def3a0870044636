/*
 * Hook for play() of the Chartboost player classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ChartboostPlayHook extends LabeledHook {

    public ChartboostPlayHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
