/*
 * Abstract pair of a name and an untyped value that also implements Identifiable.
 */
package unnamed;

public abstract class NamedValue implements Identifiable {
    public String name;
    public Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
