/*
 * Wraps an AppContextHolder in a class with no members of its own.
 */
package com.misavel.prevention

internal class AppContextHolder2(private val context: AppContextHolder)
