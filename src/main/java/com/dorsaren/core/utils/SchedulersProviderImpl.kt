package com.dorsaren.core.utils

/**
 * Holds no members; it is only a named type.
 */
internal class SchedulersProviderImpl {

}
