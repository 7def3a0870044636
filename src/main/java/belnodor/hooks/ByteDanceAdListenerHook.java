/*
 * Hook for the video-complete and skip callbacks of the ByteDance mediation adapter listeners.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ByteDanceAdListenerHook extends LabeledHook {

    public ByteDanceAdListenerHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
