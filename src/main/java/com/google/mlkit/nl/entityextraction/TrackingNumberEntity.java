/*
 * Entity subclass for a parcel tracking number match. It pairs a carrier code with the tracking
 * number text. Because the constructor fixes the type to TYPE_TRACKING_NUMBER,
 * Entity.asTrackingNumberEntity returns this object rather than null.
 */
package com.google.mlkit.nl.entityextraction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A class representing parcel tracking information. */
public final class TrackingNumberEntity extends Entity {

  /** Type of the parcel carrier. */
  @Retention(RetentionPolicy.CLASS)
  public @interface ParcelTrackingCarrier {}

  /**
   * Carrier codes run from 0 to 11, and 0 stands for an unknown carrier. The constructor does not
   * check that a given code falls in this range.
   */
  public static final int CARRIER_UNKNOWN = 0;
  public static final int CARRIER_FEDEX = 1;
  public static final int CARRIER_UPS = 2;
  public static final int CARRIER_DHL = 3;
  public static final int CARRIER_USPS = 4;
  public static final int CARRIER_ONTRAC = 5;
  public static final int CARRIER_LASERSHIP = 6;
  public static final int CARRIER_ISRAEL_POST = 7;
  public static final int CARRIER_SWISS_POST = 8;
  public static final int CARRIER_MSC = 9;
  public static final int CARRIER_AMAZON = 10;
  public static final int CARRIER_I_PARCEL = 11;

  @ParcelTrackingCarrier private final int parcelCarrier;

  private final String parcelTrackingNumber;

  public TrackingNumberEntity(@ParcelTrackingCarrier int parcelCarrier, String parcelTrackingNumber) {
    // The type comes from here, not from the caller, so getType always returns
    // TYPE_TRACKING_NUMBER.
    super(Entity.TYPE_TRACKING_NUMBER);
    this.parcelCarrier = parcelCarrier;
    this.parcelTrackingNumber = parcelTrackingNumber;
  }

  /** Gets the parcel carrier. */
  @ParcelTrackingCarrier
  public int getParcelCarrier() {
    return parcelCarrier;
  }

  /** Gets the parcel tracking number. */
  public String getParcelTrackingNumber() {
    // Returned exactly as the constructor stored it, null included.
    return parcelTrackingNumber;
  }
}
