// The host's start, not a test: Robolectric plays the phone (see README).
package org.example.CalculatorSimple

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: Robolectric is the phone here. It launches the activity that the manifest names as
 * MAIN/LAUNCHER, follows each activity that the app starts, clicks the views whose id names are
 * given in -Dkeys (one after another), prints after each step the name and text of every TextView
 * with an id on the current screen (Buttons left out), and draws the last screen into
 * target/start.png. It asserts nothing and is not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * Set by open, which settle calls whenever the app starts another activity, so each later step
     * uses the newest screen.
     */
    private lateinit var current: ActivityController<out Activity>

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage gives null without a MAIN/LAUNCHER entry; the !! then ends the
        // run at once.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        settle(2500)
        show("launch")
        // An unset property gives no keys; doubled spaces leave empty pieces, which the filter
        // drops.
        for (key in System.getProperty("keys", "").split(" ").filter { it.isNotBlank() }) {
            val activity = current.get()
            val view = activity.findViewById<View>(activity.resources.getIdentifier(key, "id", app.packageName))
            // A key with no view on this screen is reported and skipped; the later keys are still
            // clicked.
            if (view == null) {
                println("no view '$key' on ${activity.javaClass.simpleName}")
                continue
            }
            view.performClick()
            settle(1500)
            show(key)
        }
        val decor = current.get().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode, set on the class, is what makes draw put real pixels into the
        // bitmap.
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder, so that folder must exist.
        val png = File("target/start.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("last screen drawn to ${png.absolutePath}")
    }

    /** Starts an activity as the phone would: the one before is paused, then stopped. */
    private fun open(intent: Intent) {
        val previous = if (::current.isInitialized) current else null
        // The old activity is paused before the new one is set up and stopped only after it, the
        // order Android uses when one activity starts another.
        previous?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        current = Robolectric.buildActivity(type, intent).setup()
        previous?.stop()
        // Only a finishing activity is destroyed; any other stays stopped, as it would in a back
        // stack.
        if (previous?.get()?.isFinishing == true) previous.destroy()
        println("== ${type.simpleName} started")
    }

    /**
     * Lets the app run for about ms milliseconds: the main looper's clock moves on while the
     * app's IO threads run in real time; each activity the app starts is opened.
     */
    private fun settle(ms: Long) {
        val step = 50L
        // The count rounds down: 2500 ms gives 50 rounds, 1500 gives 30, and under 50 ms gives
        // none.
        repeat((ms / step).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step))
            // Background threads get the same 50 ms of wall time, so what they post back can run
            // in a later round.
            Thread.sleep(step)
            // Opening a started activity replaces current, so later rounds watch the new screen.
            shadowOf(current.get()).nextStartedActivity?.let { open(it) }
        }
    }

    private fun show(step: String) {
        val activity = current.get()
        println("-- after $step: ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            // Buttons are TextViews too, so they are left out by type; a view without an id has no
            // entry name to print.
            if (view is TextView && view !is Button && view.id != View.NO_ID) {
                println("   ${activity.resources.getResourceEntryName(view.id)} = \"${view.text}\"")
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
