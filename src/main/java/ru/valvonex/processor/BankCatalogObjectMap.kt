/*
 * Maps BankCatalog without handling any fields at all. Every JSON field name is reported as
 * unread, the Parcel reads and writes move no data, and clone returns a fresh instance from
 * create.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BankCatalog

public class BankCatalogObjectMap : ObjectMap<BankCatalog> {
  public override fun create(): BankCatalog = BankCatalog()

  public override fun createArray(size: Int): Array<BankCatalog?> = arrayOfNulls<BankCatalog>(size)

  public override fun read(fieldName: String, obj: BankCatalog, json: JsonParser, node: JsonNode?):
      Boolean = false

  public override fun read(obj: BankCatalog, parcel: Parcel) {
  }

  public override fun write(obj: BankCatalog, parcel: Parcel) {
  }

  public override fun clone(source: BankCatalog): BankCatalog = create()

  /**
   * The hash is the constant 1 for every instance.
   */
  public override fun hashCode(obj: BankCatalog): Int {
    var _hash = 1
    return _hash
  }

  /**
   * Reports false for every pair, including an object compared with itself.
   */
  public override fun equals(obj1: BankCatalog, obj2: BankCatalog): Boolean = false

  public override fun toString(obj: BankCatalog): String = "{ _class_=ru.valvonex.models.BankCatalog,  }"

  public override fun getCurrentVersion(): Int = 0
}
