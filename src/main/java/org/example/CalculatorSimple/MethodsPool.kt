/*
 * Checks, repairs and evaluates calculator text held as plain strings, and decides from the text
 * and cursor position whether a key may insert its symbol. Equal_Code swaps × and ÷ for * and /
 * before handing the text to Main.calc, then trims the answer with Zero_Cut. The checks for the
 * five operator keys refuse a cursor of 0, except that minus is allowed in empty text or before a
 * leading digit. Otherwise they need a digit before the cursor and, unless the cursor ends the
 * text, a digit after it.
 */
package org.example.CalculatorSimple

import android.app.Activity
import android.text.TextUtils

object MethodsPool: Activity() {
      /**
       * Dot_Code tests these same five characters inline when it looks for the edges of a number.
       */
      val operators= arrayOf('%','÷','×','-','+')

    /**
     * Text of one or two characters passes only when it is all digits, so "-5" or "+4" fail; empty
     * text falls to the last branch and passes.
     */
    fun Check_Expr(expr: String): Boolean{

        when(expr.length){

            1 -> {//%",  "÷" , "×" , "-" , "+"

                return TextUtils.isDigitsOnly(expr)

            }
            2 -> {//12,34,%4,+1,+4,....

                return TextUtils.isDigitsOnly(expr)



            }
            in 2..Int.MAX_VALUE -> {// 123,32+1,3+3,....

        if(TextUtils.isDigitsOnly(expr)==true) return true /* just all numbers 0,1,2,3,...,9*/

        // Longer text must open with a digit or '-', end with a digit and have no two neighbouring
        // non-digits: "-3+4" passes, while "3+×4" fails at the pair at indexes 1 and 2.
        if(Character.isDigit(expr[0])==true || expr[0]=='-') {

            if(Character.isDigit(expr.last())==false) return false

            // two operators next to each other make the expression invalid
            for (i  in (1..(expr.length -1))){

                if(Character.isDigit(expr[i-1])==true || Character.isDigit(expr[i])==true ) continue
                return false

            }

        }
        else return false

        return true
    }
        else -> return true


}


    }
    /**
     * Inputs that no rule here rewrites, such as "-" or "-5", fall through and are returned as
     * they are.
     */
    fun Correct_Expr(expr: String):String{
        //"12.3x+13+32x+4*2"
        //"-123+32+4-2"
    //check the first index
        when(expr.length){

            1 -> {//%",  "÷" , "×" , "-" , "+"
                if(TextUtils.isDigitsOnly(expr)) return expr
                // A lone character that is neither a digit nor '-' is removed, leaving an empty
                // string.
                if(Character.isDigit(expr[0])==false && expr[0]!='-') return  expr.removeRange(0,1)

            }
            2 -> {//12,34,%4,+1,+4,....

                if(TextUtils.isDigitsOnly(expr)) return expr
                if(Character.isDigit(expr[0])==false && expr[0]!='-') return  expr.removeRange(0,1)
                // "5+" becomes "5" and "+4" becomes "4".
                if(Character.isDigit(expr[1])==false) return expr.removeRange(1,2)

            }
            in 2..Int.MAX_VALUE -> {// 123 or 2+5 , 2hy ,...

                var filt_expr = expr

                 // Only one leading and one trailing character are dropped before the pair scan,
                 // and a leading '-' is kept as a sign.
                 if(Character.isDigit(filt_expr[0])==false && filt_expr[0]!='-') {
                     filt_expr=filt_expr.removeRange(0,1)
                 }

                if(Character.isDigit(filt_expr[filt_expr.length-1])==false)  filt_expr=filt_expr.removeRange(filt_expr.length-1,filt_expr.length)
                // after each removal the scan restarts and the upper bound shrinks
                var end = filt_expr.length -1
                var i = 1
                while (i <= end){

                    // The first character of each neighbouring non-digit pair is removed, so
                    // "3+×4" becomes "3×4": the pair at indexes 1 and 2 drops '+', end falls from
                    // 3 to 2 and no pair is left.
                    if(Character.isDigit(filt_expr[i-1])==false && Character.isDigit(filt_expr[i])==false ) {
                        filt_expr=filt_expr.removeRange(i-1,i) //x+2-34zc
                        end--
                        i = 1
                    }
                    i++

                }



return filt_expr


            }


        }

        return expr
    }

