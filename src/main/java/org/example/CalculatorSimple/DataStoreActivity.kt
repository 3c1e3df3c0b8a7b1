/*
 * Shows app metadata kept in DataStore_Prefer and lets buttons reset or change it. onCreate binds
 * the views and wires the buttons, then Re_Load starts one collector per stored value on the IO
 * dispatcher; each value a flow emits is written to its TextView on the main thread. The button
 * handlers write through fire-and-forget coroutines in their own IO scopes, not lifecycleScope, so
 * the cancelChildren in Re_Load does not stop a pending write. onPostResume reloads again after a
 * delay, and onPause closes the screen.
 */
package org.example.CalculatorSimple

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataStoreActivity : AppCompatActivity() {
    var TAG = "DataStoreActivity"
    lateinit var AppName : TextView
    lateinit var LnhCount : TextView
    lateinit var LevelCount : TextView
    lateinit var Rating : TextView
    lateinit var AfterRatingCount : TextView
    lateinit var versionCode : TextView
    lateinit var versionName : TextView
    lateinit var dsContext : Context
    lateinit var Re_Load_Btn : Button
    lateinit var Re_Set_Btn : Button
    lateinit var inc_LnhCount_Btn : Button
    lateinit var inc_LvlCount_Btn : Button
    lateinit var Rating_Btn : Button
    lateinit var inc_Rating_Btn : Button
    /**
     * Built from the activity before it is created; onCreate replaces it with a fresh instance
     * before any read or write.
     */
    var preferDataStore = DataStore_Prefer(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_data_store);
        preferDataStore = DataStore_Prefer(this)
        AppName = findViewById(R.id.app_name)
        LnhCount = findViewById(R.id.LaunchCountB)
        LevelCount = findViewById(R.id.txtToplevelNumB)
        Rating = findViewById(R.id.ratingB)
        AfterRatingCount = findViewById(R.id.AfterRatingCountB)
        versionCode = findViewById(R.id.versionCodeB)
        versionName = findViewById(R.id.versionName)
        Re_Load_Btn = findViewById(R.id.LoadDataBtn)
        Re_Set_Btn = findViewById(R.id.reset_all_metaBtn)
        inc_LnhCount_Btn = findViewById(R.id.incLnhCountBtn)
        inc_LvlCount_Btn = findViewById(R.id.incLvLBtn)
        Rating_Btn = findViewById(R.id.ratingBtn)
        inc_Rating_Btn = findViewById(R.id.incRatingBtn)
        // The first load runs before the listeners are set, so the views show stored values as
        // soon as the screen opens.
        Re_Load(preferDataStore);
        Re_Load_Btn.setOnClickListener(){
            Re_Load(preferDataStore)
        }
        Re_Set_Btn.setOnClickListener(){
            Re_Set(preferDataStore)
        }
        inc_LnhCount_Btn.setOnClickListener(){
            Inc_Lnh_Count(preferDataStore)
        }
        Rating_Btn.setOnClickListener(){
            Rating(preferDataStore)
        }
        inc_Rating_Btn.setOnClickListener(){
            After_Rating_Count(preferDataStore)
        }
    }
    private fun Re_Load(preferDataStore: DataStore_Prefer) {
        // The collectors of the last reload make way for these five, and all of them end with the
        // screen.
        lifecycleScope.coroutineContext.cancelChildren()
        lifecycleScope.launch(Dispatchers.IO) {
            preferDataStore.get_Level_Count_dsp().collect{
                // Views may only be touched on the main thread; collect waits for each update to
                // finish before taking the next value.
                withContext(Dispatchers.Main){
                    LevelCount.text = it.toString()
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            preferDataStore.get_Launch_Count_dsp().collect{
                withContext(Dispatchers.Main){
                    LnhCount.text = it.toString()
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            preferDataStore.get_rating_dsp().collect{
                withContext(Dispatchers.Main){
                    Rating.text = it.toString()
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            preferDataStore.get_after_Rating_Count_dsp().collect{
                withContext(Dispatchers.Main){
                    AfterRatingCount.text = it.toString()
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            preferDataStore.AppName_get_dsp().collect{
                withContext(Dispatchers.Main){
                    AppName.text = it.toString()
                }
            }
        }
        // Version details are read again on every reload; if the lookup throws, the trace is
        // printed and both version views keep their previous text.
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES)
            val version = pInfo.versionName
            versionName.setText(version)
            val versionCodeS = pInfo.versionCode
            versionCode.setText(versionCodeS.toString())
        } catch (e: Exception) { e.printStackTrace()
        }
    }
    private fun Re_Set(preferDataStore: DataStore_Prefer) {
        // The five writes run in order in one coroutine, with the app name taken from the string
        // resource. The scope is not tied to the activity, so a reset already started still
        // completes after the screen closes.
        CoroutineScope(Dispatchers.IO).launch {
            preferDataStore.AppName_set_dsp(getString(R.string.app_name))
            preferDataStore.Launch_Count_Reset_dsp()
            preferDataStore.Level_Count_Reset_dsp()
            preferDataStore.reset_rating_dsp()
            preferDataStore.after_Rating_Count_Reset_dsp()
        }
    }
    override fun onPostResume() {
        super.onPostResume()
        // This coroutine is itself a child of lifecycleScope, so Re_Load's cancelChildren cancels
        // it too. Re_Load does not suspend, so it still runs to the end and starts the new
        // collectors.
        lifecycleScope.launch {
            // Waits 1000 ms after resume before reloading, on the main thread that the version
            // views need.
            delay(1000)
            Re_Load(preferDataStore)
        }
    }

    /**
     * Each handler starts a new IO coroutine, so rapid taps can run several increments at the same
     * time.
     */
    private fun Inc_Lnh_Count(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.IO).launch {
            preferDataStore.Launch_Count_increment_dsp()
        }
    }
    private fun Rating(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.IO).launch {
            preferDataStore.set_rating_dsp()
        }
    }
    private fun After_Rating_Count(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.IO).launch {
            preferDataStore.after_Rating_Count_increment_dsp()
        }
    }

    /**
     * Finishing on pause ends lifecycleScope, which stops all collectors; writes started from the
     * button handlers are not affected.
     */
    override fun onPause() {
        super.onPause()
        this.finish()
    }
}
