/*
 * Content extended with download permission, a DRM-only flag and product options, each exposed
 * through the overridden accessors. setProductOptions replaces the stored options, while the
 * replica options have only a getter.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public class DownloadableContent extends Content {
    /**
     * The snake-case field name matches its JSON key, and isAllowDownload returns this field
     * directly.
     */
    @Value(jsonKey = "allow_download")
    public boolean allow_download;

    @Value(jsonKey = "drm_only")
    public boolean drmOnly;

    @Value
    public ProductOptions productOptions;

    @Value
    public ProductOptions[] replicasProductOptions;

    @Override
    public boolean isAllowDownload() {
        return allow_download;
    }

    @Override
    public boolean isDrmOnly() {
        return drmOnly;
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {
        this.productOptions = productOptions;
    }

    @Override
    public ProductOptions getProductOptions() {
        return productOptions;
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return replicasProductOptions;
    }
}
