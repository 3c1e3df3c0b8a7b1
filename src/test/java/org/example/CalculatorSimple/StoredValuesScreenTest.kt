/*
 * Covers DataStoreActivity, the screen of stored values. It checks how eleven dots in a row on the
 * calculator open it, what it shows, and that it stops updating once destroyed. It also checks how
 * its buttons change what a reload shows.
 */
package org.example.CalculatorSimple

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoredValuesScreenTest {
    private fun DataStoreActivity.shown(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun elevenDotPressesOpenTheScreen() {
        val calculator = openCalculator()
        // These forty-four keys hold eleven dots, but digits split them; after C come ten dots in
        // a row, one short of eleven.
        calculator.type("1.2+".repeat(11) + "C..........")
        assertNull("only dots in a row count", shadowOf(calculator).nextStartedActivity)
        calculator.type(".")
        val intent = shadowOf(calculator).nextStartedActivity
        assertEquals(DataStoreActivity::class.java.name, intent.component?.className)
        // A twelfth dot is only the first of a restarted count, so nothing starts.
        calculator.type(".")
        assertNull("the count starts again", shadowOf(calculator).nextStartedActivity)

        // The screen is built from the started intent, as the app would open it.
        val controller = Robolectric.buildActivity(DataStoreActivity::class.java, intent).setup()
        val screen = controller.get()
        settle(300)
        assertEquals("xyz", screen.shown(R.id.app_name))
        assertEquals("1", screen.shown(R.id.versionCodeB))
        assertEquals("1.0", screen.shown(R.id.versionName))

        val shown = screen.shown(R.id.LaunchCountB)
        // The screen is destroyed before the stored count changes by 5.
        controller.pause().stop().destroy()
        runBlocking { DataStore_Prefer(screen).Launch_Count_update_dsp(shown.toInt() + 5) }
        settle(300)
        assertEquals("a screen that is gone no longer collects", shown, screen.shown(R.id.LaunchCountB))
    }

    @Test
    fun buttonsChangeWhatReloadShows() {
        val screen = Robolectric.buildActivity(DataStoreActivity::class.java).setup().get()
        fun press(id: Int) {
            screen.findViewById<View>(id).performClick()
            settle(200)
            screen.findViewById<View>(R.id.LoadDataBtn).performClick()
            settle(200)
        }
        // Reset stores -1 for each count, false for the rating, and the app's own name.
        press(R.id.reset_all_metaBtn)
        assertEquals(screen.getString(R.string.app_name), screen.shown(R.id.app_name))
        assertEquals("-1", screen.shown(R.id.LaunchCountB))
        assertEquals("-1", screen.shown(R.id.txtToplevelNumB))
        assertEquals("-1", screen.shown(R.id.AfterRatingCountB))
        assertEquals("false", screen.shown(R.id.ratingB))

        // Each press adds 1, so -1 becomes 0 after the reload.
        press(R.id.incLnhCountBtn)
        assertEquals("0", screen.shown(R.id.LaunchCountB))
        press(R.id.incRatingBtn)
        assertEquals("0", screen.shown(R.id.AfterRatingCountB))
        press(R.id.ratingBtn)
        assertEquals("true", screen.shown(R.id.ratingB))
    }
}
