/*
 * Singleton subclass of IncludedPanelBinding, built once with a null argument.
 */
package ui.image;

public final class EmptyBitmapCache extends IncludedPanelBinding {
   public static final EmptyBitmapCache INSTANCE = new EmptyBitmapCache();

   private EmptyBitmapCache() {
      super(null);
   }
}
