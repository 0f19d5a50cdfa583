package ru.ralveto.sdk

/**
 * Column sets and values that GidContentProvider exposes to other anchor apps.
 */
object GidDictionary {

    object Accounts {
        val COLUMNS = arrayOf("user_id", "phone", "type", "has_token", "version")
    }

    object Storage {
        val COLUMNS = arrayOf("storage_type")
    }

    object Cookie {
        val COLUMNS = arrayOf("cookies", "version")
    }

    enum class StorageType(val type: String) {
        ACCOUNT_MANAGER("account_manager"),
        SHARED_PREFERENCES("shared_preferences"),
    }
}
