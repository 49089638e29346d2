/*
 * Declares accessors for the four edges of a content area, extending InsetsProvider.
 */
package unnamed;

public interface ContentInsetsProvider extends InsetsProvider {
  int getContentBottom();

  int getContentLeft();

  int getContentRight();

  int getContentTop();
}
