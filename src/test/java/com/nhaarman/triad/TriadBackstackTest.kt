/*
 * Robolectric tests of Triad navigation on a real activity: pushing screens, going back, going
 * back at the root and replacing the whole backstack. SampleApplication supplies the component
 * string, and SampleScreen records it when its presenter is created and wraps its layout in a
 * SampleContainer. Each test checks which presenter holds a container and what the activity's
 * content view shows.
 */
package com.nhaarman.triad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class SampleApplication : TriadApplication<String>() {
  override fun createApplicationComponent() = "component"
}

class SampleActivity : TriadActivity<String>() {
  val navigator get() = triad
}

class SampleContainer(context: Context) : ContainerLinearLayout(context, null)

/**
 * Each instance owns one presenter, whose container is null while the screen is not shown.
 */
class SampleScreen : KeepingScreen<String>() {
  override val layoutId = R.layout.overlay_login
  override val background = ColorBackground(R.color.white)
  val presenter = BasePresenter<SampleContainer>()
  var component: String? = null

  /**
   * The layout's root becomes a child of the SampleContainer, which the first test checks through
   * logoIV's grandparent.
   */
  override fun createView(parent: ViewGroup) =
    SampleContainer(parent.context).apply { id = 7; addView(super.createView(parent)) }

  /**
   * Returns the same presenter on every call and keeps the component it was called on.
   */
  override fun String.createPresenter(id: Int): Presenter<*> {
    component = this
    return presenter
  }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class TriadBackstackTest {

  /**
   * JUnit makes a new test instance for each test, so each test gets a freshly set-up activity.
   */
  private val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()
  private val triad = activity.navigator
  private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)

  @Test
  fun `goTo shows the screen and binds its presenter, back returns to the screen below`() {
    val first = SampleScreen()
    val second = SampleScreen()
    triad.goTo(first)
    triad.goTo(second)

    assertSame(second.presenter.container, content.getChildAt(0))
    // Only one child means the first screen's view was removed, not kept beneath the second.
    assertEquals(1, content.childCount)
    assertSame(content.getChildAt(0), content.findViewById<View>(R.id.logoIV).parent.parent)
    assertEquals("component", second.component)
    assertNull(first.presenter.container)

    activity.onBackPressed()

    assertNull(second.presenter.container)
    assertSame(first.presenter.container, content.getChildAt(0))
    assertEquals(listOf(first), triad.backstack.toList())
  }

  @Test
  fun `back at the root leaves the backstack and finishes the activity`() {
    val root = SampleScreen()
    triad.goTo(root)

    activity.onBackPressed()

    // The root is not popped; only the activity is finished.
    assertEquals(listOf(root), triad.backstack.toList())
    assertTrue(activity.isFinishing)
  }

  @Test
  fun `replaceWith swaps the backstack, and back runs the screen's own animator backward`() {
    triad.goTo(SampleScreen())
    val bottom = SampleScreen()
    val top = SampleScreen()
    triad.replaceWith(Backstack.of(bottom, top))

    assertEquals(listOf(bottom, top), triad.backstack.toList())
    assertSame(top.presenter.container, content.getChildAt(0))

    val directions = mutableListOf<String>()
    val animator = object : TransitionAnimator {
      // directions.add returns true, so && false makes each method record its direction and then
      // return false.
      override fun forward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback) = directions.add("forward") && false
      override fun backward(oldView: View?, newView: View, parent: ViewGroup, callback: Triad.Callback) = directions.add("backward") && false
    }
    triad.goTo(SampleScreen(), animator)
    triad.goBack()

    // The pushed screen's animator ran forward on goTo and backward on goBack, and top is shown
    // again.
    assertEquals(listOf("forward", "backward"), directions)
    assertSame(top.presenter.container, content.getChildAt(0))
  }
}
