/*
 * Wraps one flag; equality and hash depend only on that flag. toString prints the name
 * AppSettingsSyncedEvent, so logs show that label.
 */
package app.events;

public final class AiChatEnabledEvent {
   private final boolean aiChatEnabled;

   public AiChatEnabledEvent(boolean aiChatEnabled) {
       this.aiChatEnabled = aiChatEnabled;
   }

   @Override
   public boolean equals(Object o) {
       if (this == o) {return true;}
       if (!(o instanceof AiChatEnabledEvent)) {return false;}
       AiChatEnabledEvent that = (AiChatEnabledEvent) o;
       return aiChatEnabled == that.aiChatEnabled;
   }

   @Override
   public int hashCode() {
       return Boolean.hashCode(aiChatEnabled);
   }

   @Override
   public String toString() {
       return "AppSettingsSyncedEvent(aiChatEnabled=" + aiChatEnabled + ")";
   }
}
