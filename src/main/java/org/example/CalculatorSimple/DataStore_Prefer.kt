package org.example.CalculatorSimple

import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStore_Prefer(context: Context) {
    var pref: DataStore<Preferences>

    init {
        this.pref = context.getDataStore()
    }

    companion object {

        /**
         * The key name strings identify the stored values, so renaming one stops reading what was
         * saved before.
         */
        var APP_Name = stringPreferencesKey("key_app_name")

        var LEVEL_COUNT = intPreferencesKey("key_level_count")

        var LNH_COUNT = intPreferencesKey("key_lnh_count")

        var RATING = booleanPreferencesKey("key_rating")

        var AFTER_RATING_CNT = intPreferencesKey("key_after_rating_count")

        var PREMIUM = booleanPreferencesKey("key_premium")

        var PLCD_REMAINING = intPreferencesKey("key_plcd_remaining")

        var PREMIUM_LEVEL = intPreferencesKey("key_premium_level")

        var APP_INSTALL_TIME = longPreferencesKey("key_app_install_time")

        var LAST_TIME_OPENED = longPreferencesKey("key_last_time_opened")

        var VERSION_CODE = intPreferencesKey("key_version_code")

    }

    ////LAUNCH COUNT SECTION ...

    suspend fun Launch_Count_Reset_dsp(){
        pref.edit { preferences -> preferences[LNH_COUNT] = -1 } // -1 marks a reset counter
    }
    suspend fun Launch_Count_increment_dsp(){
        pref.edit { preferences ->
            val cnt: Int = preferences[LNH_COUNT] ?: 0
            // edit runs this read-modify-write as one transaction, so concurrent increments are
            // not lost. After a reset to -1 the next increment stores 0; with no stored value it
            // stores 1.
            preferences[LNH_COUNT] = cnt + 1
        }
    }
    /**
     * Declared after the init block so pref is already assigned when this initializer runs,
     * because property initializers and init blocks execute in declaration order.
     */
    val Lnh_Count_get_flow: Flow<Int> = pref.data.map { preferences ->
            preferences[LNH_COUNT] ?: 0 // default to 0 if no value is found
        }

    suspend fun Launch_Count_update_dsp(value : Int){
        pref.edit { preferences -> preferences[LNH_COUNT] = value }
    }

    /**
     * Emits the current value, then again whenever any stored preference changes, so equal values
     * may repeat. A reset counter reads as -1, not 0.
     */
    fun get_Launch_Count_dsp(): Flow<Int> {
        return pref.data.map { preferences ->
            preferences[LNH_COUNT] ?: 0 // default to 0 if no value is found
        }
    }

    //// LEVEL COUNTER SECTION...

    suspend fun Level_Count_update_dsp(value : Int){
        pref.edit { preferences -> preferences[LEVEL_COUNT] = value }
    }

    suspend fun Level_Count_Reset_dsp(){
        pref.edit { preferences -> preferences[LEVEL_COUNT] = -1 } // -1 marks a reset counter
    }


    fun get_Level_Count_dsp(): Flow<Int> {
        return pref.data.map { preferences ->
            preferences[LEVEL_COUNT] ?: 0 // default to 0 if no value is found
        }
    }

    ////A FEW COUNT BEFORE RATE US WINDOW SHOWS
    suspend fun after_Rating_Count_Reset_dsp(){
        pref.edit { preferences -> preferences[AFTER_RATING_CNT] = -1    } // -1 marks a reset counter
    }

    suspend fun after_Rating_Count_Update_dsp(value : Int){
        pref.edit { preferences -> preferences[AFTER_RATING_CNT] = value }
    }

    suspend fun after_Rating_Count_increment_dsp(){
        pref.edit { preferences ->
            val cnt: Int = preferences[AFTER_RATING_CNT] ?: 0
            // Same transaction as the launch count, so -1 after a reset becomes 0.
            preferences[AFTER_RATING_CNT] = cnt + 1
        }
    }

    fun get_after_Rating_Count_dsp(): Flow<Int> {
        return pref.data.map { preferences ->
            preferences[AFTER_RATING_CNT] ?: 0 // default to 0 if no value is found
        }
    }

    ////RATING SECTION...

    suspend fun reset_rating_dsp() {
        pref.edit { preferences -> preferences[RATING] = false }
    }

    suspend fun set_rating_dsp() {
        pref.edit { preferences -> preferences[RATING] = true }
    }

    suspend fun get_rating_dsp(): Flow<Boolean> {
        return pref.data.map { preferences ->
            preferences[RATING] ?: false // default to false if no value is found
        }
    }

    suspend fun AppName_set_dsp(str: String){
        pref.edit { preferences -> preferences[APP_Name] =str }
    }
    fun AppName_get_dsp(): Flow<String> {
        return pref.data.map { preferences ->
            preferences[APP_Name] ?:"xyz" // default to "xyz" if no value is found
        }
    }
}

private val dataStoreLock = Any()
private var appDataStore: DataStore<Preferences>? = null
private var appDataStoreOwner: Context? = null

/**
 * The application's one preferences DataStore: DataStore allows a single instance per file in a
 * process, and Splash_Screen and Level_Counter ask for it from two threads at once. Its file is
 * found on first use, so an Activity that is not attached yet (a field initializer) gets a
 * DataStore that does nothing until it is read.
 */
fun Context.getDataStore(): DataStore<Preferences> = synchronized(dataStoreLock) {
    val app = if (this is ContextWrapper && baseContext == null) null else applicationContext
    appDataStore?.takeIf { app == null || app === appDataStoreOwner }
        ?: PreferenceDataStoreFactory.create { applicationContext.preferencesDataStoreFile("DataStore_Prefer") }
            .also { if (app != null) { appDataStore = it; appDataStoreOwner = app } }
}
