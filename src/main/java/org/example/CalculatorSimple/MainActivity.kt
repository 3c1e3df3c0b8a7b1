/*
 * Runs a button-driven calculator screen and, around it, gates a rating prompt, banner and
 * interstitial ads, and Play in-app updates. Each button handler edits the expression in
 * Main_Display at the cursor, asking MethodsPool whether an operator or dot may go in. Every text
 * change resizes the font and, through auto_Answer, shows a live result in Expe_Display unless
 * eq_check is set. Equals copies the expression into Expe_Display and the result into
 * Main_Display. onCreate binds all views and listeners first; each resume then runs
 * Load_Other_Stuff after a one-second delay, which sets up the rating prompt and ads according to
 * level_Count.
 */
package org.example.CalculatorSimple

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener and animation listener, so onClick and the three animation
 * callbacks receive events from every button, display and animation registered in onCreate.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, Animation.AnimationListener {

    //Variables...
    private lateinit var  appUpdateManager: AppUpdateManager
    /**
     * Set to this in onCreate; show_Rating_Alert_Dialog_AppCompat builds its TextView and dialog
     * with it, so that dialog must not be shown before onCreate runs.
     */
    lateinit var context: Context

    /**
     * Holds the expression being typed; its cursor position (selectionStart) decides where every
     * digit, operator and deletion takes effect.
     */
    lateinit var Main_Display: EditText
    /**
     * Shows the live result while typing, or, after equals, the corrected expression followed by "
     * =".
     */
    lateinit var Expe_Display: TextView
    lateinit var constLayout: ConstraintLayout
    /**
     * Assigned only in Load_Other_Stuff for levels 4 to 8; ad_Banner_Show reads it, so it must be
     * assigned before that call.
     */
    lateinit var adLayout: LinearLayoutCompat

    var reviewManager: ReviewManager? = null
    /**
     * Filled asynchronously by load_Rating_inApp_Dialog and left null if the request fails; the
     * clear handlers offer the rating dialog only when it is non-null.
     */
    var reviewInfo: ReviewInfo? = null

    /**
     * Five animations share this activity as listener; onAnimationEnd resets the two "out" ones.
     */
    lateinit var in_main: Animation
    lateinit var out_main: Animation
    lateinit var in_se: Animation
    lateinit var out_se: Animation
    lateinit var reset_se: Animation

    lateinit var digit0: Button
    lateinit var digit1: Button
    lateinit var digit2: Button
    lateinit var digit3: Button
    lateinit var digit4: Button
    lateinit var digit5: Button
    lateinit var digit6: Button
    lateinit var digit7: Button
    lateinit var digit8: Button
    lateinit var digit9: Button
    lateinit var division: Button
    lateinit var multiplication: Button
    lateinit var subtraction: Button
    lateinit var addition: Button

    /**
     * Points at the banner view from the layout once ad_Banner_Load has run; the listener and show
     * calls depend on that.
     */
    lateinit var mAdView: AdView
    /**
     * Null until an interstitial finishes loading, and set back to null when it is dismissed or
     * fails to show, so a loaded ad is shown at most once.
     */
    private var mInterstitialAd: InterstitialAd? = null

    lateinit var clear: Button
    lateinit var clear_entry: Button
    lateinit var arrow: Button
    lateinit var percentage: Button
    lateinit var dot: Button
    lateinit var equal: Button

    lateinit var Mn_Scroll: HorizontalScrollView
    lateinit var Se_Scroll: HorizontalScrollView


    //                       Variables for in-App Updates...
    private val installStateUpdatedListener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == InstallStatus.DOWNLOADED){
            // Called for every install state change, but only DOWNLOADED acts: it tells the user,
            // then calls completeUpdate through onDownloadComplete on the main dispatcher.
            Toast.makeText(
                this.applicationContext,
                getString(R.string.download_successful),
                Toast.LENGTH_LONG
            ).show()
            CoroutineScope(Dispatchers.Main).launch {
                onDownloadComplete(this@MainActivity)
            }
        }
    }
    /**
     * Nothing in this class changes it, so the listener registration, the resume check and the
     * unregistration all take the FLEXIBLE branch.
     */
    private var updateType = AppUpdateType.FLEXIBLE
    /**
     * Counts presses of clear and clear-entry. The rating dialog is offered only on odd counts and
     * the interstitial only on even counts, so at levels 7 and 8 the ad appears at most every
     * second press.
     */
    var show_alert_dialog = 0
    /**
     * Counts consecutive dot presses; onClick resets it for any other view.
     */
    var dotCount = 0
    /**
     * Stays -1 until onCreate copies the value from Getter_Setter. Load_Other_Stuff and the clear
     * handlers use it to decide which of the rating prompt and ads to use.
     */
    var level_Count = -1
    /**
     * True right after equals. While it is true, auto_Answer does nothing and another equals press
     * does not evaluate again; every edit handler sets it back to false.
     */
    var eq_check = false



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Every lateinit view is bound here before listeners are attached, because the click and
        // text handlers read them as soon as events arrive.
        digit0 = findViewById(R.id.digit0)
        digit1 = findViewById(R.id.digit1)
        digit2 = findViewById(R.id.digit2)
        digit3 = findViewById(R.id.digit3)
        digit4 = findViewById(R.id.digit4)
        digit5 = findViewById(R.id.digit5)
        digit6 = findViewById(R.id.digit6)
        digit7 = findViewById(R.id.digit7)
        digit8 = findViewById(R.id.digit8)
        digit9 = findViewById(R.id.digit9)
        division = findViewById(R.id.division)
        multiplication = findViewById(R.id.multiplication)
        subtraction = findViewById(R.id.subtraction)
        addition = findViewById(R.id.addition)

        clear = findViewById(R.id.clear)
        clear_entry = findViewById(R.id.clear_entry)
        arrow = findViewById(R.id.arrow)
        percentage = findViewById(R.id.percentage)
        dot = findViewById(R.id.dot)
        equal = findViewById(R.id.equal)

        Main_Display = findViewById(R.id.main_display)
        Expe_Display = findViewById(R.id.ex_display)

        Se_Scroll = findViewById(R.id.ex_ScrollView)

        constLayout = findViewById(R.id.mainLayout)

        //                       Assigning onClickListener...
        digit0.setOnClickListener(this)
        digit1.setOnClickListener(this)
        digit2.setOnClickListener(this)
        digit3.setOnClickListener(this)
        digit4.setOnClickListener(this)
        digit5.setOnClickListener(this)
        digit6.setOnClickListener(this)
        digit7.setOnClickListener(this)
        digit8.setOnClickListener(this)
        digit9.setOnClickListener(this)
        division.setOnClickListener(this)
        multiplication.setOnClickListener(this)
        subtraction.setOnClickListener(this)
        addition.setOnClickListener(this)

        clear.setOnClickListener(this)
        clear_entry.setOnClickListener(this)
        arrow.setOnClickListener(this)
        percentage.setOnClickListener(this)
        dot.setOnClickListener(this)
        equal.setOnClickListener(this)

        // Taps on the displays also go through onClick: a tap on Expe_Display swaps the two
        // displays, and a tap on Main_Display does nothing.
        Main_Display.setOnClickListener(this)
        Expe_Display.setOnClickListener(this)


        //                       Assigning Animation Listener...
        in_main = AnimationUtils.loadAnimation(this, R.anim.in_main)
        in_se = AnimationUtils.loadAnimation(this, R.anim.in_se)
        out_main = AnimationUtils.loadAnimation(this, R.anim.out_main)
        out_se = AnimationUtils.loadAnimation(this, R.anim.out_se)
        reset_se = AnimationUtils.loadAnimation(this, R.anim.reset_se)

        // One listener serves all five animations, and onAnimationEnd resets both out animations
        // whichever animation ended.
        in_main.setAnimationListener(this)
        in_se.setAnimationListener(this)
        out_main.setAnimationListener(this)
        out_se.setAnimationListener(this)
        reset_se.setAnimationListener(this)


        //                       Cursor at [0] and Disabling KeyBoard...
        Main_Display.setSelection(0)
        // The field keeps focus and a cursor, but focusing it does not raise the soft keyboard, so
        // input comes from the app's buttons.
        Main_Display.showSoftInputOnFocus = false

        //                       For In-App-Rating ALERT Dialog...
        level_Count = Getter_Setter.level_Count_gs
        // Must be set before show_Rating_Alert_Dialog_AppCompat can run, since the dialog builder
        // uses this field.
        context = this


        //                       For In-App-Updates...
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // The listener is registered only for flexible updates; onDestroy unregisters it under the
        // same condition, so registration and removal stay paired.
        if (updateType == AppUpdateType.FLEXIBLE){
            appUpdateManager.registerListener(installStateUpdatedListener)
        }
        // Asks Play for update info asynchronously; any update flow starts later in the success
        // callback.
        check_For_inApp_Updates()

        //                       Listener for Main-Display...
        text_Changed_Listener()


    }

    private fun text_Changed_Listener() {
        Main_Display.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val intCount = s.length

                // The font steps down as the text grows: under 13 characters it is 50, then 46,
                // 42, 39, 36, 34, 32 and 31 for lengths 13 to 19, and 30 from 20 up. For example,
                // a 15-character expression is drawn at 39.
                if (intCount >= 0 && intCount < 13) {
                    Main_Display.textSize = 50F
                }
                else if (intCount == 13) {
                    Main_Display.textSize = 46F
                }
                else if (intCount == 14) {
                    Main_Display.textSize = 42F
                }
                else if (intCount == 15) {
                    Main_Display.textSize = 39F
                }
                else if (intCount == 16) {
                    Main_Display.textSize = 36F
                }
                else if (intCount == 17) {
                    Main_Display.textSize = 34F
                }
                else if (intCount == 18) {
                    Main_Display.textSize = 32F
                }
                else if (intCount == 19) {
                    Main_Display.textSize = 31F
                }
                else if (intCount >= 20) {
                    Main_Display.textSize = 30F
                }

            }

            override fun afterTextChanged(expr: Editable) {

                // Runs after every change, including those made by setText and text.insert in the
                // button handlers, so the secondary display follows each edit.
                auto_Answer()

            }
        })
    }

    /**
     * Fixes up the typed text with Correct_Expr. If Check_Expr accepts it, Expe_Display shows the
     * Equal_Code result; otherwise it shows the corrected text itself. Nothing happens while
     * eq_check is true, which keeps the "expr =" line after equals.
     */
    private fun auto_Answer() {       //                                       AUTO_ANSWER

        if (eq_check == false) {
            var Ex_1 = Main_Display.text.toString()
            Ex_1 = MethodsPool.Correct_Expr(Ex_1)
            if (MethodsPool.Check_Expr(Ex_1)) {
                val answer = MethodsPool.Equal_Code(Ex_1)
                Expe_Display.text = answer
            } else {
                Ex_1 = MethodsPool.Correct_Expr(Ex_1)
                Expe_Display.text = Ex_1
            }
            eq_check = false
            hideSoftKeyboard()
            // Scrolls to the right end so the newest part of a long secondary line stays visible.
            Se_Scroll.fullScroll(View.FOCUS_RIGHT)
        }

    }

    override fun onResume() {
        super.onResume()
        // If an update this app started is still in progress, for example after leaving and
        // returning to the app, the flow is restarted with the same type and request code used by
        // check_For_inApp_Updates.
        if (updateType == AppUpdateType.FLEXIBLE) {
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        updateType,
                        this,
                        123
                    )
                }
            }
        }

    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume, so the rating request and ad setup below repeat each time the
        // activity comes back to the foreground.
        CoroutineScope(Dispatchers.Main).launch {
            Load_Other_Stuff()
        }
    }

    suspend fun Load_Other_Stuff(){
        delay(1000L)
        // Chooses the setup by level_Count: 2 gets the rating request only; 4 and 6 get a banner;
        // 5 gets the rating request plus a banner; 7 and 8 get a banner plus an interstitial; any
        // other value gets nothing.
        when(level_Count){
            2 -> {
                load_Rating_inApp_Dialog()
            }
            4 -> {
                // adLayout must be assigned before ad_Banner_Show. The steps initialise, load,
                // attach the listener and then show, in that order.
                adLayout = findViewById(R.id.below_Banner_Ads_back)
                ad_Bnr_Intr_initializer()
                ad_Banner_Load()
                ad_Banner_Listener()
                ad_Banner_Show()

            }
            5 -> {
                load_Rating_inApp_Dialog()
                adLayout = findViewById(R.id.below_Banner_Ads_back)
                ad_Bnr_Intr_initializer()
                ad_Banner_Load()
                ad_Banner_Listener()
                ad_Banner_Show()

            }
            6 -> {
                adLayout = findViewById(R.id.below_Banner_Ads_back)
                ad_Bnr_Intr_initializer()
                ad_Banner_Load()
                ad_Banner_Listener()
                ad_Banner_Show()

            }
            7 -> {
                adLayout = findViewById(R.id.below_Banner_Ads_back)
                ad_Bnr_Intr_initializer()
                ad_Banner_Load()
                ad_Banner_Listener()
                ad_Banner_Show()
                // The load is asynchronous, so the next call only has an effect when an ad from an
                // earlier resume is still held; onAdLoaded attaches the callback for a fresh ad.
                ad_Interstitial_Load()
                ad_Interstitial_FullScreenContentCallback()
            }
            8 -> {
                adLayout = findViewById(R.id.below_Banner_Ads_back)
                ad_Bnr_Intr_initializer()
                ad_Banner_Load()
                ad_Banner_Listener()
                ad_Banner_Show()
                ad_Interstitial_Load()
                ad_Interstitial_FullScreenContentCallback()
            }
        }

    }


    //                                         ONCLICK_LISTENER

    override fun onClick(v: View?) {
        // Only dot presses in a row count towards the stored-values screen.
        if (v?.id != R.id.dot) dotCount = 0
        // Dispatches by view id; a null view or an id not listed falls through and does nothing.
        when (v?.id) {
            R.id.digit0 -> digit_0_Fun()
            R.id.digit1 -> digit_1_Fun()
            R.id.digit2 -> digit_2_Fun()
            R.id.digit3 -> digit_3_Fun()
            R.id.digit4 -> digit_4_Fun()
            R.id.digit5 -> digit_5_Fun()
            R.id.digit6 -> digit_6_Fun()
            R.id.digit7 -> digit_7_Fun()
            R.id.digit8 -> digit_8_Fun()
            R.id.digit9 -> digit_9_Fun()
            R.id.division -> division_Fun()
            R.id.multiplication -> multiplication_Fun()
            R.id.subtraction -> subtraction_Fun()
            R.id.addition -> addition_Fun()
            R.id.clear -> clear_Fun()
            R.id.clear_entry -> clear_entry_Fun()
            R.id.arrow -> arrow_Fun()
            R.id.percentage -> percentage_Fun()
            R.id.dot -> dot_Fun()
            R.id.equal -> equal_Fun()
            R.id.main_display -> Main_Display_Fun()
            R.id.ex_display -> Expe_Display_Fun()
        }
    }

    //                                                      0-9

    fun digit_0_Fun() {
        // All ten digit handlers work the same way. The cursor is read first, the digit is
        // inserted at it, the text is set again, and the cursor is put one past the new digit.
        // Example: "12" with the cursor at 1 and a press of 5 gives "152" with the cursor at 2.
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit0_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_1_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit1_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_2_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit2_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_3_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit3_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_4_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit4_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_5_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit5_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_6_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit6_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_7_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit7_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_8_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit8_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    fun digit_9_Fun() {
        var cursor = Main_Display.selectionStart
        val expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.digit9_str)).toString()
        Main_Display.setText(expr)
        Main_Display.setSelection(cursor + 1)
        eq_check = false
    }

    /**
     * re_Operator may first remove the character before the cursor. The cursor and text are then
     * read again, and Division_Code decides from them whether the division sign may be inserted;
     * if it may, the cursor moves one past the sign.
     */
    fun division_Fun() {
        re_Operator()
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.Division_Code(expr, cursor)
        if (ans) {
            expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.division_str)).toString()
            Main_Display.setText(expr)
            cursor += 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }

    /**
     * Same steps as division_Fun, with Multiplication_Code deciding whether the sign may be
     * inserted.
     */
    fun multiplication_Fun() {
        re_Operator()
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.Multiplication_Code(expr, cursor)
        if (ans) {
            expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.multiplication_str)).toString()
            Main_Display.setText(expr)
            cursor += 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }

    /**
     * Removes the single character before the cursor when MethodsPool.re_Insert_Operator returns
     * true, so the operator inserted next takes its place. For instance, if it accepts "5+" with
     * the cursor at 2, the text becomes "5" with the cursor at 1.
     */
    fun re_Operator() {
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.re_Insert_Operator(expr, cursor)
        if (ans) {
            expr = Main_Display.text.removeRange(
                Main_Display.selectionStart - 1,
                Main_Display.selectionStart
            ).toString()
            Main_Display.setText(expr)
            cursor -= 1
            Main_Display.setSelection(cursor)
        }
    }

    /**
     * Same steps as the other operators, gated by Subtraction_Code.
     */
    fun subtraction_Fun() {
        re_Operator()
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.Subtraction_Code(expr, cursor)
        if (ans) {
            expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.subtraction_str))
                .toString()
            Main_Display.setText(expr)
            cursor += 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }

    /**
     * Same steps as the other operators, gated by Addition_Code.
     */
    fun addition_Fun() {
        re_Operator()
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()
        val ans = MethodsPool.Addition_Code(expr, cursor)
        if (ans) {
            expr =
                Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.addition_str)).toString()
            Main_Display.setText(expr)
            cursor += 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }

    /**
     * Percentage goes through re_Operator like an operator and is then gated by Percentage_Code.
     */
    fun percentage_Fun() {
        re_Operator()
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.Percentage_Code(expr, cursor)
        if (ans) {
            expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.percentage_str))
                .toString()
            Main_Display.setText(expr)
            cursor += 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }

    /**
     * Dot_Code returns a code. 1 inserts the dot string and moves the cursor by 1. 2 inserts the
     * digit0 string followed by the dot string and moves the cursor by 2, so a cursor at 3 ends at
     * 5. Any other value inserts nothing.
     */
    fun dot_Fun() {
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        val ans = MethodsPool.Dot_Code(expr, cursor)
        if (ans == 1) {
            expr = Main_Display.text.insert(Main_Display.selectionStart, getString(R.string.dot_str)).toString()
            Main_Display.setText(expr)
            Main_Display.setSelection(cursor + 1)
        } else if (ans == 2) {
            val d_0 = getString(R.string.digit0_str)
            val dot = getString(R.string.dot_str)
            expr = Main_Display.text.insert(Main_Display.selectionStart, d_0 + dot).toString()
            Main_Display.setText(expr)
            Main_Display.setSelection(cursor + 2)
        }

        eq_check = false
        // Dot presses in a row show a counter and then open the data store screen, and the count
        // starts again
        dotCount += 1
        // dotCount grows even when no dot was inserted. A toast shows the count from the 8th
        // consecutive press; on the 11th the toast still shows, then the count returns to 0 and
        // DataStoreActivity opens.
        if (dotCount > 7) Toast.makeText(this, "<- $dotCount ->", Toast.LENGTH_SHORT).show()
        if (dotCount > 10) {
            dotCount = 0
            startActivity(Intent(this@MainActivity, DataStoreActivity::class.java))
        }

    }

    //                                                       Others

    fun clear_Fun() {
        Main_Display.startAnimation(out_main)
        // Clearing fires the text watcher. auto_Answer then refreshes the secondary display from
        // the empty text, unless eq_check is still true from an equals press, in which case the
        // old "expr =" line stays.
        Main_Display.text.clear()
        hideSoftKeyboard()
        Main_Display.setSelection(0)
        Se_Scroll.fullScroll(View.FOCUS_RIGHT)
        eq_check = false

        // Example: the first press makes the count 1, which can show the rating dialog at level 2
        // or 5 once reviewInfo is loaded. The second press makes it 2, which at level 7 or 8 lets
        // ad_Interstitial_Show display a loaded ad.
        show_alert_dialog += 1
        if ((level_Count == 2 || level_Count == 5) && reviewInfo != null) {
            if (show_alert_dialog % 2 != 0) {
                show_Rating_Alert_Dialog_AppCompat()
            }
        }
        if (level_Count in 7..8) {
            ad_Interstitial_Show()
        }
    }

    fun clear_entry_Fun() {
        Main_Display.startAnimation(out_main)
        Main_Display.text.clear()
        Expe_Display.startAnimation(out_se)
        // Set after the text is cleared, so it replaces whatever auto_Answer wrote from the empty
        // text; the secondary display ends as " =".
        val res = " ="
        Expe_Display.text = res
        hideSoftKeyboard()
        Main_Display.setSelection(0)
        Se_Scroll.fullScroll(View.FOCUS_RIGHT)
        eq_check = false

        // Uses the same press counter and level rules as clear_Fun, so presses of either button
        // alternate between rating and interstitial chances.
        show_alert_dialog += 1
        if ((level_Count == 2 || level_Count == 5) && reviewInfo != null) {
            if (show_alert_dialog % 2 != 0) {
                show_Rating_Alert_Dialog_AppCompat()
            }
        }
        if (level_Count in 7..8) {
            ad_Interstitial_Show()
        }
    }

    fun arrow_Fun() {
        var cursor = Main_Display.selectionStart
        var expr = Main_Display.text.toString()

        // Arrow_Code decides whether a backspace may happen. If so, the character before the
        // cursor is removed and the cursor moves back by one: "12+" with the cursor at 3 becomes
        // "12" with the cursor at 2.
        val ans = MethodsPool.Arrow_Code(expr, cursor)
        if (ans) {
            expr = Main_Display.text.removeRange(
                Main_Display.selectionStart - 1,
                Main_Display.selectionStart
            ).toString()
            Main_Display.setText(expr)
            cursor -= 1
            Main_Display.setSelection(cursor)
        }
        eq_check = false
    }



    // -------------------Equal Expression -------------------
    fun equal_Fun() {
        if (eq_check == false) {
            // Set before setText so the watcher's auto_Answer skips, leaving Expe_Display with the
            // expression and " =" instead of overwriting it. For "2+3", Expe_Display reads the
            // corrected text plus " =" and Main_Display takes whatever Equal_Code returns.
            eq_check = true
            val equalSign = " ="
            var Ex_1 = Main_Display.text.toString()
            Ex_1 = MethodsPool.Correct_Expr(Ex_1)
            Expe_Display.text = Ex_1 + equalSign
            val answer = MethodsPool.Equal_Code(Ex_1)
            Main_Display.setText(answer)
            // Puts the cursor at the end of the answer so further digits or operators append to
            // it.
            Main_Display.setSelection(answer.length)

        }
        // The animations, scroll and keyboard call run on every press, including repeated equals
        // presses that skip evaluation.
        Expe_Display.startAnimation(in_se)
        Main_Display.startAnimation(in_main)
        hideSoftKeyboard()
        Se_Scroll.fullScroll(View.FOCUS_RIGHT)
    }

    //                                          ANIMATION - LISTENER
    override fun onAnimationStart(p0: Animation?) {
    }

    override fun onAnimationEnd(p0: Animation?) {
        // Resets the out animations so the next startAnimation from a clear handler begins from
        // its start state.
        out_se.reset()
        out_main.reset()
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }

    //                                              Main-Display OnClick
    fun Main_Display_Fun() {
    }

    //                                      Equal Swap Fun
    fun Expe_Display_Fun() {
        // Swaps the displays. The current expression plus " =" moves to Expe_Display, and the
        // secondary text, passed through swap_Correct_Expr, moves into Main_Display. Example: main
        // "5" and secondary "2+3 =" leave the secondary as "5 =".
        val equalSign = " ="
        val ex_1 = Main_Display.text.toString() + equalSign

        var ex_2 = Expe_Display.text.toString()
        ex_2 = MethodsPool.swap_Correct_Expr(ex_2)
        Main_Display.setText(ex_2)
        // Runs after setText has triggered the watcher, so this value replaces any live result
        // auto_Answer just wrote.
        Expe_Display.text = ex_1
        Main_Display.setSelection(ex_2.length)
        hideSoftKeyboard()
        Se_Scroll.fullScroll(View.FOCUS_RIGHT)
        eq_check = false
    }


    fun hideSoftKeyboard() {

    }

    /**
     * Initialises the Mobile Ads SDK with an empty completion callback; it is called again on each
     * resume at levels 4 to 8.
     */
    fun ad_Bnr_Intr_initializer() {
        MobileAds.initialize(this) {}
    }

    /**
     * Leaves mAdView pointing at below_Banner_adView from the layout and starts a default ad
     * request into it; ad_Banner_Listener and ad_Banner_Show depend on mAdView being set here
     * first.
     */
    fun ad_Banner_Load() {
        mAdView = AdView(this)
        mAdView.adUnitId = getString(R.string.banner_ad_unit_id)
        mAdView = findViewById(R.id.below_Banner_adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    fun ad_Banner_Show() {
        // Makes the banner container visible and resumes the ad view; this needs both adLayout and
        // mAdView assigned.
        adLayout.visibility = View.VISIBLE
        mAdView.resume()
    }

    fun ad_Banner_Listener() {
        mAdView.adListener = object : AdListener() {
        }
    }

    /**
     * Loading is asynchronous. On success the ad is kept and its full-screen callback attached; on
     * failure the reference is cleared, so ad_Interstitial_Show does nothing.
     */
    fun ad_Interstitial_Load() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this, getString(R.string.interstitial_ad_unit_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.toString()
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // The load is asynchronous: the callback can only be attached once an ad is held.
                    ad_Interstitial_FullScreenContentCallback()
                }
            })
    }

    /**
     * Attaches callbacks only when an ad is held. Dismissal and show failure clear the reference,
     * and no reload starts here, so the next interstitial comes only from Load_Other_Stuff on a
     * later resume.
     */
    fun ad_Interstitial_FullScreenContentCallback() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    // Called when ad fails to show.
                    mInterstitialAd = null
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                }
            }
        }
    }

    fun ad_Interstitial_Show() {
        if (mInterstitialAd != null) {
            // Shows the ad only when one is loaded and the clear-press count is even, so it never
            // appears on the same press as the rating dialog.
            if (show_alert_dialog % 2 == 0) {
                mInterstitialAd?.show(this)
            }
        }
    }

    //                       InApp-Rating Detail dialog part


    private fun load_Rating_inApp_Dialog() {
        // Requests review info asynchronously. Only a successful result is stored; otherwise
        // reviewInfo stays null and the clear handlers never offer the rating dialog.
        reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            }
        }
    }

    private fun show_Rating_inApp_Dialog() {
        if (reviewInfo != null) {
            // Launches the Play review flow. The completion listener runs on any completion, so
            // set_Rating_Review records the review whether or not the user rated.
            val flow = reviewManager?.launchReviewFlow(this, reviewInfo!!)
            flow?.addOnCompleteListener {
                set_Rating_Review()
            }
        } else {
            val msg = getString(R.string.rating_review_unsuccessful)
            show_Snackbar_Toast(msg, false)
        }
    }

    private fun set_Rating_Review() {
        // Saves the review flag from a coroutine on the main dispatcher; the Deferred from async
        // is not awaited, so the caller returns at once.
        val dataStore_Prefer = DataStore_Prefer(this)
        CoroutineScope(Dispatchers.Main).async {
            saveRatingReview(dataStore_Prefer, this@MainActivity)
        }
    }

    /**
     * Stores that the user went through the review flow.
     */
    private suspend fun saveRatingReview(dataStore_Prefer: DataStore_Prefer, context: Context) {
        dataStore_Prefer.set_rating_dsp()
    }

    //                         In-App-Rating AlertDialog-AppCompat
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun show_Rating_Alert_Dialog_AppCompat() {
        // The dialog's custom view is a centred, 35-size line of the rating_app_stars text in a
        // fixed colour.
        val textView = TextView(context)
        textView.text = getString(R.string.rating_app_stars)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.textSize = 35F
        textView.setTextColor(Color.parseColor("#00a82d"))

        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        builder.setTitle(R.string.rating_dialog_title)
        builder.setMessage(R.string.rating_dialog_message)
        builder.setIcon(R.drawable.ic_star_green_acc_24dp)
        builder.setView(textView)

        // "Yes" shows a toast and starts the in-app review flow; "No" shows a snackbar; "Later"
        // shows a toast.
        builder.setPositiveButton(R.string.rating_dialog_yes) { _, _ ->
            val positive = getString(R.string.rating_dialog_yes)
            show_Snackbar_Toast(positive, true)
            show_Rating_inApp_Dialog()
        }
        builder.setNegativeButton(R.string.rating_dialog_no) { _, _ ->
            val negative = getString(R.string.rating_dialog_no)
            show_Snackbar_Toast(negative, false)
        }
        builder.setNeutralButton(R.string.rating_dialog_later) { _, _ ->
            val neutral = getString(R.string.rating_dialog_later)
            show_Snackbar_Toast(neutral, true)
        }
        val dialog = builder.create()
        val rectangle = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        // Sizes the dialog to 90% of the visible width and 32% of the visible height: a 1080 by
        // 2000 frame gives 972 by 640.
        dialog.window!!.setLayout((rectangle.width() * 0.90f).toInt(), (rectangle.height() * 0.32f).toInt())
        dialog.window?.setBackgroundDrawableResource(R.drawable.side_nav_bar)
        // Not cancelable, so back presses and outside taps are ignored; only the three buttons
        // close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun show_Snackbar_Toast(msg: String, type: Boolean) {
        // true shows a short Toast; false shows a short Snackbar anchored to the main
        // ConstraintLayout.
        if (type) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        else Snackbar.make(constLayout, msg, Snackbar.LENGTH_SHORT).show()
    }

    // ------------------- In-App Updates Part starts here -------------------
    private fun check_For_inApp_Updates() {

        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { info ->
            val updateAvailable = (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            val updateAllowed = when (updateType) {
                AppUpdateType.FLEXIBLE -> info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                AppUpdateType.IMMEDIATE -> info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
            if (updateAvailable && updateAllowed) {
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    updateType,
                    this,
                    123
                )
            }
        }
    }

    /**
     * Installs the flexible update that has finished downloading; Play restarts the app.
     */
    private fun onDownloadComplete(activity: MainActivity) {
        activity.appUpdateManager.completeUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (updateType == AppUpdateType.FLEXIBLE) {
            // Unregisters under the same FLEXIBLE condition used in onCreate, so the listener does
            // not outlive the activity.
            appUpdateManager.unregisterListener(installStateUpdatedListener)
        }
    }

}
