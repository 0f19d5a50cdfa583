/*
 * Runs XPath queries on DOM nodes through one shared XPath object and reads node content as text,
 * numbers or booleans.
 */
package ru.valvoro.tvis.extensions

import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Node
import org.w3c.dom.NodeList

@JvmField
val xPath: XPath = XPathFactory.newInstance().newXPath()

fun Node.atXPath(xpath: String): Node? = this.xpath(xpath).firstOrNull()

/**
 * Matches nodeValue exactly; any other string, including null or mixed case, yields null.
 */
fun Node.getBool(): Boolean? = when (this.nodeValue) {
    "1", "yes", "true" -> true
    "0", "no", "false" -> false
    else -> null
}

fun Node.getNumber(): Double? = this.textContent?.toDoubleOrNull()

fun Node.text(): String? = this.textContent

fun Node.xpath(xpath: String): List<Node> {
    val nodeList =
        xPath.evaluate(xpath, this, XPathConstants.NODESET) as NodeList? ?: return emptyList()
    return (0 until nodeList.length).map { nodeList.item(it) }
}
