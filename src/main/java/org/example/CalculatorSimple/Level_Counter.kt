package org.example.CalculatorSimple

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.example.CalculatorSimple.Old_Data.AppPreferences

class Level_Counter(context: Context) {

    /**
     * Stays -1 until the first launch count is collected.
     */
    var launch_Count = -1
    /**
     * Stays -1 until the first level value is collected.
     */
    var level_Count = -1
    var rating = false
    var AFTER_RATE_APP_COUNT = 2
    var after_rate_count = 0
    var preferDataStore: DataStore_Prefer
    var old_LaunchCount = -1
    var old_RateBool: Boolean? = null
    var old_after_rating_count = -1

    init {
        preferDataStore = DataStore_Prefer(context)
        // The five jobs below start at once and run side by side; the awaits only decide the order
        // in which they are waited for, not the order in which they run.
        CoroutineScope(Dispatchers.IO).async {
            val job = CoroutineScope(Dispatchers.IO).async {
                get_Old_Data(context)
                get_Launch_Count(preferDataStore)
                get_rating(preferDataStore)
                get_After_rate_app_Count(preferDataStore)
            }
            val job1 = CoroutineScope(Dispatchers.IO).async {
                // The migration compares with the stored count once this launch is in it, and
                // needs the old values that job reads.
                increment_Launch_Count(preferDataStore)
                job.await()
                set_old_data(preferDataStore, context)
                increment_After_rate_app_Count(preferDataStore)
            }

            val job2 = CoroutineScope(Dispatchers.IO).async {
                get_Launch_Count(preferDataStore)
                get_rating(preferDataStore)
                get_After_rate_app_Count(preferDataStore)
            }
            val job3 = CoroutineScope(Dispatchers.IO).async {
                Calculate_Level_Count()
            }
            val job4 = CoroutineScope(Dispatchers.IO).async {
                get_Level_Count(preferDataStore)
            }


            job.await()
            job1.await()
            job2.await()
            job3.await()
            job4.await()
        }
    }


    suspend fun increment_Launch_Count(preferDataStore: DataStore_Prefer) {
        withContext(Dispatchers.IO) {
            preferDataStore.Launch_Count_increment_dsp()
        }
    }

    /**
     * The collector runs in its own scope and is not awaited, so this returns at once and later
     * values keep updating launch_Count on Main.
     */
    suspend fun get_Launch_Count(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.Main).async {
            preferDataStore.get_Launch_Count_dsp().collect {
                withContext(Dispatchers.Main) {
                    launch_Count = it
                    Getter_Setter.launch_Count_gs = it
                }
            }
        }
    }

    suspend fun get_Level_Count(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.Main).async {
            preferDataStore.get_Level_Count_dsp().collect {
                withContext(Dispatchers.Main) {
                    level_Count = it
                    Getter_Setter.level_Count_gs = it
                }

            }
        }
    }

    /**
     * Other jobs are still writing this launch's values, so the delays give them time to land
     * before launch_Count, rating and after_rate_count are read.
     */
    suspend fun Calculate_Level_Count() {
        delay(800)
        // the launch count may not be loaded yet; wait once more
        if (launch_Count == -1) {
            delay(800)
        }
        // A collector can still hold a value from before this launch's writes: read the stored ones.
        launch_Count = preferDataStore.get_Launch_Count_dsp().first()
        rating = preferDataStore.get_rating_dsp().first()
        after_rate_count = preferDataStore.get_after_Rating_Count_dsp().first()

        // A count below 0 matches no branch, so the level is left unchanged. For example, a count
        // of 10 gives level 2 if not rated, 3 if rated, and 3 then 4 if rated with at least 2
        // launches after rating.
        when (launch_Count) {
            in 0..4 -> {
                // setting 1
                update_Level_Count(preferDataStore, 1)

            }

            in 5..14 -> {
                if (rating) {
                    update_Level_Count(preferDataStore, 3)
                    if (after_rate_count >= AFTER_RATE_APP_COUNT) {
                        update_Level_Count(preferDataStore, 4)
                    }

                } else {
                    update_Level_Count(preferDataStore, 2)
                }
            }

            in 15..24 -> {
                if (rating) {
                    update_Level_Count(preferDataStore, 6)

                    if (after_rate_count >= AFTER_RATE_APP_COUNT) {
                        update_Level_Count(preferDataStore, 7)
                    }

                } else {
                    update_Level_Count(preferDataStore, 5)

                }
            }

            in 25..Int.MAX_VALUE -> {
                // setting 8
                update_Level_Count(preferDataStore, 8)
            }
        }

    }

    suspend fun update_Level_Count(preferDataStore: DataStore_Prefer, value: Int) {
        // Awaited, so a level written after another (3 then 4) is the one that stays.
        withContext(Dispatchers.IO) {
            preferDataStore.Level_Count_update_dsp(value)
        }
    }

    suspend fun get_rating(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.Main).async {
            preferDataStore.get_rating_dsp().collect {
                withContext(Dispatchers.Main) {
                    rating = it
                    Getter_Setter.rating_gs = it
                }
            }
        }
    }

    /**
     * The delay lets the rating load first; the counter is increased only once rating is true.
     */
    suspend fun increment_After_rate_app_Count(preferDataStore: DataStore_Prefer) {
        yield()
        delay(1000)
        CoroutineScope(Dispatchers.IO).async {
            if (rating) {
                preferDataStore.after_Rating_Count_increment_dsp()
            }
        }
    }

    suspend fun get_After_rate_app_Count(preferDataStore: DataStore_Prefer) {
        CoroutineScope(Dispatchers.Main).async {
            preferDataStore.get_after_Rating_Count_dsp().collect {
                withContext(Dispatchers.Main) {
                    after_rate_count = it
                    Getter_Setter.after_rate_app_count_gs = it
                }
            }
        }
    }

    private fun get_Old_Data(context: Context) {

        old_LaunchCount = AppPreferences.getInstance(context).getLaunchCount()
        old_RateBool = AppPreferences.getInstance(context).getAppRate()
        old_after_rating_count =
            AppPreferences.getInstance(context).getLaunchCountAfterRate()
    }

    /**
     * Runs only when the data store held fewer launches than the old preferences before this one.
     * The stored count becomes the old count plus one for this launch, and the old count is reset
     * so a later run reads the reset value.
     */
    suspend fun set_old_data(preferDataStore: DataStore_Prefer, context: Context) {

        // migrates the values kept by the old preferences into the data store
        CoroutineScope(Dispatchers.IO).async {
            if (preferDataStore.get_Launch_Count_dsp().first() <= old_LaunchCount) {
                preferDataStore.Launch_Count_update_dsp(old_LaunchCount + 1)

                AppPreferences.getInstance(context).resetLaunchCount()

                preferDataStore.after_Rating_Count_Update_dsp(old_after_rating_count + 1)

                if (!old_RateBool!!) {
                    preferDataStore.set_rating_dsp()
                }
            }
        }
    }


}
