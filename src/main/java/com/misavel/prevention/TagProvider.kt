/*
 * Makes tags as "L!" followed by generateId() uppercased with Locale.ROOT, so the result does not
 * change with the device locale.
 */
package com.misavel.prevention

import java.util.Locale

internal class TagProvider : TagSource {

    override fun provideTag(): String = "L!${generateId().uppercase(Locale.ROOT)}"

}
