/*
 * Reports continue-watching user actions to the analytics reporter, one event per call. All six
 * methods send the same event name with a property map that always carries the title under
 * "Название". They differ in the action key and its value, and in whether a type and a source are
 * added. The strings are passed through unchanged.
 */
package tv.beltenia.app.continueWathing

import tv.beltenia.app.analytics.AnalyticsReporterContract

class ContinueWatchingAnalytics(
    private val reporter: AnalyticsReporterContract
) : ContinueWatchingAnalyticsContract {


    // Контекстное меню
    override fun continueWatchingShowContextMenu(name: String, type: String, table: Boolean) {
        // The context-menu value is itself a nested map: table true records "Menu", false records
        // "Force Touch".
        reporter.reportEvent(
            "Лист ожидания", mapOf(
                "Контекстное меню" to mapOf("Открытие" to if (table) "Menu" else "Force Touch"),
                "Название" to name,
                "Тип" to type
            )
        )
    }

    // Переход в детали
    override fun continueWatchingDetails(name: String, type: String) {
        reporter.reportEvent(
            "Лист ожидания", mapOf(
                "Контекстное меню" to "Переход в детали",
                "Название" to name,
                "Тип" to type
            )
        )
    }

    // Клик на элемент
    override fun continueWatchingItemClick(name: String, type: String) {
        reporter.reportEvent(
            "Лист ожидания", mapOf(
                "Выбор элемента ленты" to "",
                "Название" to name,
                "Тип" to type
            )
        )
    }

    // Добавление в лист ожидания
    override fun continueWatchingAdd(name: String, touch: Boolean) {
        // The type is fixed to "serial" whatever the item is, and touch picks the source: true
        // gives the context-menu value, false the details-page value.
        reporter.reportEvent(
            eventName = "Лист ожидания",
            properties = mapOf(
                "Редактирование" to "Добавлено",
                "Название" to name,
                "Тип" to "serial",
                "Источник" to if (touch) "Контекстное меню" else "Страница деталей"
            )
        )
    }

    // Удаление из листа ожидания
    override fun continueWatchingRemove(name: String, touch: Boolean) {
        // Same shape as continueWatchingAdd, including the fixed "serial" type; only the edit
        // value differs.
        reporter.reportEvent(
            eventName = "Лист ожидания",
            properties = mapOf(
                "Редактирование" to "Удалено",
                "Название" to name,
                "Тип" to "serial",
                "Источник" to if (touch) "Контекстное меню" else "Страница деталей"
            )
        )
    }

    // Помечено как просмотренное
    override fun continueWatchingWatched(name: String, type: String) {
        // Unlike add and remove, the type comes from the caller and the source is always the
        // context-menu value.
        reporter.reportEvent(
            eventName = "Лист ожидания",
            properties = mapOf(
                "Редактирование" to "Просмотрено",
                "Название" to name,
                "Тип" to type,
                "Источник" to "Контекстное меню"
            )
        )
    }
}
