/*
 * An annotation processor that claims nothing: process returns false on every round, which leaves
 * the annotations free for other processors. It also holds a comparator that orders elements by
 * valueKey.
 */
package ru.valvonex.processor

import java.util.Comparator

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement

import ru.valvonex.processor.ElementExtensions.valueKey

class AnnotationProcessor : AbstractProcessor() {
    override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean {
        return false
    }

    companion object {
        private val ELEMENT_COMPARATOR = Comparator<Element> { obj1: Element, obj2: Element -> obj1.valueKey.compareTo(obj2.valueKey) }
    }
}
