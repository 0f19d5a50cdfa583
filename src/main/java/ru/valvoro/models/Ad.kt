/*
 * Models a parsed ad. The open base class holds the impression and error strings, the linear
 * creatives, the extensions and the unwrapped links. InLine and Wrapper only add fields of their
 * own and pass everything else to the base.
 */
package ru.valvoro.models

open class Ad(
    val ID: String?,
    uuid: String,
    val impression: ArrayList<String>,
    val errors: ArrayList<String>,
    val creatives: ArrayList<Creative.Linear>,
    val extensions: ArrayList<Extension>,
    val unwrappedLinks: ArrayList<String>
) {

    /**
     * InLine adds a nullable sequence and an isAdPod flag. Its ID, uuid and lists go unchanged to
     * the base constructor.
     */
    class InLine(
        ID: String?,
        impression: ArrayList<String>,
        errors: ArrayList<String>,
        creatives: ArrayList<Creative.Linear>,
        extensions: ArrayList<Extension>,
        uuid: String,
        unwrappedLinks: ArrayList<String>,
        val sequence: Int?,
        val isAdPod: Boolean
    ) : Ad(ID, uuid, impression, errors, creatives, extensions, unwrappedLinks)


    /**
     * Wrapper adds referenceUri, a non-null string, on top of the shared base fields.
     */
    class Wrapper(
        ID: String?,
        impression: ArrayList<String>,
        errors: ArrayList<String>,
        creatives: ArrayList<Creative.Linear>,
        extensions: ArrayList<Extension>,
        uuid: String,
        unwrappedLinks: ArrayList<String>,
        val referenceUri: String,
    ) : Ad(ID, uuid, impression, errors, creatives, extensions, unwrappedLinks)
}
