/*
 * Checks the evaluator's answers as text. answer sends expressions written with the keypad's × and
 * ÷ through MethodsPool.Equal_Code, while some checks call Main.calc directly with * and
 * parentheses.
 */
package org.example.CalculatorSimple

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Main.calc's rules, through MethodsPool.Equal_Code as the equal key calls it. */
@RunWith(RobolectricTestRunner::class)
class EvaluationRulesTest {
    private fun answer(expr: String) = MethodsPool.Equal_Code(expr)

    @Test
    fun priorityParenthesesAndLeadingMinus() {
        assertEquals("14", answer("2+3×4"))
        assertEquals("4", answer("8÷4×2"))
        assertEquals("3", answer("5-3+1"))
        assertEquals("65", answer("2^6+1"))
        assertEquals("8", Main.calc("2*(3+1)"))
        assertEquals("a negative right operand", "-4", Main.calc("2*(3-5)"))
        assertEquals("no value, and no endless recursion", "Failure!", Main.calc("(1+2"))
        assertEquals("-2", answer("-5+3"))
        assertEquals("-8", answer("-5-3"))
    }

    @Test
    fun percentageAndSignificantDigits() {
        // 50%200 is 50 percent of 200.
        assertEquals("100", answer("50%200"))
        assertEquals("0.3333333333", answer("1÷3"))
        // The answer keeps ten significant digits, in exponent form with a lower-case e.
        assertEquals("3.333333333e-11", answer("1÷30000000000"))
    }

    @Test
    fun onlyTheLocatedOccurrenceIsReplaced() {
        // 2×3 is also the tail of 12×3; only its own place becomes 6, which gives 6+36.
        assertEquals("42", answer("2×3+12×3"))
        assertEquals("148", answer("2^2+12^2"))
        assertEquals("30", answer("5+5+15+5"))
        // 2%50 is 1, and 12%50 is 6.
        assertEquals("7", answer("2%50+12%50"))
        assertEquals("2", answer("-1+2-1+2"))
    }

    @Test
    fun theSignAfterAnEIsNeverTheOperator() {
        // 123456789×98 is 1.209876532e+10; the + in that exponent is not addition, and adding
        // 123456789 gives 12222222111.
        assertEquals("1.222222211e+10", answer("123456789+123456789×98"))
        assertEquals("-1.209876532e+10", answer("5-123456789×98"))
        assertEquals("0.9999995", answer("1-0.0000001×5"))
    }

    @Test
    fun functionValuesAreEvaluatedWhereTheyStand() {
        // In radians, sin1 ≈ 0.8414709848 and sin13 ≈ 0.4201670368.
        assertEquals("only the first sin1, not the start of sin13", "1.261638022", Main.calc("sin1+sin13"))
        // Main.calc writes an upper-case E here.
        assertEquals("an E with no sign is no operator", "1.068647458E+13", Main.calc("exp30+1"))
    }

    @Test
    fun zerosAreCutFromTheFractionOnly() {
        assertEquals("1e+10", answer("100000×100000"))
        assertEquals("2.5", answer("5÷2.000"))
    }
}
