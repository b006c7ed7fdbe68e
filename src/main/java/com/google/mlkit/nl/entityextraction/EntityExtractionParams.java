/*
 * Holds the input of one entity extraction: the text plus optional reference time, reference time
 * zone, entity type filter and preferred locale. Instances are built through the nested Builder,
 * whose build passes its current fields to the package-private constructor. Settings never given
 * to the Builder stay null in the result. The getters return the stored values, and equality and
 * hashing use all five of them.
 */
package com.google.mlkit.nl.entityextraction;

import android.annotation.SuppressLint;

import com.google.android.gms.common.internal.Objects;

import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Parameters used to set up an entity extraction.
 */
@SuppressLint("RestrictedApi")
public class EntityExtractionParams {

  private final String text;
  private final Long referenceTime;
  private final TimeZone referenceTimeZone;
  private final Set entityTypesFilter;
  private final Locale preferredLocale;


  /**
   * Package-private, so callers outside the package go through Builder.build. The Set reference is
   * kept as given, so later changes to the caller's set show through getEntityTypesFilter.
   */
  EntityExtractionParams(String text, Long referenceTime, TimeZone referenceTimeZone, Set entityTypesFilter, Locale preferredLocale, zza constructorTag) {
    this.text = text;
    this.referenceTime = referenceTime;
    this.referenceTimeZone = referenceTimeZone;
    this.entityTypesFilter = entityTypesFilter;
    this.preferredLocale = preferredLocale;

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also returns false for null, and it accepts subclass instances.
    if (!(o instanceof EntityExtractionParams)) {
      return false;
    }
    EntityExtractionParams params = (EntityExtractionParams) o;
    // All fields are compared: text, reference time and zone, filter and locale.
    return
        Objects.equal(this.text, params.text) &&
        Objects.equal(this.referenceTime, params.referenceTime) &&
        Objects.equal(this.referenceTimeZone, params.referenceTimeZone) &&
        Objects.equal(this.entityTypesFilter, params.entityTypesFilter) &&
        Objects.equal(this.preferredLocale, params.preferredLocale);
  }

  /**
   * Returns the hash code for EntityExtractionParams.
   */
  @Override
  public int hashCode() {
    // Uses the same fields as equals.
    return Objects.hashCode(this.text, this.referenceTime, this.referenceTimeZone, this.entityTypesFilter, this.preferredLocale);
  }

  /**
   * Boxed Long, null when setReferenceTime was never called on the Builder.
   */
  public final Long getReferenceTime() {
    return this.referenceTime;
  }

  public final String getText() {
    return this.text;
  }

  public final Locale getPreferredLocale() {
    return this.preferredLocale;
  }

  /**
   * Returned as a raw Set, although the Builder setter only takes Set<Integer>.
   */
  public final Set getEntityTypesFilter() {
    return this.entityTypesFilter;
  }

  public final TimeZone getReferenceTimeZone() {
    return this.referenceTimeZone;
  }

  public static class Builder {
    private final String text;

    private Set entityTypesFilter;

    private Locale preferredLocale;

    private Long referenceTime;


    private TimeZone referenceTimeZone;

    /**
     * Text is the only value the Builder requires. The other fields stay null until their setters
     * run.
     */
    public Builder(String text) {
      this.text = text;
    }

    /**
     * Each call creates a new object from the Builder's current fields, so the Builder can be
     * changed and built again. Null is passed as the final constructor argument.
     */
    public EntityExtractionParams build() {
      return new EntityExtractionParams(this.text, this.referenceTime, this.referenceTimeZone, this.entityTypesFilter, this.preferredLocale, null);
    }

    public EntityExtractionParams.Builder setEntityTypesFilter(Set<Integer> entityTypesFilter) {
      this.entityTypesFilter = entityTypesFilter;
      return this;
    }

    public EntityExtractionParams.Builder setPreferredLocale(Locale preferredLocale) {
      this.preferredLocale = preferredLocale;
      return this;
    }

    public EntityExtractionParams.Builder setReferenceTime(Long referenceTime) {
      this.referenceTime = referenceTime;
      return this;
    }

    public EntityExtractionParams.Builder setReferenceTimeZone(TimeZone timeZone) {
      this.referenceTimeZone = timeZone;
      return this;
    }

  }
}
