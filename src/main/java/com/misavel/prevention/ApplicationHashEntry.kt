/*
 * Serializable record pairing a package name with two hash strings, which are written under the
 * keys apkHashMd5 and apkHashSha256 and the longer serial class name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.InstalledApplicationHashesListModel")
internal data class ApplicationHashEntry(
	val packageName: String,
	@SerialName("apkHashMd5")
	val md5: String,
	@SerialName("apkHashSha256")
	val sha256: String,
) {
	/**
	 * toString prints the serial class name rather than ApplicationHashEntry.
	 */
	override fun toString(): String =
		"InstalledApplicationHashesListModel(packageName=$packageName, md5=$md5, sha256=$sha256)"
}
