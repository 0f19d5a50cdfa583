package com.misavel.prevention

class R4Lambda7(
    val second: ServiceContainer,
    // captured with the container, not needed to build the repository
    val first: AppContext,
) : () -> Any {
    /**
     * Only appPrefs is read. The AppContext is not used.
     */
    override fun invoke(): Any {
        val databaseRepository = second.appPrefs.value.let(::DatabaseRepository)
        return databaseRepository
    }
}
