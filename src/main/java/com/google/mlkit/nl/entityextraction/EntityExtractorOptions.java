package com.google.mlkit.nl.entityextraction;

import android.annotation.SuppressLint;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_entity_extraction.zzalw;
import com.google.android.gms.internal.mlkit_entity_extraction.zzalx;
import com.google.android.gms.internal.mlkit_entity_extraction.zzamg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Contains parameters for creating an instance of the {@link EntityExtractor}.
 */
@SuppressLint("RestrictedApi")
public class EntityExtractorOptions {

  /**
   * The identifier for all supported models.
   *
   * <p>For all available models, please check {@link #getAllModelIdentifiers()}.
   */
  @Retention(RetentionPolicy.CLASS)
  public @interface ModelIdentifier {
  }

  public static final String ARABIC = "arabic";
  public static final String GERMAN = "german";
  public static final String ENGLISH = "english";
  public static final String SPANISH = "spanish";
  public static final String FRENCH = "french";
  public static final String ITALIAN = "italian";
  public static final String JAPANESE = "japanese";
  public static final String KOREAN = "korean";
  public static final String DUTCH = "dutch";
  public static final String POLISH = "polish";
  public static final String PORTUGUESE = "portuguese";
  public static final String RUSSIAN = "russian";
  public static final String THAI = "thai";
  public static final String TURKISH = "turkish";
  public static final String CHINESE = "chinese";

  @ModelIdentifier
  private final String modelIdentifier;

  private final Executor executor;

  /**
   * Gets {@link ModelIdentifier} using the provided {@code languageTag}.
   *
   * @param languageTag an IETF BCP 47 language tag, as described in {@link
   *     Locale#forLanguageTag(String)}
   * @return {@link ModelIdentifier} instance or null if no model maps to the provided
   *     {@code languageTag}.
   */
  @ModelIdentifier
  public static String fromLanguageTag(String languageTag) {
    // Locale.US keeps lowercasing independent of the device locale, for example in Turkish, where
    // "I" would not become "i". A null tag throws NullPointerException here.
    languageTag = languageTag.toLowerCase(Locale.US);
    zzalx<String, String> tagMap = languageTags;
    // Matches the whole tag only. "EN" becomes "en" and returns "english", while "en-US" becomes
    // "en-us" and returns null.
    for (Map.Entry<String, String> entry : tagMap.entrySet()) {
      if (entry.getValue().equals(languageTag)) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Gets a list of all available {@link ModelIdentifier}s we can use for the Entity Extraction.
   */
  public static List<String> getAllModelIdentifiers() {
    // This list repeats the keys of languageTags. An identifier added to one must be added to the
    // other, or toLanguageTag will throw for it.
    return zzamg.zzn(new String[] {"arabic", "german", "english", "spanish", "french", "italian", "japanese", "korean", "dutch", "polish", "portuguese", "russian", "thai", "turkish", "chinese"});
  }

  @ModelIdentifier
  public final String getModelIdentifier() {
    return this.modelIdentifier;
  }

  public final Executor getExecutor() {
    return this.executor;
  }

  /**
   * Package-private, so Builder passes null for the tag. The executor stays null when setExecutor
   * was never called.
   */
  EntityExtractorOptions(@ModelIdentifier String modelIdentifier, Executor executor, zzc constructorTag) {
    this.modelIdentifier = modelIdentifier;
    this.executor = executor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EntityExtractorOptions)) {
      return false;
    }
    EntityExtractorOptions otherOptions = (EntityExtractorOptions) o;
    // Executors compare with Objects.equal. Two options built with different executor instances
    // are unequal unless the executor overrides equals.
    return
        Objects.equal(this.modelIdentifier, otherOptions.modelIdentifier) &&
        Objects.equal(this.executor, otherOptions.executor);
  }

  /**
   * Returns the hash code for EntityExtractorOptions.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(this.modelIdentifier, this.executor);
  }

  /**
   * Returns the corresponding BCP-47 language tag for the provided {@code modelIdentifier}.
   *
   * @param modelIdentifier supported model identifier of the options.
   */
  public static String toLanguageTag(@ModelIdentifier String modelIdentifier) {
    // For example, "english" gives "en". An identifier missing from the map makes checkNotNull
    // throw NullPointerException.
    return Preconditions.checkNotNull(languageTags.get(modelIdentifier));
  }

  /**
   * Builder for {@link EntityExtractorOptions}.
   */
  public static class Builder {
    @ModelIdentifier
    private final String modelIdentifier;

    private Executor executor;

    /**
     * Create builder for EntityExtractorOptions.
     *
     * <p>The identifier must be one of the values defined in {@link EntityExtractorOptions}.
     */
    public Builder(@ModelIdentifier String modelIdentifier) {
      // The identifier is not validated here.
      this.modelIdentifier = modelIdentifier;
    }

    /**
     * Creates an instance of an immutable {@link EntityExtractorOptions}.
     */
    public EntityExtractorOptions build() {
      return new EntityExtractorOptions(this.modelIdentifier, this.executor, null);
    }

    /**
     * Sets a thread pool for internal async tasks.
     */
    public EntityExtractorOptions.Builder setExecutor(Executor executor) {
      this.executor = executor;
      return this;
    }
  }

  /**
   * Filled in the static block below, after the string constants. Each key is a model identifier
   * and each value its language tag. All values are distinct, so fromLanguageTag finds at most
   * one.
   */
  private static final zzalx<String, String> languageTags;
  static {
    zzalw<String, String> builder = new zzalw<>();
    builder.zza("arabic", "ar");
    builder.zza("german", "de");
    builder.zza("english", "en");
    builder.zza("spanish", "es");
    builder.zza("french", "fr");
    builder.zza("italian", "it");
    builder.zza("japanese", "ja");
    builder.zza("korean", "ko");
    builder.zza("dutch", "nl");
    builder.zza("polish", "pl");
    builder.zza("portuguese", "pt");
    builder.zza("russian", "ru");
    builder.zza("thai", "th");
    builder.zza("turkish", "tr");
    builder.zza("chinese", "zh");
    languageTags = builder.zzf();
  }
}
