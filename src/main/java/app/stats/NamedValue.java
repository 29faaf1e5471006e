/*
 * Pairs an integer id with a name; both fields stay mutable.
 */
package app.stats;

public class NamedValue {
    public int id;
    public String name;

    public NamedValue(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
