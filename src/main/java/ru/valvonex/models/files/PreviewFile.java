/*
 * Holds a preview item's remote url, local path and integer index.
 */
package ru.valvonex.models.files;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PreviewFile extends BaseValue {
    @Value
    public String url;

    @Value
    public String localPath;

    @Value
    public int index;
}
