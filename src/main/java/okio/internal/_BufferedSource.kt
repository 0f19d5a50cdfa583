/*
 * Turns the index that select matches into its typed option value, or null when select returns -1.
 */
@file:JvmName("_BufferedSource")

package okio.internal

import okio.BufferedSource
import okio.TypedOptions

internal fun <T> BufferedSource.commonSelect(options: TypedOptions<T>): T? {
  val index = select(options.options)
  if (index == -1) return null
  return options[index]
}
