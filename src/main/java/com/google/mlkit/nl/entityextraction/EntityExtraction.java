package com.google.mlkit.nl.entityextraction;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.entityextraction.internal.EntityExtractorImpl;

/** Entry point for obtaining entity extraction clients. */
public class EntityExtraction {

  /**
   * Only static access is offered, so this class is not instantiable.
   */
  private EntityExtraction() {
  }

  /**
   * Gets an instance of {@link EntityExtractor} using the provided {@code options}.
   *
   * @param options Options for the extractor.
   */
  public static EntityExtractor getClient(EntityExtractorOptions options) {
    // The factory comes from the shared MlKitContext, which must be set up before the first call.
    EntityExtractorImpl.Factory factory =
        MlKitContext.getInstance().get(EntityExtractorImpl.Factory.class);
    return factory.zza(options);
  }
}
