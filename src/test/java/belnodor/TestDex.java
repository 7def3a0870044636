/*
 * Builds the small dex classes and methods the tests instrument.
 */
package belnodor;

import java.util.Arrays;
import java.util.List;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableMethod;
import org.jf.dexlib2.immutable.ImmutableMethodImplementation;
import org.jf.dexlib2.immutable.ImmutableMethodParameter;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction10x;

/**
 * Every optional part of a fixture class or method is left null, so the dex holds only types,
 * access flags, parameters and code.
 */
public class TestDex {

    // A method whose body is a lone return-void in four registers.
    public static Method method(String type, int accessFlags, String returnType, String name, String... params) {
        // Each parameter gets only its type; its name and annotations stay null.
        List<ImmutableMethodParameter> parameters = Arrays.stream(params).map(p -> new ImmutableMethodParameter(p, null, null)).toList();
        return new ImmutableMethod(type, name, parameters, returnType, accessFlags, null, null,
                new ImmutableMethodImplementation(4, List.of(new ImmutableInstruction10x(Opcode.RETURN_VOID)), null, null));
    }

    /**
     * Only a superclass is set, with no interfaces, so isAssignableFrom can follow only superclass
     * links through these classes.
     */
    public static ClassDef classDef(String type, String superclass, Method... methods) {
        return new ImmutableClassDef(type, 1, superclass, null, null, null, null, Arrays.asList(methods));
    }
}
