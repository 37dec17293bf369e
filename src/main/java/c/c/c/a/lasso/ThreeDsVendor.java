package c.c.c.a.lasso;

/**
 * Enumeration for  ACS Vendor
 */
public enum ThreeDsVendor {
    /**
     * Adding or reordering constants changes values() and ordinal() results.
     */
    EMVCO,
    CARDINAL
}
