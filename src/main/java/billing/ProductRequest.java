package billing;

/** One product of a product details query; its type is "inapp", "subs" or "play_pass_subs". */
public final class ProductRequest {
   public final String productType;

   public ProductRequest(String productType) {
      this.productType = productType;
   }
}
