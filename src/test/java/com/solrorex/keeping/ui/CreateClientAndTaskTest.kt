/*
 * Shows the create-client and create-task screens for a signed-in account and drives them through
 * their views. A name that is only spaces shows "Enter a name". A valid name creates the item on
 * the backend and passes it to the presenter's listener. Listener callbacks put the created items
 * into a queue, which the tests poll through awaitMain. Each test then checks that the returned id
 * matches the entry the backend stored in that organisation.
 */
package com.solrorex.keeping.ui

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.R
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsStore
import com.solrorex.keeping.clients.CreateClientModel
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.tasks.AvailableTasksSource
import com.solrorex.keeping.tasks.Task
import com.solrorex.keeping.tasks.TaskCreator
import com.solrorex.keeping.ui.createclient.CreateClientPresenter
import com.solrorex.keeping.ui.createtask.CreateTaskPresenter
import com.solrorex.keeping.user.OrganisationUserInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class CreateClientAndTaskTest {

    private val anna = SignedIn("anna@example.com", "anna-pass-1")
    private val northwind = anna.organisation("Northwind Studio")
    /**
     * Receives the client or task handed back by the listener callbacks.
     */
    private val created = LinkedBlockingQueue<Any>()

    @After
    fun tearDown() = anna.shutdown()

    @Test
    fun `a client is created on the server and handed back, a blank name is refused`() {
        val clients = anna.services.clients()
        val model = CreateClientModel(northwind.id, "", ClientsStore(northwind.id, anna.organisationInteractor(northwind), clients), clients)
        val screen = anna.show(LayoutIds.screen_createclient, ViewIds.createClientView to CreateClientPresenter(model, object : CreateClientPresenter.CreateClientListener {
            override fun onCancelled() {}
            override fun onClientCreated(client: Client) { created.add(client) }
        }))
        val name = screen.findViewById<EditText>(ViewIds.clientNameET)
        val nameLayout = screen.findViewById<TextInputLayout>(ViewIds.clientNameTIL)

        // A name of only spaces counts as blank.
        name.setText("  ")
        assertEquals("Enter a name", anna.awaitMain { nameLayout.error?.toString() })
        // While the name is refused, the create button is disabled.
        assertFalse(screen.findViewById<Button>(ViewIds.createButton).isEnabled)

        name.setText("Initech")
        // Waits for the error to clear before clicking create.
        anna.awaitMain { nameLayout.error == null }
        screen.findViewById<Button>(ViewIds.createButton).performClick()

        // Waits until the listener has handed back the created client.
        val client = anna.awaitMain { created.poll() } as Client
        assertEquals("Initech", client.name)
        // The returned id must be the one the backend stored for that name in the same
        // organisation.
        assertEquals(client.id, anna.server.backend.orgs.first { it.id == northwind.id }.clients.single { it.name == "Initech" }.id)
    }

    @Test
    fun `a task is created on the server with its use-as-default choice and handed back, a blank name is refused`() {
        val tasks = anna.services.tasks()
        val model = TaskCreator(northwind.id, "", AvailableTasksSource.create(northwind.id, OrganisationUserInteractor(anna.organisationInteractor(northwind)), tasks), tasks)
        val screen = anna.show(LayoutIds.screen_createtask, ViewIds.createTaskView to CreateTaskPresenter(model, object : CreateTaskPresenter.CreateTaskListener {
            override fun onCancelled() {}
            override fun onTaskCreated(task: Task) { created.add(task) }
        }))
        val name = screen.findViewById<EditText>(R.id.taskNameET)
        val nameLayout = screen.findViewById<TextInputLayout>(R.id.taskNameTIL)

        name.setText("  ")
        assertEquals("Enter a name", anna.awaitMain { nameLayout.error?.toString() })

        name.setText("Research")
        // Ticks the default checkbox, which the backend stores as forNewProjects.
        screen.findViewById<CheckBox>(R.id.defaultCheckBox).performClick()
        anna.awaitMain { nameLayout.error == null }
        screen.findViewById<Button>(ViewIds.createButton).performClick()

        val task = anna.awaitMain { created.poll() } as Task
        assertEquals("Research", task.name)
        val stored = anna.server.backend.orgs.first { it.id == northwind.id }.tasks.single { it.name == "Research" }
        // The handed-back task carries the stored id, and the backend kept the use-as-default
        // choice as true.
        assertEquals(task.id to true, stored.id to stored.forNewProjects)
    }
}
