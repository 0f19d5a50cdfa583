/*
 * An IOException subtype with no message, visible only inside its module.
 */
package com.dorsaren.core.webview.segment_buffer

import java.io.IOException

internal class ReadAbortException : IOException()
