/*
 * Empty RetrofitParams subtype, filled only through inherited setters and map methods.
 */
package ru.valvonex.mapi.retrofit.params

class MasterParams : RetrofitParams()
