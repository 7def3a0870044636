/*
 * Hook for onLayout of the Mintegral FeedbackRadioGroup.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class FeedbackLayoutHook extends MethodHook {

    public FeedbackLayoutHook(HookContext info, boolean registerType) {
        super(info, registerType, true);
    }
}