    /**
     * Returns the answer of Main.calc as a string, or an empty string when the text is empty or
     * the call throws.
     */
    fun Equal_Code(expr: String):String{
        var result= expr
        result=result.replace("×","*")
        result=result.replace("÷","/")
        result=result.replace("e","E")
        // An expression with no value (a division by zero, say) gives an empty answer.
        if(result.length>=1) result=try { Main.calc(result) } catch (e: RuntimeException) { "" }
        // Zero_Cut splits a number at a lowercase 'e' to trim only the part before the exponent,
        // so the case must be lowered back first.
        result=result.replace("E","e")



        return if(result.length>=1) Zero_Cut(result) else result
    }
/**
 * Trailing zeros after a point are removed, and the point too when nothing follows it; text
 * without a point keeps its zeros, so "100" stays "100", while four to seven zeros alone become
 * "0". Empty text comes back empty.
 */
fun Zero_Cut(expr: String):String{
    // Zeros are cut from the fraction only: "1.50e+10" gives "1.5e+10".
    val exponent = expr.indexOf('e')
    if (exponent > 0) return Zero_Cut(expr.substring(0, exponent)) + expr.substring(exponent)
    var result = expr
    if(result!="")
    {
    // drop zeros after the decimal point
    if(result.contains(".")){
        val dotIndex = result.indexOf(".")
        var trim_value = false
        for (i in (dotIndex+1) until result.length){

            if(result[i] != '0') {

                trim_value = false
                break

            }
            trim_value = true

        }
        if(trim_value) result =result.removeRange(dotIndex,result.length)
        var zeroCount=0
        // Zeros are counted back from the end of the original text, and result is rebuilt from it,
        // replacing any cut above: "1.50" gives "1.5", and "12.000" gives "12." before the
        // trailing point is dropped.
        for (i in (expr.length -1) downTo dotIndex){

            if(expr[i]=='0'){

                zeroCount++
                if(i == dotIndex) break
            }
            else break

        }
        if( zeroCount >0) result= expr.removeRange(expr.length - zeroCount,expr.length)
        if(result[result.length-1]=='.') result= result.removeRange(result.length-1,result.length)

    }




    return when(expr){
        "0000", "00000", "0000000" , "000000" -> "0"
        else -> result
    }
}

    return result}
    /**
     * In "998+3", cursor 3 is followed by '+' and gives false, while cursor 5 at the end gives
     * true. Empty text and a cursor of 0 give false.
     */
    fun Division_Code(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){

            0 -> {//%",  "÷" , "×" , "-" , "+"

                return false

            }
            1 -> {//%4 , 3+, 2 + , %63+, +46+ , 1, 2, 3....

                return if(cursorPosition==0) false
                else TextUtils.isDigitsOnly(expr) //because it might be {2,3,4,45,566}





            }


            in 1..Int.MAX_VALUE-> {

                if(cursorPosition==0) return false
                // 998+3 , 87% , 0%4,


                if(expr.length == cursorPosition && Character.isDigit(expr[cursorPosition-1])==true ) return true
                // The end-of-text case with a digit before it has already returned, so the inner
                // index is reached only with the cursor below the length.
                if (cursorPosition> 0 && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1 ])==true) {

                        if(Character.isDigit(expr[cursorPosition])==true ) return true

                }
                return false

            }


            else -> return false


        }


    }
    /**
     * Returns 0 when the number holding the cursor already has a point. It returns 2 for empty
     * text, a lone non-digit, or a cursor ending the text after an operator. Otherwise it returns
     * 1, as for a lone digit or for digits alone.
     */
    fun Dot_Code(expr:String, cursorPosition:Int): Int{


        when(expr.length){

            0 -> {//%",  "÷" , "×" , "-" , "+"

                return 2

            }
            1 -> {//12,34,%4,+1,+4,....

                return if(TextUtils.isDigitsOnly(expr)) 1 else 2


            }
            in 2..Int.MAX_VALUE -> {// 123, 243 +

        if(TextUtils.isDigitsOnly(expr)==true) {//pure num
            return if(expr.contains(".")) 0
                   else 1
        }
                 if(expr.length == cursorPosition ) {

                     if(!Character.isDigit(expr[cursorPosition-1]) && expr[cursorPosition-1]!='.' )return 2

                 }


                // bounds of the number around the cursor
                var start=0

                // The number runs from just after the nearest operator left of the cursor to the
                // first operator at or right of it, with '.' kept inside. For "12+3.4" with the
                // cursor at 6, start is 3, end stays 6 and "3.4" gives 0.
                for (i in ( cursorPosition-1) downTo 0){
                    if( expr[i] == '%' || expr[i] == '×' || expr[i] == '÷' || expr[i] == '+' || expr[i] == '-'){
                        start=i+1
                        break
                    }
                }
                var end = expr.length
            if(cursorPosition<= expr.length-1) {
                for (i in (cursorPosition..( expr.length -1))){
                    if( expr[i] == '%' || expr[i] == '×' || expr[i] == '÷' || expr[i] == '+' || expr[i] == '-'){
                        end=i
                        break
                    }else{
                        if(i==(expr.length -1)){
                            end=expr.length
                            break
                        }

                    }

                }
            }
         var number = (expr.substring(start,end))
              return    if(number.contains("."))  0 else 1

    }
        else ->return 0


        }

    }
    /**
     * Same rule as Division_Code.
     */
    fun Addition_Code(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){

            0 -> {//%",  "÷" , "×" , "-" , "+"

                return false

            }
            1 -> {//%4 , 3+, 2 + , %63+, +46+ , 1, 2, 3....

                return if(cursorPosition ==0) false
                else TextUtils.isDigitsOnly(expr) //because it might be {2,3,4,45,566,...}





            }
            in 2..Int.MAX_VALUE->{

                if(cursorPosition==0) return false
                // 998+3 , 87% , 0%4,
                if(expr.length == cursorPosition && Character.isDigit(expr[cursorPosition-1])==true ) return true
                if (cursorPosition> 0 && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1 ])==true) {

                    if(Character.isDigit(expr[cursorPosition])==true ) return true

                }
                return false

            }
            else ->return false


        }

    }
    /**
     * Minus also passes in empty text, and at cursor 0 of text of two or more characters that
     * opens with a digit; elsewhere it follows the Division_Code rule.
     */
    fun Subtraction_Code(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){

            0 -> {//-",  -

               return true

            }
            1 -> {//-, %4 , 3+, 2 + , %63+, +46+ , 1, 2, 3....

                return if(cursorPosition==0) false
                else TextUtils.isDigitsOnly(expr) //because it might be {2,3,4,45,566,...}
            }
            in 2..Int.MAX_VALUE->{//2 1 3


                if(cursorPosition==0)
                {
                    if(Character.isDigit(expr[cursorPosition])==true)  return true
                    else return false
                }
                // 998+3 , 87% , 0%4,
                if(expr.length == cursorPosition)
                    if(Character.isDigit(expr[cursorPosition-1])==true ) return true
                if (cursorPosition> 0 && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1 ])==true)
                    if(Character.isDigit(expr[cursorPosition])==true ) return true
                    else return false
                return false


            }
            else ->return false


        }

    }

    /**
     * Same rule as Division_Code; empty text has no branch of its own and falls to the last one,
     * giving false.
     */
    fun Percentage_Code(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){


            1 -> {// 1, 2, 3....

                return if(cursorPosition==0) false
                else TextUtils.isDigitsOnly(expr) //because it might be {2,3,4,45,566,...}

            }


            in 2..Int.MAX_VALUE-> {

                if(cursorPosition==0) return false
                // 998% , 87% , 0%4,


                if(expr.length == cursorPosition && Character.isDigit(expr[cursorPosition-1])==true ) return true
                if (cursorPosition> 0 && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1 ])==true) {

                    if(Character.isDigit(expr[cursorPosition])==true ) return true

                }
                return false

            }


            else -> return false


        }


    }
    /**
     * Once the text is non-empty, any cursor other than 0 gives true; a single character accepts
     * only cursor 1.
     */
    fun Arrow_Code(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){

            0 -> {//x or  any expr not null

                return false

            }
            1 -> {//x&, 9x

                return if(cursorPosition==1) true
                else false

            }
            in 1..Int.MAX_VALUE->{// 2x, 145x,...
               if(cursorPosition==0) return false
                else if(cursorPosition!=0) return true
                    else return false
            }
            else ->return false


        }

    }
    /**
     * When '=' appears anywhere, the last two characters are dropped; otherwise, and for empty
     * text, the text is returned unchanged.
     */
    fun swap_Correct_Expr(expr:String):String{
        if(expr.length>0){
            if(expr.contains("="))
            return expr.removeRange(expr.length-2,expr.length) else return expr
        }

        return expr }
    /**
     * Same rule as Division_Code: "32+2" with the cursor at 4 gives true, and at 3 gives false,
     * since '+' comes before it.
     */
    fun Multiplication_Code(expr:String, cursorPosition:Int): Boolean{

        when(expr.length){

            0 -> {//whatever
                return false

            }
            1 -> {//%4 , 3+, 2 + , %63+, +46+ , 1, 2, 3..., % ,

                if(cursorPosition==0) return false

                else {if(TextUtils.isDigitsOnly(expr)) return true //because it might be {2,3,4,45,566,...}
                }
                return false


            }
            in 1..Int.MAX_VALUE-> {// 32+2 , 21+, 2+23
               if( cursorPosition==0) return false
               if( expr.length == cursorPosition && Character.isDigit(expr[cursorPosition-1])==true ) return true
                if(cursorPosition> 0  && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1])) {
                    if(Character.isDigit(expr[cursorPosition])) return true

                }

             return false

            }

            else ->return false


        }

    }
    /**
     * True when the character just before the cursor is not a digit, as in "21+" with the cursor
     * at 3. Empty text, a cursor of 0 or a cursor past the end gives false.
     */
    fun  re_Insert_Operator(expr:String, cursorPosition:Int): Boolean{
        when(expr.length){


            1 -> {//x&, 9x, 2+

                return if(cursorPosition==1 && Character.isDigit(expr[cursorPosition-1])==false ) true
                else false
            }
            in 2..Int.MAX_VALUE->{// 2 + 2 , 21+, 2+23 , !@$+
                if( cursorPosition==0) return false
                if (cursorPosition> 0 && cursorPosition <=expr.length && Character.isDigit(expr[cursorPosition-1])==false ) return true
                else return false
            }
            else ->return false


        }

    }



}
