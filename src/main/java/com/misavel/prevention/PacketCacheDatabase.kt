package com.misavel.prevention

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PacketCacheDatabase(databaseDriverFactory: AppContextHolder2) {
    /**
     * The callback gets the schema so the driver can create the tables on first open and migrate
     * when the schema version changes.
     */
    private val driver = AndroidSqliteDriver(
        schema = PacketCache.Schema,
        context = AppContext.create(),
        name = "packet_cache.db",
        factory = FrameworkSQLiteOpenHelperFactory(),
        callback = AndroidSqliteDriver.Callback(PacketCache.Schema)
    )

    val queries = PacketQueries(driver)

    /**
     * Reads column 0 of the first row. An empty result yields 0, so callers cannot tell an empty
     * result from a stored 0.
     */
    private val cursorMapper: (SqlCursor) -> QueryResult<Long> = { cursor ->
        QueryResult.Value(
            (if (cursor.next().value) cursor.getLong(0) else null) ?: 0L
        )
    }

    // Falls back to 0 when the query fails.
    fun readPageSize(): Long = runCatching {
        driver.executeQuery(
            null,
            "PRAGMA page_size",
            cursorMapper,
            0,
            null
        ).value
    }.getOrDefault(0)

    /**
     * Rebuilds a Packet from stored columns. The eventType text goes through EventType.fromValue,
     * and the Long columns eventPriority, activeDays and counter are narrowed with toInt. counter,
     * deviceTag and sessionId are regrouped into HeadersModel.
     */
    private fun buildPacket(
        id: kotlin.String,
        eventType: kotlin.String,
        eventPriority : kotlin.Long,
        content: kotlin.ByteArray,
        createTimestamp: kotlin.Long,
        lastTryTimestamp: kotlin.Long,
        counter: kotlin.Long,
        deviceTag: kotlin.String,
        sessionId: kotlin.String,
        activeDays: kotlin.Long
    ) =
        Packet(
            id = id,
            eventType = EventType.fromValue(eventType),
            eventPriority = eventPriority.toInt(),
            createTimestamp = createTimestamp,
            content = content,
            headers = HeadersModel(counter.toInt(), deviceTag, sessionId),
            activeDays = activeDays.toInt(),
            lastTryTimestamp = lastTryTimestamp
        )

    // Bound reference to buildPacket.
    class PacketQueryMapper(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
        (kotlin.String, kotlin.String, kotlin.Long, kotlin.ByteArray, kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.String, kotlin.Long) -> Packet {
        // Casts receiver to PacketCacheDatabase, so the mapper must be created with a
        // PacketCacheDatabase receiver or every call throws ClassCastException.
        override fun invoke(
            id: kotlin.String,
            eventType: kotlin.String,
            eventPriority: kotlin.Long,
            content: kotlin.ByteArray,
            createTimestamp: kotlin.Long,
            lastTryTimestamp: kotlin.Long,
            counter: kotlin.Long,
            deviceTag: kotlin.String,
            sessionId: kotlin.String,
            activeDays: kotlin.Long
        ): Packet = (receiver as PacketCacheDatabase).buildPacket(
            id, eventType, eventPriority, content, createTimestamp, lastTryTimestamp, counter, deviceTag, sessionId, activeDays
        )
    }

    // Bound reference to buildPacket.
    class PacketRowMapper(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
        (kotlin.String, kotlin.String, kotlin.Long, kotlin.ByteArray, kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.String, kotlin.Long) -> Packet {
        /**
         * Same delegation as PacketQueryMapper: the arguments pass through unchanged in column
         * order, and buildPacket assigns them by name.
         */
        override fun invoke(
            id: kotlin.String,
            eventType: kotlin.String,
            eventPriority: kotlin.Long,
            content: kotlin.ByteArray,
            createTimestamp: kotlin.Long,
            lastTryTimestamp: kotlin.Long,
            counter: kotlin.Long,
            deviceTag: kotlin.String,
            sessionId: kotlin.String,
            activeDays: kotlin.Long
        ): Packet = (receiver as PacketCacheDatabase).buildPacket(
            id, eventType, eventPriority, content, createTimestamp, lastTryTimestamp, counter, deviceTag, sessionId, activeDays
        )
    }

    // Bound reference that maps a log row to LogData.
    class EventRowMapper(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
        (kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.String, kotlin.String?) -> LogData {
        /**
         * Ignores receiver. The level selects an entry of LogLevel.entries by position, so a
         * stored 1 yields the second entry and a value past the last entry throws
         * IndexOutOfBoundsException.
         */
        override fun invoke(
            id: kotlin.Long,
            timestamp: kotlin.Long,
            level: kotlin.Long,
            tag: kotlin.String,
            message: kotlin.String,
            error: kotlin.String?
        ): LogData = LogData(id, timestamp, LogLevel.entries[level.toInt()], tag, message, error)
    }
}
