// Stand-in for androidx.biometric:biometric (Google Maven only, not served here): BiometricManager,
// answering from the platform's android.hardware.biometrics.BiometricManager (API 29+).
package androidx.biometric;

import android.content.Context;
import android.os.Build;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE = 1;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 11;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    private final Context context;

    private BiometricManager(Context context) {
        this.context = context;
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Whether a biometric can be used now; one of the BIOMETRIC_ codes above. */
    @SuppressWarnings("deprecation")
    public int canAuthenticate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.hardware.biometrics.BiometricManager platform =
                    context.getSystemService(android.hardware.biometrics.BiometricManager.class);
            if (platform != null) {
                return platform.canAuthenticate();
            }
        }
        return BIOMETRIC_ERROR_NO_HARDWARE;
    }
}
