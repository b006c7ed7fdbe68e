package app.logging;

/**
 * No-operation logger: every message is discarded.
 */
public class NopLogger extends AbstractLogger {
	/**
	 * Shared instance; a() and b() are final, so subclasses cannot produce output.
	 */
	public static final NopLogger INSTANCE = new NopLogger();

	protected NopLogger() {}

	@Override
	public final void a(String message) {
		// ignore
	}

	@Override
	public final void b(String txt, Throwable th) {
		// ignore
	}

	@Override
	public String getName2() {
		return "NOP";
	}
}
