/*
 * Hook for MediaPlayer.OnCompletionListener.onCompletion in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MediaCompletionHook extends LabeledHook {

    public MediaCompletionHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
