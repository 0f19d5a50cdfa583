package ru.ralveto.sdk.datalayer

internal interface IClipboardManager
