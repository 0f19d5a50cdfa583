/*
 * Callback interface that receives the AdView involved in each start, finish and error event.
 */
package ru.valvoro.tvis.views

import ru.valvoro.tvis.interfaces.AdView

interface AdViewListener {
	fun onTvisStart(view: AdView)
	fun onAdStart(view: AdView)
	fun onAdFinished(view: AdView)
	fun onTvisFinished(view: AdView)
	fun onAdError(view: AdView)
}
