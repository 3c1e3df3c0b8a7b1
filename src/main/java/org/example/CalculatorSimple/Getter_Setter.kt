/*
 * Keeps shared counters, each starting at -1, and an unset rating flag in one singleton object;
 * only the level count has accessor methods.
 */
package org.example.CalculatorSimple

import android.app.Activity

object Getter_Setter : Activity() {

    var level_Count_gs = -1
    var launch_Count_gs = -1
    var after_rate_app_count_gs = -1
    var rating_gs: Boolean?=null

    fun set_level_count_gs(levelc: Int) {
        this.level_Count_gs = levelc
    }
    fun get_level_count_gs(): Int {
        return this.level_Count_gs
    }
}
