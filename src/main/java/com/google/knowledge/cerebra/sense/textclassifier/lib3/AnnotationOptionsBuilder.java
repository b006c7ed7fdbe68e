package com.google.knowledge.cerebra.sense.textclassifier.lib3;

import java.util.Collection;

/** Builder for creating AnnotationOptions. */
public final class AnnotationOptionsBuilder {
  /**
   * Fields not set before build() go out as their defaults: 0 for timeout and flags, null for
   * locale, entityTypes, timezone and countryCode.
   */
  private long timeout;
  private String locale;
  private Collection entityTypes;
  private int flags = 0;
  private boolean useGazetteer = true;
  private boolean useRegex = true;
  /**
   * Unlike the other feature switches, rules start disabled.
   */
  private boolean useRules = false;
  private String timezone;
  private String countryCode;
  /**
   * Default coordinate bounds; build() passes them through unchanged.
   */
  private double maxLatitude = 180;
  private double maxLongitude = 360;
  private boolean useGrammar = true;
  private boolean useDictionary = true;

  /** Sets the flags passed to the annotator. */
  public final AnnotationOptionsBuilder setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  /** Sets the timezone identifier. */
  public final AnnotationOptionsBuilder setTimezone(String timezone) {
    this.timezone = timezone;
    return this;
  }

  /** Sets the preferred locales. */
  public final AnnotationOptionsBuilder setLocale(String locale) {
    this.locale = locale;
    return this;
  }

  /** Sets the entity types to consider in annotation. */
  public final AnnotationOptionsBuilder setEntityTypes(Collection entityTypes) {
    // The collection is kept by reference, so changes made to it before build() are seen by the
    // options.
    this.entityTypes = entityTypes;
    return this;
  }

  /** Enables the gazetteer; the argument is ignored. */
  public final AnnotationOptionsBuilder setUseGazetteer(boolean useGazetteer) {
    useGazetteer = true;
    this.useGazetteer = useGazetteer;
    return this;
  }

  /** Enables regular expressions; the argument is ignored. */
  public final AnnotationOptionsBuilder setUseRegex(boolean useRegex) {
    useRegex = true;
    this.useRegex = useRegex;
    return this;
  }

  /** Enables rules; the argument is ignored. */
  public final AnnotationOptionsBuilder setUseRules(boolean useRules) {
    useRules = true;
    this.useRules = useRules;
    return this;
  }

  /** Sets the region code. */
  public final AnnotationOptionsBuilder setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  /** Sets the maximum annotation time. */
  public final AnnotationOptionsBuilder setTimeout(long timeout) {
    this.timeout = timeout;
    return this;
  }

  /** Resets the maximum latitude to 180; the argument is ignored. */
  public final AnnotationOptionsBuilder setMaxLatitude(double maxLatitude) {
    maxLatitude = 180;
    this.maxLatitude = maxLatitude;
    return this;
  }

  /** Resets the maximum longitude to 360; the argument is ignored. */
  public final AnnotationOptionsBuilder setMaxLongitude(double maxLongitude) {
    maxLongitude = 360;
    this.maxLongitude = maxLongitude;
    return this;
  }

  /** Enables the grammar; the argument is ignored. */
  public final AnnotationOptionsBuilder setUseGrammar(boolean useGrammar) {
    useGrammar = true;
    this.useGrammar = useGrammar;
    return this;
  }

  /** Enables the dictionary; the argument is ignored. */
  public final AnnotationOptionsBuilder setUseDictionary(boolean useDictionary) {
    useDictionary = true;
    this.useDictionary = useDictionary;
    return this;
  }

  /** Builds AnnotationOptions from the current settings. */
  public final AnnotatorModel.AnnotationOptions build() {
    // Arguments are positional. Locale, countryCode and timezone are all strings, so swapping any
    // two still compiles but sends the wrong values. The literal 0, 0.0F, false and null fill
    // slots this builder does not expose.
    return new AnnotatorModel.AnnotationOptions(
        timeout,
        locale,
        countryCode,
        timezone,
        entityTypes,
        0,
        flags,
        useGazetteer,
        useRegex,
        useRules,
        maxLatitude,
        maxLongitude,
        0.0F,
        useGrammar,
        false,
        useDictionary,
        null);
  }
}
