/*
 * Hook for the InMobi MRAID open and expand JavaScript interface methods; callback names the handler it reports to.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MraidOpenHook extends LabeledHook {

    final String callback;

    public MraidOpenHook(HookContext info, String label, String callback, boolean registerType) {
        super(info, label, registerType);
        this.callback = callback;
    }
}
