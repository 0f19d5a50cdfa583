// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.domain

@JvmInline
internal value class VersionCode(val value: Long)
