/*
 * Runs Splash_Screen and Level_Counter against the app's own DataStore_Prefer and reads stored
 * values back with stored. launch polls the splash for the activity it starts. levelAfterLaunch
 * writes the state before a launch, runs Level_Counter for it and reads the level it stored. Each
 * check follows a settle, because the store reads and writes off the main thread.
 */
package org.example.CalculatorSimple

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.example.CalculatorSimple.Old_Data.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchAndLevelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = DataStore_Prefer(app)

    /**
     * first takes the flow's current value, and runBlocking waits for it.
     */
    private fun <T> stored(flow: suspend () -> Flow<T>) = runBlocking { flow().first() }

    /** Launches the app from the splash and returns what it starts. */
    private fun launch(): Intent? {
        val splash = Robolectric.buildActivity(Splash_Screen::class.java).setup()
        // 40 rounds of 50 ms: a hand-over later than about 2 s gives null.
        repeat(40) {
            settle(50)
            // This return leaves launch itself, because repeat is inline.
            shadowOf(splash.get()).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun splashHandsOverToTheCalculatorAndCountsEachLaunch() {
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        settle(1500)
        // A fresh application starts with no launches, so one launch stores 1.
        assertEquals(1, stored { store.get_Launch_Count_dsp() })
        assertEquals("the level reaches Getter_Setter", 1, Getter_Setter.level_Count_gs)
        launch()
        settle(1500)
        assertEquals(2, stored { store.get_Launch_Count_dsp() })
    }

    /** Left before its animations are set up: pausing does not fail, and nothing is started. */
    @Test
    fun aSplashLeftAtOnceHandsOverNothing() {
        val splash = Robolectric.buildActivity(Splash_Screen::class.java).create()
        splash.pause().stop().destroy()
        settle(1000)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    /** The level that this launch writes, after launchesBefore launches. */
    private fun levelAfterLaunch(launchesBefore: Int, rated: Boolean = false, afterRating: Int = 0): Int {
        runBlocking {
            store.Launch_Count_update_dsp(launchesBefore)
            if (rated) store.set_rating_dsp() else store.reset_rating_dsp()
            store.after_Rating_Count_Update_dsp(afterRating)
        }
        // Level_Counter counts this launch itself, so levelAfterLaunch(3) checks the fourth
        // launch.
        Level_Counter(app)
        settle(1500)
        return stored { store.get_Level_Count_dsp() }
    }

    @Test
    fun levelRules() {
        // Unrated, 3, 4, 14 and 24 earlier launches give levels 1, 2, 5 and 8; when rated, the
        // count after rating also matters.
        assertEquals(1, levelAfterLaunch(3))
        assertEquals(2, levelAfterLaunch(4))
        assertEquals(3, levelAfterLaunch(13, rated = true, afterRating = 1))
        assertEquals(4, levelAfterLaunch(4, rated = true, afterRating = 2))
        assertEquals(5, levelAfterLaunch(14))
        assertEquals(6, levelAfterLaunch(23, rated = true, afterRating = 1))
        assertEquals(7, levelAfterLaunch(14, rated = true, afterRating = 2))
        assertEquals(8, levelAfterLaunch(24))
    }

    @Test
    fun oldPreferencesMoveIntoTheDataStoreOnce() {
        // These are the same file and keys that AppPreferences reads; commit writes at once,
        // before Level_Counter reads them.
        app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
            .putInt("launch_count", 9).putBoolean("app_rate", false).commit()
        Level_Counter(app)
        settle(1500)
        // Nine old launches plus this one.
        assertEquals(10, stored { store.get_Launch_Count_dsp() })
        // app_rate false in the old file means the app was rated.
        assertTrue("the old app was rated", stored { store.get_rating_dsp() })
        assertEquals("reset, so it happens once", 0, AppPreferences.getInstance(app).getLaunchCount())
        Level_Counter(app)
        settle(1500)
        // The old count is 0 now, so only this launch is added.
        assertEquals(11, stored { store.get_Launch_Count_dsp() })
    }
}
