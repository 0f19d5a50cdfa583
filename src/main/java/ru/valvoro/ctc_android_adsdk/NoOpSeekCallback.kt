package ru.valvoro.ctc_android_adsdk

/**
 * Seek callback that does nothing when invoked.
 */
object NoOpSeekCallback : () -> Unit {
  /**
   * Invoking this has no effect and returns immediately.
   */
  override fun invoke() {}
}
