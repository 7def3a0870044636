/*
 * A hook chosen by a line of the definitions file; it reports the definition's label.
 */
package belnodor.hooks;

import belnodor.registry.HookDefinition;
import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class GenericHook extends MethodHook {

    public GenericHook(HookContext info, HookDefinition definition) {
        super(info);
        this.tag = definition.getLabel();
    }
}
