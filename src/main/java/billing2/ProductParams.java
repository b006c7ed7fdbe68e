package billing2;

/**
 * Holds the product type used for querying products.
 */
public final class ProductParams {
  private final String productType;

  /**
   * Copies the type out of the builder, so later builder changes do not affect this instance.
   */
  ProductParams(ProductParamsBuilder builder) {
    productType = builder.productType;
  }

  /**
   * Create a new {@link ProductParamsBuilder}.
   */
  public static ProductParamsBuilder newBuilder() {
    return new ProductParamsBuilder();
  }

  /**
   * The product type.
   */
  public final String getProductType() {
    return this.productType;
  }

  /**
   * Used to construct new {@link ProductParams}.
   */
  public static class ProductParamsBuilder {
    private String productType;

    ProductParamsBuilder() {}

    /**
     * A product type must be selected.
     *
     * @throws IllegalArgumentException if {@link #setProductType(String)} is not invoked
     */
    public ProductParams build() {
      // Only null is rejected; any non-null string, including an empty one, is accepted.
      if (productType == null) {
        throw new IllegalArgumentException("Product type must be set");
      }
      return new ProductParams(this);
    }

    /**
     * Use to set the Product Type.
     *
     * @return {@link ProductParamsBuilder}
     */
    public ProductParamsBuilder setProductType(String productType) {
      this.productType = productType;
      return this;
    }
  }
}
