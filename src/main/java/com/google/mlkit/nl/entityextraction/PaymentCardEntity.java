/*
 * Entity subclass for a payment card match. It holds a network code and the card number text. Its
 * constructor fixes the type to TYPE_PAYMENT_CARD, so Entity.asPaymentCardEntity returns the
 * instance instead of null.
 */
package com.google.mlkit.nl.entityextraction;

/** A class representing credit card information. */
public final class PaymentCardEntity extends Entity {

  /** Type of the payment card network. */
  public @interface PaymentCardNetwork {}

  /**
   * Network codes run from 0 to 11, with 0 meaning unknown. The constructor does not range-check
   * the int it is given.
   */
  public static final int CARD_UNKNOWN = 0;
  public static final int CARD_AMEX = 1;
  public static final int CARD_DINERS_CLUB = 2;
  public static final int CARD_DISCOVER = 3;
  public static final int CARD_INTER_PAYMENT = 4;
  public static final int CARD_JCB = 5;
  public static final int CARD_MAESTRO = 6;
  public static final int CARD_MASTERCARD = 7;
  public static final int CARD_MIR = 8;
  public static final int CARD_TROY = 9;
  public static final int CARD_UNIONPAY = 10;
  public static final int CARD_VISA = 11;

  @PaymentCardNetwork private final int paymentCardNetwork;

  private final String paymentCardNumber;

  public PaymentCardEntity(@PaymentCardNetwork int paymentCardNetwork, String paymentCardNumber) {
    // The type is fixed here and cannot be chosen by the caller.
    super(Entity.TYPE_PAYMENT_CARD);
    this.paymentCardNetwork = paymentCardNetwork;
    this.paymentCardNumber = paymentCardNumber;
  }

  /** Gets the payment card network. */
  @PaymentCardNetwork
  public int getPaymentCardNetwork() {
    return paymentCardNetwork;
  }

  /** Gets the payment card number. */
  public String getPaymentCardNumber() {
    return paymentCardNumber;
  }
}
