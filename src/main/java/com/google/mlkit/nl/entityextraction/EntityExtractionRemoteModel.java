/*
 * Names which entity extraction model to fetch by a language identifier string. The base
 * RemoteModel part is the same for every instance, so the identifier is what tells two models
 * apart. Instances come only from the nested Builder.
 */
package com.google.mlkit.nl.entityextraction;

import android.annotation.SuppressLint;

import com.google.android.gms.common.internal.Objects;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

/**
 * The entity extraction remote model specification.
 */
@SuppressLint("RestrictedApi")
public class EntityExtractionRemoteModel extends RemoteModel {

  /**
   * Expected to be one of the EntityExtractorOptions constants, but nothing here checks that.
   */
  @EntityExtractorOptions.ModelIdentifier
  private final String modelIdentifier;


  EntityExtractionRemoteModel(@EntityExtractorOptions.ModelIdentifier String modelIdentifier, zzb constructorTag) {
    // Passes a null model name and fixed entity extraction base model and type values to
    // RemoteModel.
    super(null, BaseModel.ENTITY_EXTRACTION, ModelType.ENTITY_EXTRACTION);
    this.modelIdentifier = modelIdentifier;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EntityExtractionRemoteModel)) {
      return false;
    }
    // The base-class fields must match too, not just the identifier.
    if (!super.equals(o)) {
      return false;
    }
    EntityExtractionRemoteModel model = (EntityExtractionRemoteModel) o;
    return
        Objects.equal(this.modelIdentifier, model.modelIdentifier);
  }

  @EntityExtractorOptions.ModelIdentifier
  public String getModelIdentifier() {
    return this.modelIdentifier;
  }

  @Override
  public int hashCode() {
    // Combines the base hash with the identifier, matching the fields that equals checks.
    return Objects.hashCode(super.hashCode(), this.modelIdentifier);
  }

  /**
   * Builder for {@link EntityExtractionRemoteModel}.
   */
  public static class Builder {
    @EntityExtractorOptions.ModelIdentifier
    private final String modelIdentifier;

    /**
     * Create builder for EntityExtractionRemoteModel.
     *
     * <p>The identifier must be one of the values defined in {@link EntityExtractorOptions}.
     */
    public Builder(@EntityExtractorOptions.ModelIdentifier String modelIdentifier) {
      this.modelIdentifier = modelIdentifier;
    }

    /**
     * Creates an instance of an immutable {@link EntityExtractionRemoteModel}.
     */
    public EntityExtractionRemoteModel build() {
      // Accepts any identifier, null included, without checking it.
      return new EntityExtractionRemoteModel(this.modelIdentifier, null);
    }
  }
}
