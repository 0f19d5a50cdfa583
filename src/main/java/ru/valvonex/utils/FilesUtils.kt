/*
 * Renders a file tree as text. Directories appear as [name/], files show their size in whole
 * kilobytes, and each level is indented by two more tabs.
 */
package ru.valvonex.utils

import java.io.File

object FilesUtils {

    @JvmStatic
    fun listDir(path: String?): String {
        return listDir(if (path == null || path.isBlank()) null else File(path))
    }

    @JvmStatic
    fun listDir(root: File?): String {
        if (root == null) return "{null}"
        if (!root.exists()) return "{absent ${root.path}}"
        return StringBuilder().apply {
            appendFile(this, root, "")
        }.toString()
    }

    private fun appendFile(builder: StringBuilder, file: File, offset: String) {
        if (file.isDirectory) {
            builder.appendLine().append(offset).append("[").append(file.name).append("/]")
            val dirs = mutableListOf<File>()
            val files = mutableListOf<File>()
            // listFiles can return null, which leaves the directory with no children. Files are
            // printed before subdirectories.
            file.listFiles()?.forEach { subFile -> (if(subFile.isDirectory) dirs else files).add(subFile) }
            val newOffset = "$offset\t\t"
            (files + dirs).forEach {
                appendFile(builder, it, newOffset)
            }
        } else {
            // Every entry starts with a line break, so the output begins with one. A 1500-byte
            // file shows as 1kb.
            builder.appendLine().append(offset)
                    .append(file.name).append("\t[").append(file.length() / 1024).append("kb]")
        }
    }
}
