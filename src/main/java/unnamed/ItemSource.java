/*
 * Contract for items that report an ItemSourceType and a name.
 */
package unnamed;

public interface ItemSource {
    ItemSourceType getSource();
    String getName();
}
