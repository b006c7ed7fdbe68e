package billing2;

/**
 * Holds the purchase token of a purchase to be consumed.
 */
public final class ConsumeParams {
  /**
   * Left null until the builder sets it; build() rejects a null token, so built instances always
   * hold one.
   */
  private String token;

  ConsumeParams() {}

  /**
   * Creates a new {@link ConsumeParamsBuilder}.
   */
  public static ConsumeParamsBuilder newBuilder() {
    return new ConsumeParamsBuilder();
  }

  /**
   * Returns the purchase token.
   */
  public String getToken() {
    return token;
  }

  /**
   * Builds {@link ConsumeParams}.
   */
  public static final class ConsumeParamsBuilder {
    private String token;

    ConsumeParamsBuilder() {}

    /**
     * Use to complete the construction of the new {@link ConsumeParams}.
     *
     * @throws IllegalArgumentException if {@link #setToken(String)} is not invoked.
     */
    public ConsumeParams build() {
      // An empty string passes this check; only null is rejected.
      if (this.token == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      ConsumeParams result = new ConsumeParams();
      result.token = this.token;
      return result;
    }

    /**
     * Sets the purchase token.
     */
    public ConsumeParamsBuilder setToken(String token) {
      this.token = token;
      return this;
    }
  }
}
