/*
 * Value type pairing a package name with MD5 and SHA-256 strings; toString prints the label
 * InstalledApplicationHashesItem instead of the class name.
 */
package com.misavel.prevention

public data class InstalledApplicationHash(
    public val packageName: String,
    public val md5: String,
    public val sha256: String,
) {
    override fun toString(): String =
        "InstalledApplicationHashesItem(packageName=$packageName, md5=$md5, sha256=$sha256)"
}
