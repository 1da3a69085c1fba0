package com.belrolor.talberel

import java.io.File

/**
 * Starts stubs/server.py (the stand-in for the app's backend) on a free port of this machine and
 * points the app at it through the server setting.
 */
class StubServer(vararg options: String) : AutoCloseable {
    private val process: Process = ProcessBuilder(
        listOf("python3", File(System.getProperty("basedir", "."), "stubs/server.py").path, "--port", "0") + options,
    ).redirectErrorStream(true).start()
    val url: String = process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim()

    init {
        System.setProperty("talberel.server", url)
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
