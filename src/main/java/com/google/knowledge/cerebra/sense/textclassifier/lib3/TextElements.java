package com.google.knowledge.cerebra.sense.textclassifier.lib3;

import com.google.android.apps.common.proguard.UsedByNative;

/** Holder of text elements accessed from native code. */
public final class TextElements {
  /**
   * Called from textclassifier_jni, so keep the name and signature stable.
   */
  @UsedByNative("textclassifier_jni")
  public String[] getElements() {
    throw null;
  }
}
