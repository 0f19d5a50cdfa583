/*
 * Extends the video descriptor with an attached ContentInfo mapped as a value.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class AdditionalVideoDescriptor extends VideoDescriptor {

    @Value() public ContentInfo content;

}
