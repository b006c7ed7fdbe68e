// Stand-in for ML Kit entity extraction, which no registry here serves: marks members
// that native code calls.
package com.google.android.apps.common.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UsedByNative {
    String value() default "";
}
