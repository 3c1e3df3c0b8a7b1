/*
 * Checks what MainActivity adds at certain levels: the rating dialog on clear presses, the banner
 * while ads never fill, and the end of a flexible update. Play Core's test fakes replace the Play
 * Store's managers. The review fake goes in through reviewManager and reviewInfo. The update fake
 * goes into a private field by reflection, and the app's own listener is registered on it.
 */
package org.example.CalculatorSimple

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.R as MaterialR
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LevelExtrasTest {
    /**
     * The newest dialog shown in this run, or null before any is shown.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun ratingDialogOnOddClearPressesAtLevelTwo() {
        val calculator = openCalculator(level = 2)
        // 1100 ms, or 22 rounds, lets the activity's start-up work finish before the first press.
        settle(1100)
        calculator.type("C")
        assertNull("no review info without the Play Store: no dialog", latestDialog())

        // The Play Store's stand-in, handed in once the app's own review request has failed.
        val reviews = FakeReviewManager(calculator)
        calculator.reviewManager = reviews
        // The fake's review flow task is already complete, so result can be read at once.
        calculator.reviewInfo = reviews.requestReviewFlow().result
        // E counts too: it is the second press.
        calculator.type("E")
        assertNull("no dialog on an even press", latestDialog())

        // The third press is odd again, so the dialog opens.
        calculator.type("C")
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Yes stores the rating through the DataStore, which needs time off the main thread.
        settle(300)
        assertTrue("Yes ends with the rating stored",
            runBlocking { DataStore_Prefer(calculator).get_rating_dsp().first() })

        // These are presses four and five; the fifth opens a new dialog, which becomes the latest
        // one.
        calculator.type("CC")
        latestDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar = calculator.findViewById<TextView>(MaterialR.id.snackbar_text)
        assertEquals(calculator.getString(R.string.rating_dialog_no), snackbar.text.toString())
    }

    @Test
    fun bannerFromLevelFourAndNoInterstitialFilled() {
        fun bannerAt(level: Int): MainActivity {
            val calculator = openCalculator(level)
            settle(1100)
            return calculator
        }
        val banner = { calculator: MainActivity -> calculator.findViewById<View>(R.id.below_Banner_Ads_back).visibility }
        // Level 3 keeps the banner hidden, and level 4 shows it.
        assertEquals(View.GONE, banner(bannerAt(3)))
        assertEquals(View.VISIBLE, banner(bannerAt(4)))
        val interstitialLevel = bannerAt(7)
        // With no interstitial filled, the keys still act at level 7.
        interstitialLevel.type("7CE")
        assertEquals(View.VISIBLE, banner(interstitialLevel))
        assertEquals(" =", interstitialLevel.secondary)
    }

    @Test
    fun downloadedUpdateIsCompleted() {
        val calculator = openCalculator()
        // The app creates its manager itself: the Play Store's stand-in goes into that field, and
        // the listener that the app registered hears it.
        val updates = FakeAppUpdateManager(calculator)
        // The fields are private, so isAccessible is set before get and set are called.
        fun field(name: String) = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("appUpdateManager").set(calculator, updates)
        updates.registerListener(field("installStateUpdatedListener").get(calculator) as InstallStateUpdatedListener)

        updates.setUpdateAvailable(2)
        // 123 is the request code; the fake's steps follow the order a real flexible update takes.
        updates.startUpdateFlowForResult(updates.appUpdateInfo.result, AppUpdateType.FLEXIBLE, calculator, 123)
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(calculator.getString(R.string.download_successful), ShadowToast.getTextOfLatestToast())
        assertTrue("completeUpdate was asked for", updates.isInstallSplashScreenVisible)
    }
}
