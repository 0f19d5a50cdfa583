package tv.valvoro.ads.listeners

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdViewEventBus {
  /**
   * One replayed event plus one buffered slot, as the other buses.
   */
  val _eventFlow = MutableSharedFlow<AdViewEvent>(1, 1)
  val eventFlow: SharedFlow<AdViewEvent> = _eventFlow.asSharedFlow()

  fun post(event: AdViewEvent) {
    GlobalScope.launch {
      _eventFlow.emit(event)
    }
  }
}
