/*
 * Test helpers: openCalculator puts a level into Getter_Setter and builds MainActivity, type
 * clicks keys by character, main and secondary read the two displays, and settle lets time pass.
 * type idles the main looper after the clicks, so work they posted has run before a display is
 * read.
 */
package org.example.CalculatorSimple

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens the calculator as the splash hands over to it, at the given level. */
fun openCalculator(level: Int = -1): MainActivity {
    // The level is set before setup, so the activity's creation already sees it.
    Getter_Setter.level_Count_gs = level
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

private val keyIds = mapOf(
    '0' to R.id.digit0, '1' to R.id.digit1, '2' to R.id.digit2, '3' to R.id.digit3,
    '4' to R.id.digit4, '5' to R.id.digit5, '6' to R.id.digit6, '7' to R.id.digit7,
    '8' to R.id.digit8, '9' to R.id.digit9, '+' to R.id.addition, '-' to R.id.subtraction,
    '×' to R.id.multiplication, '÷' to R.id.division, '%' to R.id.percentage, '.' to R.id.dot,
    '=' to R.id.equal, 'C' to R.id.clear, 'E' to R.id.clear_entry, '<' to R.id.arrow,
)

/** Clicks the keys one by one: C is clear, E clear-entry, < backspace. */
fun MainActivity.type(keys: String) {
    // A character outside keyIds, such as * or a space, makes getValue throw.
    keys.forEach { findViewById<View>(keyIds.getValue(it)).performClick() }
    shadowOf(Looper.getMainLooper()).idle()
}

val MainActivity.main get() = findViewById<TextView>(R.id.main_display).text.toString()
val MainActivity.secondary get() = findViewById<TextView>(R.id.ex_display).text.toString()

/**
 * Lets the app run for ms milliseconds: the main looper's clock moves on while the IO threads
 * (DataStore writes and reads) run in real time.
 */
fun settle(ms: Long) {
    // 1100 ms gives 22 rounds; under 50 ms gives none.
    repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
