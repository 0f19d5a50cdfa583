/*
 * Insertion-ordered map from String to Any, adding nothing to LinkedHashMap.
 */
package ru.valvonex.mapi.retrofit.params

import java.util.LinkedHashMap

class FilterParams : LinkedHashMap<String, Any>()
