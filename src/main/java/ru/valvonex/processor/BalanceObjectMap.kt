/*
 * Converts Balance objects from JSON fields and to and from a Parcel, and gives them value-style
 * clone, equality, hash and text. The JSON reader fills one field per call, chosen by name. The
 * Parcel methods move a float and then two strings, in one fixed order that both sides must share.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.Balance

public class BalanceObjectMap : ObjectMap<Balance> {
  public override fun create(): Balance = Balance()

  public override fun createArray(size: Int): Array<Balance?> = arrayOfNulls<Balance>(size)

  /**
   * Returns true only when the name is one of the three handled fields, so a caller can treat
   * false as an unknown field. A null string from the parser is stored as empty.
   */
  public override fun read(fieldName: String, obj: Balance, json: JsonParser, node: JsonNode?):
      Boolean {
    when {
      fieldName == "balance" -> obj.balance = JacksonJsoner.tryParseFloat(json)
      fieldName == "currency" -> obj.currency = json.valueAsString?.intern() ?: ""
      fieldName == "currency_symbol" -> obj.currency_symbol = json.valueAsString?.intern() ?:
          ""
      else -> return false
    }
    return true
  }

  /**
   * Must read in the exact order that write emits: balance, currency, then currency_symbol. A null
   * written out as empty comes back as empty, not null.
   */
  public override fun read(obj: Balance, parcel: Parcel) {
    obj.balance = parcel.readFloat()
    obj.currency = parcel.readString()?.intern() ?: ""
    obj.currency_symbol = parcel.readString()?.intern() ?: ""
  }

  public override fun write(obj: Balance, parcel: Parcel) {
    parcel.writeFloat(obj.balance)
    parcel.writeString(obj.currency ?: "")
    parcel.writeString(obj.currency_symbol ?: "")
  }

  public override fun clone(source: Balance): Balance {
    val obj = create()
    obj.balance = source.balance
    obj.currency = source.currency
    obj.currency_symbol = source.currency_symbol
    return obj
  }

  public override fun hashCode(obj: Balance): Int {
    // balance is truncated by toInt, so 2.7 and 2.2 both add 2. With both strings null the hash is
    // 31+2=33, then 33*31=1023, then 1023*31=31713.
    var _hash = 31 + obj.balance.toInt()
    _hash = _hash * 31 + Objects.hashCode(obj.currency)
    _hash = _hash * 31 + Objects.hashCode(obj.currency_symbol)
    return _hash
  }

  public override fun equals(obj1: Balance, obj2: Balance): Boolean = obj1.balance ==
      obj2.balance && Objects.equals(obj1.currency, obj2.currency) &&
      Objects.equals(obj1.currency_symbol, obj2.currency_symbol)

  public override fun toString(obj: Balance): String =
      "{ _class_=ru.valvonex.models.user.Balance, balance=" + obj.balance + ", currency=" +
      Objects.toString(obj.currency) + ", currency_symbol=" + Objects.toString(obj.currency_symbol) + " }"

  public override fun getCurrentVersion(): Int = 1621279119
}
