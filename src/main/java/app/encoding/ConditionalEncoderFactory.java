/*
 * Picks the encoder by the running Android API level: LegacyEncoder on API 34 or newer, or when
 * the level cannot be read, otherwise the base factory's encoder.
 */
package app.encoding;

import app.encoder.Encoder;
import app.encoderimpl.LegacyEncoder;
import app.platform.BaseEncoderFactory;

public class ConditionalEncoderFactory extends BaseEncoderFactory {

    // Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive.
    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer versionCode;
            try {
                Object sdkVersion = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
                if (sdkVersion instanceof Integer) {
                    versionCode = (Integer) sdkVersion;
                } else {
                    versionCode = null;
                }
            } catch (Throwable th) {
                versionCode = null;
            }
            sdkInt = (versionCode == null || versionCode.intValue() <= 0) ? null : versionCode;
        }
    }

    /**
     * An unknown level counts as supported. Example: SDK_INT 33 with 34 required gives false; null
     * gives true.
     */
    private final boolean supportsApi(int requiredApi) {

        Integer sdkInt = SdkVersion.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= requiredApi;
    }

    @Override
    public Encoder createEncoder() {
        // The level is read once, when SdkVersion is first loaded.
        if (supportsApi(34)) {
            return new LegacyEncoder();
        }
        return super.createEncoder();
    }

}
