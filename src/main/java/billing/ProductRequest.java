package billing;

/** One product of a product details query: its id and type ("inapp", "subs", "play_pass_subs"). */
public final class ProductRequest {
   public final String productId;
   public final String productType;

   public ProductRequest(String productId, String productType) {
      this.productId = productId;
      this.productType = productType;
   }
}
