/*
 * Declares an empty class with no members or behavior of its own.
 */
package tv.beltenia.app.tv.main

class ProcessPhoenixTvAppRestarter
