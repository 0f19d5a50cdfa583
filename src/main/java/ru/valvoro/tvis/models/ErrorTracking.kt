/*
 * Base for ad errors: a Throwable that must also supply a numeric code.
 */
package ru.valvoro.tvis.models

abstract class ErrorTracking: Throwable() {
	abstract val code : Int
}
