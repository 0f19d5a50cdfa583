/*
 * Wraps the container's deviceInfo value in a new LifecycleObserverAdapter every time it is
 * invoked.
 */
package com.misavel.prevention

class R4Lambda3(
    val container: ServiceContainer,
) : Function0<Any?> {
  override operator fun invoke(): Any? = LifecycleObserverAdapter(
      appLifecycleObserver = (container.deviceInfo as Lazy<ResultProcessor>).value,
  )
}
