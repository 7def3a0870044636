/*
 * Base of the hooks that create() builds with a label; the label becomes the tag that the report
 * shows.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public abstract class LabeledHook extends MethodHook {

    // The hook stays active; its id is registered only when registerType is true.
    protected LabeledHook(HookContext info, String label, boolean registerType) {
        super(info, registerType, true);
        this.tag = label;
    }

    protected LabeledHook(HookContext info, String label) {
        super(info);
        this.tag = label;
    }
}
