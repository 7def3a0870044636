/*
 * Hook that reports a call to callback, with the given type descriptors and the indices of the
 * arguments it passes on.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;
import java.util.List;

public class InvocationHook extends LabeledHook {

    final String callback;
    final List<String> types;
    final List<Integer> indices;

    public InvocationHook(HookContext info, String label, boolean registerType, String callback, List<String> types, List<Integer> indices) {
        super(info, label, registerType);
        this.callback = callback;
        this.types = types;
        this.indices = indices;
    }
}
