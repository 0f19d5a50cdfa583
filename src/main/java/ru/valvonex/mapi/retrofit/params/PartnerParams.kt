/*
 * Declares no members; its entries come from the inherited RetrofitParams setters.
 */
package ru.valvonex.mapi.retrofit.params

class PartnerParams : RetrofitParams()
