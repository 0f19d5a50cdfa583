/*
 * Holds a command runner and the netstat arguments for listing TCP and UDP sockets.
 */
package com.misavel.prevention

internal class NetstatCommandRunner(private val commandExecutor: CommandRunner) {

    private val netstatArguments = arrayOf("netstat", "-tu", "-W")
}
