package com.google.mlkit.nl.entityextraction;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_entity_extraction.zzaid;
import com.google.android.gms.internal.mlkit_entity_extraction.zzaif;
import com.google.android.gms.internal.mlkit_entity_extraction.zzamg;

import java.util.List;

/**
 * A class describing a single text annotation refers to one or multiple extracted entities or may potentially be an entity itself.
 */
public final class EntityAnnotation {

  /**
   * Text holds the whole input, and start and end mark the span within it.
   */
  private final String text;
  private final int start;
  private final int end;
  private final zzamg entities;


  public EntityAnnotation(
      String text,
      int start,
      int end,
      zzamg entities
  ) {
    this.text = text;
    this.start = start;
    this.end = end;
    this.entities = entities;
  }

  /**
   * Returns true if this EntityAnnotation has the same value as the given object.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (EntityAnnotation.class != o.getClass()) {
      return false;
    }
    EntityAnnotation otherInstance = (EntityAnnotation) o;
    // Text may be null on either side, and Objects.equal handles that.
    if (!Objects.equal(this.text, otherInstance.text)) {
      return false;
    }
    if (this.getStart() != otherInstance.getStart()) {
      return false;
    }
    if (this.getEnd() != otherInstance.getEnd()) {
      return false;
    }
    if (!Objects.equal(this.getEntities(), otherInstance.getEntities())) {
      return false;
    }

    return true;
  }

  /**
   * Returns the text for this EntityAnnotation.
   */
  public String getAnnotatedText() {
    // Needs 0 <= start <= end <= text.length(), otherwise substring throws
    // IndexOutOfBoundsException. For text "call 555-1234", start 5 and end 13 give "555-1234".
    return text.substring(start, end);
  }

  /** Returns the exclusive end character index of this EntityAnnotation */
  public int getEnd() {
    return end;
  }

  /**
   * Returns the entities for this EntityAnnotation.
   */
  public List<Entity> getEntities() {
    return entities;
  }

  /** Returns the inclusive start character index of this EntityAnnotation */
  public int getStart() {
    return start;
  }

  /**
   * Returns the hash code for this EntityAnnotation.
   */
  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, keeping the two consistent.
    return Objects.hashCode(this.text, this.getStart(), this.getEnd(), this.getEntities());
  }

  /**
   * Returns a string representing the member fields of EntityExtraction Annotation
   */
  @Override
  public String toString() {
    // The input text is left out. Only the offsets and entities are printed.
    zzaid helper = zzaif.zzb(this);
    helper.zza("start", this.start);
    helper.zza("end", this.end);
    helper.zzb("entities", this.entities);
    return helper.toString();
  }
}
