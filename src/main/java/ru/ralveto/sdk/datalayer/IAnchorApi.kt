package ru.ralveto.sdk.datalayer

/**
 * API of the anchor (GID) server.
 */
internal interface IAnchorApi
