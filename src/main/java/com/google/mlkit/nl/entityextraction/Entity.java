package com.google.mlkit.nl.entityextraction;

import com.google.android.gms.internal.mlkit_entity_extraction.zzaid;
import com.google.android.gms.internal.mlkit_entity_extraction.zzaif;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Represents one entity that was extracted as part of an annotation. */
public class Entity {

  /** Supported entity types. */
  @Retention(RetentionPolicy.CLASS)
  public @interface Type {}

  /**
   * Type codes start at 1, and no constant uses 0. Subclasses pass their own code to the
   * constructor, and the asX methods compare against it.
   */
  public static final int TYPE_ADDRESS = 1;
  public static final int TYPE_DATE_TIME = 2;
  public static final int TYPE_EMAIL = 3;
  public static final int TYPE_FLIGHT_NUMBER = 4;
  public static final int TYPE_IBAN = 5;
  public static final int TYPE_ISBN = 6;
  public static final int TYPE_PAYMENT_CARD = 7;
  public static final int TYPE_PHONE = 8;
  public static final int TYPE_TRACKING_NUMBER = 9;
  public static final int TYPE_URL = 10;
  public static final int TYPE_MONEY = 11;

  @Type private final int type;

  /**
   * The code is stored unchecked. The asX casts succeed only when it matches the runtime subclass.
   */
  public Entity(@Type int type) {
    this.type = type;
  }

  /**
   * Casts this instance to be of type DateTimeEntity.
   */
  public DateTimeEntity asDateTimeEntity() {
    // A mismatched type yields null rather than a ClassCastException. A plain Entity created with
    // TYPE_DATE_TIME passes this check, and the cast then throws.
    if (type != TYPE_DATE_TIME) {
      return null;
    }

    return (DateTimeEntity) this;
  }

  /**
   * Casts this instance to be of type FlightNumberEntity.
   */
  public FlightNumberEntity asFlightNumberEntity() {
    if (type != TYPE_FLIGHT_NUMBER) {
      return null;
    }

    return (FlightNumberEntity) this;
  }

  /**
   * Casts this instance to be of type IbanEntity.
   */
  public IbanEntity asIbanEntity() {
    if (type != TYPE_IBAN) {
      return null;
    }

    return (IbanEntity) this;
  }

  /**
   * Casts this instance to be of type IsbnEntity.
   */
  public IsbnEntity asIsbnEntity() {
    if (type != TYPE_ISBN) {
      return null;
    }

    return (IsbnEntity) this;
  }

  /**
   * Casts this instance to be of type MoneyEntity.
   */
  public MoneyEntity asMoneyEntity() {
    if (type != TYPE_MONEY) {
      return null;
    }

    return (MoneyEntity) this;
  }

  /**
   * Casts this instance to be of type PaymentCardEntity.
   */
  public PaymentCardEntity asPaymentCardEntity() {
    if (type != TYPE_PAYMENT_CARD) {
      return null;
    }

    return (PaymentCardEntity) this;
  }

  /**
   * Casts this instance to be of type TrackingNumberEntity.
   */
  public TrackingNumberEntity asTrackingNumberEntity() {
    if (type != TYPE_TRACKING_NUMBER) {
      return null;
    }

    return (TrackingNumberEntity) this;
  }

  /**
   * What type of entity this represents.
   * see {@link Type}.
   */
  @Type
  public int getType() {
    return type;
  }

  /**
   * Returns a string describing the object.
   */
  @Override
  public String toString() {
    // Only the type code is printed. Subclass fields do not appear.
    zzaid toStringHelper = zzaif.zzb(this);
    toStringHelper.zza("type", type);
    return toStringHelper.toString();
  }
}
