/*
 * String forms of dex types and methods used to match methods against hooks and definitions.
 */
package belnodor.util;

import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;

public class DexUtils {

    // "(Landroid/view/MotionEvent;)": the parameter types in parentheses.
    public static String getParameterSignature(Method method) {
        return "(" + String.join("", method.getParameterTypes()) + ")";
    }

    // "(Landroid/view/MotionEvent;)Z": the parameter signature followed by the return type.
    public static String getSignature(Method method) {
        return getParameterSignature(method) + method.getReturnType();
    }

    // "Lp/C;" becomes "p/C".
    public static String toInternalName(String type) {
        if (type.startsWith("L") && type.endsWith(";")) {
            return type.substring(1, type.length() - 1);
        }
        return type;
    }

    // "p.C", "p/C" and "Lp/C;" all become "Lp/C;".
    public static String normalizeType(String type) {
        if (type.startsWith("[") || (type.startsWith("L") && type.endsWith(";"))) {
            return type;
        }
        return "L" + type.replace('.', '/') + ";";
    }

    // "Lp/C;->m(I)" gives "Lp/C;".
    public static String getClassFromKey(String key) {
        return key.substring(0, key.indexOf("->"));
    }

    // "Lp/C;->m(I)V".
    public static String getMethodDescription(ClassDef classDef, Method method) {
        return classDef.getType() + "->" + method.getName() + getSignature(method);
    }

    // Registers taken by the parameters; long and double take two.
    public static int getParameterRegisterCount(Method method) {
        int count = 0;
        for (CharSequence type : method.getParameterTypes()) {
            char kind = type.charAt(0);
            count += kind == 'J' || kind == 'D' ? 2 : 1;
        }
        return count;
    }
}
