package ui.ids;

public abstract class ViewIds {
   /**
    * Compile-time constants: callers inline these values, so changes need callers recompiled.
    */
   public static final int primaryViewId = 2131363336;
   public static final int secondaryViewId = 2131366116;
   public static final int tertiaryViewId = 2131367685;
}
