package org.example.CalculatorSimple;

import android.app.Activity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Evaluates an expression string by rewriting it. Each call replaces the first sub-expression of
 * highest priority with its value and recurses on the result. Priority is parentheses, sin, cos,
 * exp, ^, %, then * and /, then + and -.
 */
public class Main extends Activity {
    private static final int RIGHT_DIRECTION = +1;
    private static final int LEFT_DIRECTION = -1;
    /**
     * These characters end an operand scan in extractNumber. They are the same six that
     * countOccurrencesOfOperator counts.
     */
    private static final ArrayList<Character> DIVIDERS = new ArrayList<Character>(Arrays.asList(
            '*', '/', '-', '+', '^', '%'
    ));

    public static String calc(String str) {
        String digitsOfBraces;
        int operatorsCount = countOccurrencesOfOperator(str);
        // A lone operator right after an 'E' is the exponent sign of a number in scientific
        // notation, such as "1.5E-7", so the string is already final.
        if (operatorsCount == 1 && (str.contains("E-") || str.contains("E+"))) {
            return str;
        }
        int openBraceIndex = str.indexOf("(");
        if (-1 != openBraceIndex) {
            digitsOfBraces = extractExpressionFromBraces(str, openBraceIndex);
            // Unmatched or empty parentheses have no value: the sentinel is the result.
            if (digitsOfBraces.equals("Failure!")) return digitsOfBraces;
            // Every copy of "(inner)" is replaced by its value, so "2*(3+1)" becomes "2*4". Nested
            // parentheses are handled by the recursive call on the inner text.
            str = str.replace("(" + digitsOfBraces + ")", calc(digitsOfBraces));
            return calc(str);
        } else {
            int sinIndex = str.indexOf("sin");
            if (-1 != sinIndex) {
                // extractNumber starts one step past startIdx, so +2 starts the scan right after
                // "sin". Parentheses are resolved first, so "sin(1+2)" is already "sin3" here.
                digitsOfBraces = extractNumber(str, sinIndex + 2, RIGHT_DIRECTION);
                str = replaceFirst(str, "sin" + digitsOfBraces, Double.toString(Math.sin(Double.parseDouble(digitsOfBraces))));
                return calc(str);
            } else {

                int cosIndex = str.indexOf("cos");
                if (-1 != cosIndex) {
                    digitsOfBraces = extractNumber(str, cosIndex + 2, RIGHT_DIRECTION);
                    str = replaceFirst(str, "cos" + digitsOfBraces, Double.toString(Math.cos(Double.parseDouble(digitsOfBraces))));
                    return calc(str);
                } else {

                    int expIndex = str.indexOf("exp");
                    if (-1 != expIndex) {
                        digitsOfBraces = extractNumber(str, expIndex + 2, RIGHT_DIRECTION);
                        str = replaceFirst(str, "exp" + digitsOfBraces, Double.toString(Math.exp(Double.parseDouble(digitsOfBraces))));
                        return calc(str);
                    } else {

                        int operatorIndex = str.indexOf("^");
                        if (-1 != operatorIndex) {
                            // The first '^' is taken first, so 2^3^2 evaluates as (2^3)^2 = 64.
                            String left_digits = extractNumber(str, operatorIndex, LEFT_DIRECTION);
                            String right_digits = extractNumber(str, operatorIndex, RIGHT_DIRECTION);
                            char oper = str.charAt(operatorIndex);
                            str = replaceFirst(str, left_digits + oper + right_digits, calcShortExpr(left_digits, right_digits, oper));
                            return calc(str);
                        } else {
                            int percentageOperatorIndex = str.indexOf("%");
                            if (-1 != percentageOperatorIndex) {
                                String left = extractNumber(str, percentageOperatorIndex, LEFT_DIRECTION);
                                String right = extractNumber(str, percentageOperatorIndex, RIGHT_DIRECTION);
                                char oper = str.charAt(percentageOperatorIndex);
                                String s = replaceFirst(str, left + oper + right, calcShortExpr(left, right, oper));
                                // A '*' left at the very end by the replacement is dropped, so the
                                // next pass sees no trailing operator.
                                if (s.substring(s.length() - 1, s.length()).equals("*")) {
                                    return calc(s.substring(0, s.length() - 1));
                                }
                                return calc(s);
                            } else {
                                // Operators at index 0 are ignored here. The leftmost of '*' and
                                // '/' wins, so "8/4*2" gives 2*2 = 4.
                                if (str.indexOf("*") > 0 | str.indexOf("/") > 0) {
                                    operatorIndex = str.indexOf("*");
                                    if (str.indexOf("*") < 0) operatorIndex = str.indexOf("/");
                                    else if (str.indexOf("/") >= 0) operatorIndex = Math.min(str.indexOf("*"), str.indexOf("/"));
                                    char oper = str.charAt(operatorIndex);

                                    String left_digits = extractNumber(str, operatorIndex, LEFT_DIRECTION);
                                    String right_digits = extractNumber(str, operatorIndex, RIGHT_DIRECTION);
                                    str = replaceFirst(str, left_digits + oper + right_digits, calcShortExpr(left_digits, right_digits, oper));
                                    return calc(str);
                                } else {
                                    // extractNumber stops at '-', so a leading minus can't join
                                    // the left operand. Without this branch, that '-' would be
                                    // picked as the operator with an empty left operand. The
                                    // search starts at 2 to skip the sign and the first digit.
                                    // "-5+3" becomes 3-5 = "-2", and "-5-3" becomes "-" + (5+3) =
                                    // "-8".
                                    int plusIndex = indexOfOperator(str, '+', 0);
                                    int minusIndex = indexOfOperator(str, '-', 2);
                                    if (0 == str.indexOf("-") && (plusIndex > 0 | minusIndex > 0)) {
                                        operatorIndex = plusIndex;
                                        if (plusIndex < 0) operatorIndex = minusIndex;
                                        else if (minusIndex >= 0) operatorIndex = Math.min(plusIndex, minusIndex);
                                        char oper = str.charAt(operatorIndex);

                                        String left_digits = extractNumber(str, operatorIndex, LEFT_DIRECTION);
                                        String right_digits = extractNumber(str, operatorIndex, RIGHT_DIRECTION);
                                        if (oper == '+') {
                                            str = replaceFirst(str, "-" + left_digits + oper + right_digits, calcShortExpr(right_digits, left_digits, '-'));
                                        }
                                        if (oper == '-') {
                                            str = replaceFirst(str, "-" + left_digits + oper + right_digits, "-" + calcShortExpr(left_digits, right_digits, '+'));
                                        }
                                        return calc(str);
                                    } else {
                                        minusIndex = indexOfOperator(str, '-', 0);
                                        if (plusIndex > 0 | minusIndex > 0) {
                                            // The leftmost of '+' and '-' wins, so "5-2+1" gives
                                            // 3+1 = 4.
                                            operatorIndex = minusIndex;
                                            if (plusIndex >= 0) {
                                                if (minusIndex < 0) operatorIndex = plusIndex;
                                                else operatorIndex = Math.min(plusIndex, minusIndex);
                                            }
                                            char oper = str.charAt(operatorIndex);

                                            String left_digits = extractNumber(str, operatorIndex, LEFT_DIRECTION);
                                            String right_digits = extractNumber(str, operatorIndex, RIGHT_DIRECTION);
                                            str = calc(replaceFirst(str, left_digits + oper + right_digits, calcShortExpr(left_digits, right_digits, oper)));
                                        }
                                        // With no operator past index 0, the string is a plain,
                                        // possibly signed number and is the result.
                                        return str;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the text between the '(' at startOpenBraceIdx and its matching ')', keeping nested
     * parentheses. k is the nesting depth, counting that opening one. Returns "Failure!" if the
     * string ends before the depth reaches zero with text collected.
     */
    private static String extractExpressionFromBraces(String inStr, int startOpenBraceIdx) {
        int k = 1;
        String str_result = "";
        for (int i = startOpenBraceIdx + 1; i < inStr.length(); i++) {
            switch (inStr.charAt(i)) {
                case '(':
                    k++;
                    str_result += "(";
                    break;
                case ')':
                    k--;
                    if (0 != k) {
                        str_result += ")";
                    }
                    break;
                default:
                    if (k > 0) {
                        str_result += inStr.charAt(i);
                    }
            }
            if (0 == k && !str_result.equals("")) {
                return str_result;
            }
        }
        return "Failure!";
    }

    /**
     * Reads one operand from the character next to startIdx, stepping in the given direction until
     * a divider or the string's end. A divider whose left neighbour is 'E' is kept as the exponent
     * sign, so "1E-5" is read whole from either side. Returns "" when a divider is adjacent, but
     * a '-' right of the operator is read as the sign of the right operand.
     */
    private static String extractNumber(String inStr, int startIdx, int direction) {
        String str = "";
        int i = startIdx + direction, j = 0;
        while (true) {
            if (i >= 0 && i < inStr.length() && !DIVIDERS.contains(inStr.charAt(i))) {
                str += inStr.charAt(i);
            } else if (i >= 0 && i < inStr.length() && inStr.charAt(j) == ('E')) {
                // a divider right after 'E' is the exponent sign and stays part of the number
                str += inStr.charAt(i);
            } else if (direction == RIGHT_DIRECTION && i == startIdx + 1 && i < inStr.length() && inStr.charAt(i) == '-') {
                // a '-' right after the operator is the sign of a negative operand, as in "2*-2"
                str += inStr.charAt(i);
            } else {
                break;
            }
            i = i + direction;
            if (i > 0) j = i - 1;
        }
        if (direction == LEFT_DIRECTION) {
            // When scanning left, characters were appended right to left.
            str = new StringBuilder(str).reverse().toString();
        }
        return str;
    }

    /**
     * Results are rounded to 10 significant digits, HALF_UP, so 1/3 ends as 0.3333333333 instead
     * of throwing. An empty operand throws NumberFormatException, and division by zero throws
     * ArithmeticException. '^' is exact and needs a non-negative integer exponent. '%' takes left
     * percent of right, so 50%200 gives 0.5*200 = "100.0". An unknown operator gives "0".
     */
    private static String calcShortExpr(String left, String right, char oper) {
        System.out.println("Inside calcShortExpr 2 side r ==> " + left + "    " + oper + "    " + right);
        BigDecimal left_fp = new BigDecimal(left);
        BigDecimal right_fp = new BigDecimal(right);
        BigDecimal oneHundredPercent = new BigDecimal("100");
        MathContext mathContext = new MathContext(10, RoundingMode.HALF_UP);
        switch (oper) {
            case '+':
                return left_fp.add(right_fp, mathContext).toString();
            case '-':
                return left_fp.subtract(right_fp, mathContext).toString();
            case '*':
                return left_fp.multiply(right_fp, mathContext).toString();
            case '^':
                return left_fp.pow(Integer.parseInt(right)).toString();
            case '/':
                return left_fp.divide(right_fp, mathContext).toString();
            case '%':
                return left_fp.divide(oneHundredPercent, mathContext).multiply(right_fp, mathContext).toString();
        }
        return "0";
    }

    /**
     * Returns the index of the first op at or after from that is an operator, or -1. BigDecimal and
     * Double results can come back in scientific notation, and a sign right after an 'E' is the
     * exponent's, so it is skipped wherever the number stands and whatever its own sign.
     */
    private static int indexOfOperator(String str, char op, int from) {
        int idx = str.indexOf(op, from);
        while (idx > 0 && str.charAt(idx - 1) == 'E') idx = str.indexOf(op, idx + 1);
        return idx;
    }

    /**
     * Replaces only the first occurrence of target, the sub-expression that calc located: an
     * identical copy further on ("2*3+12*3") is left for a later step.
     */
    private static String replaceFirst(String str, String target, String replacement) {
        int idx = str.indexOf(target);
        return idx < 0 ? str : str.substring(0, idx) + replacement + str.substring(idx + target.length());
    }

    /**
     * Exponent signs are counted too.
     */
    private static int countOccurrencesOfOperator(String str) {
        int k = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == ('^')) || (str.charAt(i) == ('%')) ||
                    (str.charAt(i) == ('*')) || (str.charAt(i) == ('/')) ||
                    (str.charAt(i) == ('+')) || (str.charAt(i) == ('-')))
                k = k + 1;
        }
        return k;
    }

    public static void main(String[] args) {
    }
}
