package com.misavel.prevention

import android.app.ActivityManager
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ProcessListResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Управляет обработкой событий контроля списка процессов.
 *
 * Отправляет события списка процессов и обрабатывает результаты их отправки.
 * Уведомляет о завершении отправки событий.
 *
 * @property activityManager Системный сервис для получения информации о процессах
 * @property eventsCounterManager Менеджер счётчика отправленных событий
 * @property eventsManager Менеджер событий, который занимается отправкой событий на сервер
 * @property configManager Менеджер конфигурационных параметров
 * @property resultHandler Обработчик результатов
 * @property eventCommonParametersManager Менеджер общих атрибутов событий
 * @property preferencesManager Менеджер настроек
 */
public class ProcessListController(
    private val activityManager: ActivityManager?,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager
) : SecondaryInitBase(configManager, eventCommonParametersManager, preferencesManager) {

    /** Функция обратного вызова для возврата результата работы контроллера */
    private var resultCallback: ProcessListResultCallback? = null

    /** Идентификаторы отправленных пакетов, ожидающих подтверждения доставки */
    private val sentPacketIds: MutableSet<Int> = mutableSetOf()

    /** Контроллер был проинициализирован */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /** Результат инициализации уже был передан */
    private val initRequested: AtomicBoolean = AtomicBoolean(false)

    /** Событие списка процессов уже было отправлено */
    private val sent: AtomicBoolean = AtomicBoolean(false)

    /** Обрабатывает входящие события контроллера. */
    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is ResultInit -> {
                val callback = event.resultCallback
                // Only the first ResultInit stores its callback and starts dispatch. Later callers
                // get AlreadyInit directly, and their callbacks are never stored.
                if (initialized.compareAndSet(false, true)) {
                    resultCallback = callback
                    CheckEvent.sendEvent(resultHandler)
                    dispatchInitialEvents()
                } else {
                    callback?.invoke(ProcessListResult.AlreadyInit.INSTANCE)
                }
            }
            // Событие отправки пакета с информацией о процессах на сервер
            is StatusEvent -> {
                // The status is recorded before the packet is sent, so a delivery result that
                // arrives quickly can still be matched to it.
                sentPacketIds.add(event.status)
                // Отправка пакета с информацией о процессах на сервер через менеджер событий
                PacketEvent(
                    ProcessListEventModel(
                        activityManager = activityManager,
                        statusEvent = event.status,
                        commonParameters = commonParameters
                    )
                ).sendEvent(eventsManager)
            }

            is KfpResultWrapper -> when (val result = event.result) {
                is KfpResult.PacketDelivered -> {
                    // remove returns true only for an id still pending. A repeated delivery
                    // report, or one for another controller's packet, posts nothing.
                    if (sentPacketIds.remove(result.packet.header.id)) {
                        postResult(ProcessListResult.Success.INSTANCE)
                    }
                }

                is KfpResult.PacketNotDelivered -> {
                    // contains is used instead of remove, so the id stays pending and a later
                    // successful delivery still posts Success.
                    if (sentPacketIds.contains(result.packet.header.id)) {
                        // This is invoked directly rather than through postResult, so the callback
                        // is kept for the final result.
                        resultCallback?.invoke(ProcessListResult.ResendAfterNetworkError.INSTANCE)
                    }
                }

                else -> Unit
            }

            else -> super.handleEvent(event, context)
        }
    }

    /** Выполняет действия, связанные с обработкой событий контроля списка процессов. */
    override fun performWork() {
        when {
            // postResult clears the callback here, so Init is never reported when the feature is
            // disabled.
            !config.processListEventEnabled -> postResult(ProcessListResult.DisabledInConfig.INSTANCE)
            else -> {
                // Init is reported at most once and does not clear the callback, so the result
                // chosen below still reaches the caller.
                if (initRequested.compareAndSet(false, true)) {
                    resultCallback?.invoke(ProcessListResult.Init.INSTANCE)
                }

                when {
                    // Регион отмечен в настройках как неподходящий
                    preferences.isBadRegion == true -> postResult(ProcessListResult.BadRegion.INSTANCE)
                    // The bad-region check comes first, so it does not use up the one-time send
                    // flag. Only the first eligible call counts as Sent. Every later call gets
                    // AlreadySent.
                    sent.compareAndSet(false, true) -> {
                        // Сообщаем об отправке и увеличиваем счётчик отправленных событий
                        resultCallback?.invoke(ProcessListResult.Sent.INSTANCE)
                        SentEvent.sendEvent(eventsCounterManager)
                    }

                    else -> postResult(ProcessListResult.AlreadySent.INSTANCE)
                }
            }
        }
    }

    /** Отправляет сообщение о результате обработки событий списка процессов устройства. */
    private fun postResult(result: ProcessListResult) {
        // Each callback receives at most one result through this method. Anything posted after it
        // is cleared is dropped until a new callback is stored.
        resultCallback?.invoke(result)
        resultCallback = null
    }
}
