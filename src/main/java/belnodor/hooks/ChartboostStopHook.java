/*
 * Hook for stop() of the Chartboost player classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ChartboostStopHook extends LabeledHook {

    public ChartboostStopHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
