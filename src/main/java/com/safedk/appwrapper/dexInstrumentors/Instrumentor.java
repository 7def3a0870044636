/*
 * Base of every hook: register counting, result moves and returns for generated bodies, names for
 * renamed methods, and the class hierarchy of the dex being instrumented.
 */
package com.safedk.appwrapper.dexInstrumentors;

import belnodor.instruction.InstructionFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.reference.MethodReference;

public abstract class Instrumentor {

    // Superclass and interfaces of each loaded class, keyed by its type descriptor.
    private static final Map<String, List<String>> supertypes = new HashMap<>();

    // Replaces the known classes with the given ones; isAssignableFrom walks only these.
    public static void loadClasses(Iterable<? extends ClassDef> classes) {
        supertypes.clear();
        for (ClassDef classDef : classes) {
            List<String> parents = new ArrayList<>(classDef.getInterfaces());
            if (classDef.getSuperclass() != null) {
                parents.add(0, classDef.getSuperclass());
            }
            supertypes.put(classDef.getType(), parents);
        }
    }

    // True when type is superType or reaches it through the loaded classes' superclasses and
    // interfaces; the walk ends at a class that was not loaded.
    public static boolean isAssignableFrom(String superType, String type) {
        if (type.equals(superType)) {
            return true;
        }
        for (String parent : supertypes.getOrDefault(type, List.of())) {
            if (isAssignableFrom(superType, parent)) {
                return true;
            }
        }
        return false;
    }

    protected int getRegisterCount(Method method) {
        return method.getImplementation() == null ? 0 : method.getImplementation().getRegisterCount();
    }

    protected abstract int getExtraRegisterCount(Method method);

    // Moves the result of the call to methodId into register; a void call has no result.
    protected void emitMoveResult(InstructionBuilder builder, MethodReference methodId, InstructionFactory factory, int register, boolean flag) {
        Instruction move = factory.makeMoveResult(methodId.getReturnType(), register);
        if (move != null) {
            builder.add(move);
        }
    }

    protected void emitReturn(InstructionBuilder builder, InstructionFactory factory, String returnType, int register) {
        builder.add(factory.makeReturn(returnType, register));
    }

    // A valid dex method name for the renamed original: the optional prefix, the name without
    // angle brackets, and a hash of class, name and signature, so overloads get distinct names
    // and every run gives the same one.
    protected String buildMethodName(String prefix, String definingClass, String name, String signature) {
        int hash = (definingClass + "->" + name + signature).hashCode();
        return (prefix == null ? "" : prefix) + name.replace("<", "").replace(">", "") + "$hook$" + String.format("%08x", hash);
    }
}
