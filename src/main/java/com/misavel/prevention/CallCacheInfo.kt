package com.misavel.prevention

/**
 * Хранит данные о вызовах с телефона
 */
internal data class CallCacheInfo(
    val cacheId: String? = null,
    val phoneNumber:  String? = null,
    val isInContactList:  Boolean? = null,  /* телефон есть в контакт листе */
    val isSpammer: Boolean? = null, /* номер спамера */
    val isFraud: Boolean? = null,  /* признак 'Вызов от мошенников' */
    val callDateTime:  Long? = null,
)
