/*
 * Declares a compilation variant of downloadable content, annotated with @Value on the class and
 * adding no fields.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

@Value
public class CompilationContent extends DownloadableContent {

}
