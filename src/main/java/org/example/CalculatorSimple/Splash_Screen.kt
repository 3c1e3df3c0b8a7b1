package org.example.CalculatorSimple

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class Splash_Screen: AppCompatActivity(), Animation.AnimationListener {
    /**
     * Stays -1 until the data store emits its first value.
     */
    var level_Count:Int=-1
    lateinit var rotate_clockwise:Animation
    lateinit var  rotate_anti_clockwise:Animation
    lateinit var imgA:AppCompatImageView
    lateinit var imgB:AppCompatImageView
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        context=this
        // Ends with the splash, so a splash left before it hands over starts nothing, and a failure
        // in the jobs is thrown instead of being kept in a result nobody reads.
        lifecycleScope.launch(Dispatchers.IO) {
            val job01 = CoroutineScope(Dispatchers.IO).async {
                animation_initializer()
            }
            val job02 = CoroutineScope(Dispatchers.IO).async {
                Level_Counter(context)
                get_Level_Count()
            }
            // MainActivity starts only after both jobs finish, so the splash lasts at least the
            // 600 ms that job01 waits after the animations start.
            job01.await()
            job02.await()
            to_MainActivity()

        }


    }

    override fun onPause() {
        super.onPause()
        // The animations are only there once animation_initializer has run on the main thread.
        if (::rotate_clockwise.isInitialized) rotate_clockwise.cancel()
        if (::rotate_anti_clockwise.isInitialized) rotate_anti_clockwise.cancel()
        // Finishing on pause means back from MainActivity does not return to the splash.
        finish()
    }
    fun to_MainActivity(){
        startActivity(Intent(this,MainActivity::class.java))
    }

    suspend fun animation_initializer(){
        // Views belong to the main thread: started from an IO thread, the animations throw and
        // the splash never hands over.
        withContext(Dispatchers.Main) {
            imgA=findViewById(R.id.imgA)
            imgB=findViewById(R.id.imgB)
            rotate_clockwise=AnimationUtils.loadAnimation(this@Splash_Screen,R.anim.rotate_clockwise)
            rotate_anti_clockwise=AnimationUtils.loadAnimation(this@Splash_Screen,R.anim.rotate_anti_clockwise)
            rotate_clockwise.setAnimationListener(this@Splash_Screen)
            rotate_anti_clockwise.setAnimationListener(this@Splash_Screen)
            imgA.startAnimation(rotate_clockwise)
            imgB.startAnimation(rotate_anti_clockwise)
        }

        yield()
        yield()
        delay(600L)
    }
    private fun button_initializer(){

    }
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
    private fun  get_Level_Count(){
        val preferDataStore= DataStore_Prefer(context)
        lifecycleScope.launch(Dispatchers.Main) {
            // Collection runs in its own coroutine, so get_Level_Count returns, and job02 can
            // finish, before any value arrives. It ends with the splash.
            preferDataStore.get_Level_Count_dsp().collect{
                withContext(Dispatchers.Main){
                    // Each stored value overwrites both the field and
                    // Getter_Setter.level_Count_gs.
                    level_Count=it
                    Getter_Setter.level_Count_gs=level_Count

                }
            }
        }
    }
}
