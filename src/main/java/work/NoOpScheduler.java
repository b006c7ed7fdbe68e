/*
 * Singleton Scheduler that always reports ready and whose shutdown does nothing.
 */
package work;

final class NoOpScheduler implements Scheduler {
   public static final NoOpScheduler INSTANCE = new NoOpScheduler();

   private NoOpScheduler() {
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public void shutdown() {
   }
}
