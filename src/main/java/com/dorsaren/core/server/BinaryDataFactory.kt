/*
 * Declares a public class with no members or constructor parameters.
 */
package com.dorsaren.core.server

class BinaryDataFactory {

}
