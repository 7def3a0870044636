/*
 * Records every hook that was built, one entry per record call, in order. An entry reads
 * "class method(params)return hookId type tag".
 */
package com.safedk.appwrapper.dexInstrumentors;

import java.util.ArrayList;
import java.util.List;
import belnodor.util.DexUtils;
import org.jf.dexlib2.iface.Method;

public class InstrumentationReport {

    private static final InstrumentationReport INSTANCE = new InstrumentationReport();

    private final List<String> entries = new ArrayList<>();

    public static InstrumentationReport getInstance() {
        return INSTANCE;
    }

    public void record(String classType, Method method, String hookId, HookType type, String tag) {
        entries.add(classType + " " + method.getName() + DexUtils.getSignature(method) + " " + hookId + " " + type + " " + tag);
    }

    public List<String> getEntries() {
        return entries;
    }
}
