/*
 * Collects the instructions of a generated method body, in the order they are added.
 */
package com.safedk.appwrapper.dexInstrumentors;

import belnodor.instruction.InstructionFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction35c;
import org.jf.dexlib2.immutable.reference.ImmutableMethodReference;
import org.jf.dexlib2.immutable.reference.ImmutableStringReference;

public class InstructionBuilder {

    private static final ImmutableMethodReference LOG_D = new ImmutableMethodReference("Landroid/util/Log;", "d",
            Arrays.asList("Ljava/lang/String;", "Ljava/lang/String;"), "I");

    private final List<Instruction> instructions = new ArrayList<>();

    // The class whose method body is built; the instructions do not depend on it.
    public InstructionBuilder(ClassDef classDef) {
    }

    public void add(Instruction instruction) {
        instructions.add(instruction);
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    // Logs message under tag through Log.d, using only the hook registers v0 and v1.
    public void addDebugLog(String tag, String message) {
        add(InstructionFactory.makeReferenceInstruction(Opcode.CONST_STRING, 0, new ImmutableStringReference(tag)));
        add(InstructionFactory.makeReferenceInstruction(Opcode.CONST_STRING, 1, new ImmutableStringReference(message)));
        add(new ImmutableInstruction35c(Opcode.INVOKE_STATIC, 2, 0, 1, 0, 0, 0, LOG_D));
    }
}
