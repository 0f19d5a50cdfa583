/*
 * Receipt extending BaseReceipt with a poster image and an integer id.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.models.content.Image;
import ru.valvonex.processor.Value;

public class FnsReceipt extends BaseReceipt {
    @Value
    public Image poster_image;
    @Value
    public int id;
}
