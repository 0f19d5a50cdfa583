package ru.valvonex.mapping

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Интерфейс для сериализации/десериализации объектов Value
 */
interface ObjectMap<O> {
    /**
     * Актуальная версия, которая используется для сериализации/десериализации
     */
    fun getCurrentVersion(): Int

    /**
     * Создает объект
     */
    fun create(): O?

    /**
     * Создает массив объектов
     * @param capacity количество объектов в массиве
     */
    fun createArray(capacity: Int): Array<out O?>

    /**
     * Клонирует объект
     */
    fun clone(`object`: O): O?

    /**
     * Считывает данные объекта из отправленного SerializedValue
     */
    fun read(`object`: O, serializedValue: Parcel)

    /**
     * Записывает данные объекта в отправленный SerializedValue
     */
    fun write(`object`: O, serializedValue: Parcel)

    /**
     * Считывает json
     */
    @Throws(IOException::class)
    fun read(key: String, `object`: O, jp: JsonParser, jsonNode: JsonNode?): Boolean

    /**
     * Определяет равны ли два объекта
     */
    fun equals(obj1: O, obj2: O): Boolean

    /**
     * Per-type hash used by BaseValue.hashCode; it should agree with equals(obj1, obj2), so that
     * equal objects give equal hashes.
     */
    fun hashCode(obj: O): Int

    /**
     * Преобразует объект в строку
     */
    fun toString(obj: O): String
}
