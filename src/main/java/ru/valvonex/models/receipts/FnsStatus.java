/*
 * Extends BaseReceipt with an fns_link string and an array of background images.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.models.content.Image;
import ru.valvonex.processor.Value;

public class FnsStatus extends BaseReceipt {
    @Value
    public String fns_link;
    @Value
    public Image[] background_image;
}
