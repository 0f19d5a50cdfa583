/*
 * Pairs a nullable list of user choices with a private, nullable status string.
 */
package com.obvator.paylib.paylibpayment.api.network.entity.invoice

data class ActionParams(val userChoices: List<UserAction>?, private val status: String?)
