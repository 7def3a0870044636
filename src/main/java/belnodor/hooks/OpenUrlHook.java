/*
 * Hook for Amazon MraidOpenCommand.execute; callback names the handler it reports to.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class OpenUrlHook extends LabeledHook {

    final String callback;

    public OpenUrlHook(HookContext info, String label, String callback, boolean registerType) {
        super(info, label, registerType);
        this.callback = callback;
    }
}
