/*
 * One line of a definitions file: the key "Lp/C;->name(params)" of the hooked method and the label
 * its hook reports.
 */
package belnodor.registry;

public class HookDefinition {

    private final String key;
    private final String label;

    public HookDefinition(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
