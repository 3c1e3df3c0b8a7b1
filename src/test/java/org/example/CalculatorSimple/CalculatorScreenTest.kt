/*
 * Types on MainActivity's keypad through the Keypad helpers and checks the text and text size of
 * the two displays. Every test starts from an empty calculator at the default level. The live
 * answer shows in the secondary display while typing, and = puts the result in the main display.
 */
package org.example.CalculatorSimple

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculatorScreenTest {
    /**
     * JUnit creates the class anew for each test, so each test builds its own activity.
     */
    private val calculator = openCalculator()
    private val display get() = calculator.findViewById<EditText>(R.id.main_display)

    @Test
    fun keypadEntry() {
        calculator.type("12")
        // This puts the caret after the 1, so typing 3 turns 12 into 132.
        display.setSelection(1)
        calculator.type("3")
        assertEquals("digits go in at the caret", "132", calculator.main)

        calculator.type("C×÷+%")
        assertEquals("no operator starts an expression", "", calculator.main)
        calculator.type("-7+×")
        // The keys go -7, then +, then ×: the × replaces the +, which gives -7×.
        assertEquals("minus may, and an operator after another replaces it", "-7×", calculator.main)

        calculator.type("C.")
        assertEquals("0.", calculator.main)
        // Starting from 0., the 5 gives 0.5, the dot is refused, the + gives 0.5+, and the dot
        // after it becomes 0.
        calculator.type("5.+.")
        assertEquals("no second dot in a number, 0. after an operator", "0.5+0.", calculator.main)
    }

    @Test
    fun liveAnswerWhileTyping() {
        calculator.type("7+8")
        assertEquals("15", calculator.secondary)
        calculator.type("×")
        assertEquals("a trailing operator is left out", "15", calculator.secondary)
    }

    @Test
    fun equalShowsTheResultAndTheExpression() {
        calculator.type("7+8=")
        assertEquals("15", calculator.main)
        assertEquals("7+8 =", calculator.secondary)
    }

    @Test
    fun backspaceClearAndClearEntry() {
        calculator.type("78<")
        assertEquals("7", calculator.main)
        calculator.type("C")
        assertEquals("", calculator.main)
        calculator.type("9E")
        assertEquals("", calculator.main)
        assertEquals(" =", calculator.secondary)
    }

    @Test
    fun tappingTheSecondaryDisplaySwapsThem() {
        calculator.type("7+8=")
        calculator.findViewById<View>(R.id.ex_display).performClick()
        assertEquals("7+8", calculator.main)
        assertEquals("15 =", calculator.secondary)
    }

    @Test
    fun fontShrinksAsTheExpressionGrows() {
        calculator.type("123456789012")
        // Twelve characters give a size of 50, thirteen give 46, and twenty give 30.
        assertEquals(50f, display.textSize)
        calculator.type("3")
        assertEquals(46f, display.textSize)
        calculator.type("4567890")
        assertEquals(30f, display.textSize)
    }

    @Test
    fun typedExpressionsThatCrashedOrGaveWrongResults() {
        calculator.type("1÷0.5=")
        // The live answer is worked out after every key, so 1÷0 is evaluated before the 5 is
        // typed.
        assertEquals("1÷0 on the way does not end the app", "2", calculator.main)
        calculator.type("C5÷0=")
        assertEquals("no value, empty answer", "", calculator.main)
        calculator.type("C-5=")
        assertEquals("-5", calculator.main)
        calculator.type("C1÷30000000000-2-3=")
        // 1÷30000000000 gives 3.333333333e-11, whose minus belongs to the exponent; added to -5,
        // it vanishes within ten significant digits.
        assertEquals("the exponent's sign is skipped", "-5", calculator.main)
    }
}
