package com.solrorex.keeping

import backend.BackendServer
import launcher.Device
import launcher.pointAppAt
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * What the tests from the app's start share: the backend stand-in, the device with the app started on it, its
 * commands and what its screen shows. A subclass runs with @LazyApplication(ON) and KeepingApplication.
 */
abstract class FromTheStart {

    protected val server = BackendServer()
    protected val device = Device(server)

    @Before
    fun start() {
        pointAppAt(server.start())
        device.start()
    }

    /** The device's zone as the machine has it; a test may set the organisation's, as its people have it. */
    private val zone = java.util.TimeZone.getDefault().id

    @After
    fun stop() {
        device.command("timezone $zone")
        server.shutdown()
    }

    protected fun run(vararg commands: String) = commands.forEach(device::command)

    protected fun shows(vararg texts: String) = device.screen().let { shown -> texts.forEach { assertTrue("$it in\n$shown", shown.contains(it)) } }

    protected fun showsNot(vararg texts: String) = device.screen().let { shown -> texts.forEach { assertFalse("$it in\n$shown", shown.contains(it)) } }

    /** What the commands print: the intents the app starts outside itself, what the backend stand-in tells. */
    protected fun printed(vararg commands: String): String {
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            commands.forEach(device::command)
        } finally {
            System.setOut(out)
        }
        return printed.toString()
    }

    protected fun signIn(email: String, password: String) =
        run("type emailET $email", "tap continueButton", "tap passwordButton", "type passwordET $password", "tap loginButton")
}
