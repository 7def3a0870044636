/*
 * Kinds of hook recorded in the InstrumentationReport.
 */
package com.safedk.appwrapper.dexInstrumentors;

public enum HookType {
    EXECUTION
}
