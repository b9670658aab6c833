/*
 * Plain holder for a name, a description and billing ProductDetails.
 */
package app.ui;

import com.android.billingclient.api.ProductDetails;

public final class LabelEntry {
    public String name;
    public String description;
    public ProductDetails info;
}
