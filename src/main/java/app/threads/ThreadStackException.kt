/*
 * Builds an exception whose stack trace is the given thread's stack at construction time,
 * replacing the exception's own trace.
 */
package app.threads

class ThreadStackException(thread: Thread) : Exception() {
    init {
        stackTrace = thread.stackTrace
    }
}
