package ru.valvoro.models

/**
 * Placeholder's hashmap
 * @param map - placeholder's source
 */
class Placeholder (val map: Map<String, String>)
