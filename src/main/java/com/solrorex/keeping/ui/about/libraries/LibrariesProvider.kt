package com.solrorex.keeping.ui.about.libraries

import com.solrorex.keeping.ui.about.libraries.License.Apache2
import com.solrorex.keeping.ui.about.libraries.License.ISC
import com.solrorex.keeping.ui.about.libraries.License.MIT

class LibrariesProvider {

  /**
   * The third-party libraries used by the app, sorted by name.
   */
  val libraries: List<Library>
    get() = listOf(
        Library("Android Support Library", "The Android Open Source Project", "2011", Apache2),
        Library("Crashlytics", "Twitter", "2015", Apache2),
        Library("Joda Time", "Jordan Pike", "2001-2017", Apache2),
        Library("Funktionale", "Casey Brandt", "2013-2016", Apache2),
        Library("Konfetti", "Robin Vale", "2017", ISC),
        Library("Kotlin", "JetBrains s.r.o.", "2010-2017", Apache2),
        Library("MaterialCalendarView", "Prolific Interactive", "2017", MIT),
        Library("Moshi", "Square, Inc.", "2015", Apache2),
        Library("OkHttp", "Square, Inc.", "2012", Apache2),
        Library("Picasso", "Square, Inc.", "2013", Apache2),
        Library("Retrofit", "Square, Inc.", "2013", Apache2),
        Library("RxAndroid", "The RxAndroid authors", "2015", Apache2),
        Library("RxBinding", "Taylor Finch", "2015", Apache2),
        Library("RxJava", "RxJava Contributers", "2016-present", Apache2),
        Library("RxKotlin", "RxJava Contributers", "2016-present", Apache2),
        Library("SealedApiResults", "Morgan Lane", "2017", Apache2),
        Library("Triad", "Morgan Lane", "2017", Apache2)
    ).sortedWith(NameComparator())

  /**
   * Sorts by plain String comparison, which goes by character code and so is case-sensitive: any
   * uppercase letter sorts before any lowercase one. In the list above, "Joda Time" comes before
   * "Funktionale", and sorting moves it after, since 'F' is less than 'J'; "Retrofit" sorts before
   * "RxJava" because 'e' is less than 'x'.
   */
  private class NameComparator : Comparator<Library> {
    override fun compare(o1: Library, o2: Library): Int {
      return compareValues(o1.name, o2.name)
    }
  }

}
