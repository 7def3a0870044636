/*
 * Makes the instructions of generated method bodies from dexlib2's immutable instruction classes.
 */
package belnodor.instruction;

import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.reference.Reference;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction10x;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction11x;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction21c;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction3rc;

public class InstructionFactory {

    /**
     * Shared instance for makeMoveResult and makeReturn; the other two makers are static.
     */
    public static final InstructionFactory INSTANCE = new InstructionFactory();

    /**
     * Format 21c: one register, which must fit in 8 bits, plus a type, string, field or method
     * reference.
     */
    public static Instruction makeReferenceInstruction(Opcode opcode, int register, Reference reference) {
        return new ImmutableInstruction21c(opcode, register, reference);
    }

    /**
     * Format 3rc names registers startRegister through startRegister+registerCount-1; start 4 with
     * count 3 means v4, v5 and v6.
     */
    public static Instruction makeRangeInstruction(Opcode opcode, int startRegister, int registerCount, Reference reference) {
        return new ImmutableInstruction3rc(opcode, startRegister, registerCount, reference);
    }

    // move-result, move-result-wide or move-result-object by type; null for void.
    public Instruction makeMoveResult(String type, int register) {
        // A void call leaves no result, so callers must skip the null rather than add it to a
        // body.
        if (type.equals("V")) {
            return null;
        }
        return new ImmutableInstruction11x(byType(type, Opcode.MOVE_RESULT, Opcode.MOVE_RESULT_WIDE, Opcode.MOVE_RESULT_OBJECT), register);
    }

    // return-void, or return, return-wide or return-object of register by type.
    public Instruction makeReturn(String type, int register) {
        if (type.equals("V")) {
            return new ImmutableInstruction10x(Opcode.RETURN_VOID);
        }
        return new ImmutableInstruction11x(byType(type, Opcode.RETURN, Opcode.RETURN_WIDE, Opcode.RETURN_OBJECT), register);
    }

    /**
     * Chooses by the first descriptor character: "J" or "D" gives wide, "Lp/C;" or "[I" gives
     * object, and any other primitive such as "I" or "Z" gives single.
     */
    private static Opcode byType(String type, Opcode single, Opcode wide, Opcode object) {
        // An empty descriptor throws here, since there is no first character.
        char kind = type.charAt(0);
        if (kind == 'J' || kind == 'D') {
            return wide;
        }
        return kind == 'L' || kind == '[' ? object : single;
    }
}
