/*
 * Checks one rule per test against the app's own classes under Robolectric: rating prompts, mood
 * records, a shared database, failed saving, downloaded trainings, language and two context
 * extensions. Preferences are the app's private file under its package name, and the database is
 * built only on the first use of db.
 */
package com.dravatia

import android.Manifest
import android.content.Context
import com.dravatia.components.CipherIO
import com.dravatia.components.KeyManager
import com.dravatia.data.TrainingService
import com.dravatia.data.db.model.MoodRecord
import com.dravatia.data.db.model.Training
import com.dravatia.di.DaoModule
import com.dravatia.ui.LocaleManager
import com.dravatia.ui.RateCounter
import com.dravatia.ui.model.Language
import com.dravatia.ui.screen.mood.MoodPickerPresenter
import com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter
import com.dravatia.utils.extension.emailIntent
import com.dravatia.utils.extension.hasPermissions
import kotlinx.coroutines.experimental.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.crypto.spec.SecretKeySpec

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    private val db by lazy { DaoModule().appDatabase(app) }

    @Test
    fun ratingPromptComesEveryOtherTimeUntilRated() {
        val counter = RateCounter(prefs)
        // Four calls give off, on, off, on: the popup is due every second call.
        assertEquals(listOf(false, true, false, true), (1..4).map { counter.shouldShowRatingPopup() })
        counter.isRated = true
        assertEquals(listOf(false, false), (1..2).map { counter.shouldShowRatingPopup() })
    }

    @Test
    fun moodRecordsKeepTheNewestOpenOneCurrentAndSendOnlyFilledOnes() {
        val moods = db.moodRecordDao()
        onWorker {
            // With null ids the database assigns 1, 2 and 3 in insert order; only record 1 has
            // both scores.
            moods.insert(MoodRecord(null, 0, 50))
            moods.insert(MoodRecord(null, 25, null))
            moods.insert(MoodRecord(null, 75, null))
        }
        // The current mood is the newest record whose second score is still null: id 3, not id 2.
        assertEquals(MoodRecord(3, 75, null), onWorker { moods.getCurrentMood() })
        // Inserting id 3 again replaces that row, which fills it and leaves id 2 as the newest
        // open record.
        onWorker { moods.insert(MoodRecord(3, 75, 100)) }
        assertEquals(MoodRecord(2, 25, null), onWorker { moods.getCurrentMood() })
        // Records 1 and 3 come back in id order; open record 2 is left out.
        assertEquals(listOf(MoodRecord(1, 0, 50), MoodRecord(3, 75, 100)), onWorker { moods.getAllFilledMoods() })
        onWorker { moods.deleteMood(1) }
        assertEquals(listOf(3L), onWorker { moods.getAllFilledMoods().map { it.id } })
    }

    @Test
    fun everyInjectionSharesTheOneDatabase() {
        // Reads the service's private moodDao field, then that DAO's __db field; assertSame needs
        // one database instance, not equal ones.
        fun database(service: TrainingService) = TrainingService::class.java.getDeclaredField("moodDao").apply { isAccessible = true }.get(service)
            .let { dao -> dao.javaClass.getDeclaredField("__db").apply { isAccessible = true }.get(dao) }
        assertSame(database(MoodPickerPresenter().trainingService), database(TrainingsDownloadPresenter().trainingService))
    }

    @Test
    fun aTrainingThatCannotBeSavedFailsItsDownload() {
        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("Connection reset")
        }
        try {
            CipherIO(KeyManager(prefs)).saveEncryptedFile(broken, File(app.filesDir, "training-1"), SecretKeySpec(ByteArray(16), "AES"))
            // Reached only if saveEncryptedFile returns although the stream failed; an IOException
            // lands in the empty catch, while any other exception still fails the test.
            fail("The failure was not reported")
        } catch (e: IOException) {
        }
    }

    @Test
    fun trainingsCountAsDownloadedOnlyWithAFilePerCachedTraining() = runBlocking {
        val service = MoodPickerPresenter().trainingService
        // Two cached trainings; files in getTrainingDir are named by training id.
        onWorker { db.trainingDao().deleteThenInsertAll(listOf(Training("a-1", "A", "", false, false), Training("b-2", "B", "", false, true))) }
        assertFalse(service.hasDownloadedTrainings().await())
        File(service.getTrainingDir(), "a-1").writeText("x")
        assertFalse(service.hasDownloadedTrainings().await())
        File(service.getTrainingDir(), "b-2").writeText("x")
        assertTrue(service.hasDownloadedTrainings().await())
        File(service.getTrainingDir(), "c-3").writeText("x")
        // A file for no cached training, c-3, makes the check fail again: the files must match the
        // cached trainings one to one, not merely cover them.
        assertFalse(service.hasDownloadedTrainings().await())
    }

    @Test
    fun languageDefaultsToRussianOnlyOnRussianDevices() {
        // The default locale is global to the JVM, so it is saved here and put back in finally for
        // later tests.
        val device = Locale.getDefault()
        try {
            Locale.setDefault(Locale("ru", "RU"))
            assertEquals(Language.RU, LocaleManager.getLanguage(app))
            Locale.setDefault(Locale.GERMANY)
            assertEquals(Language.EN, LocaleManager.getLanguage(app))
            // A language set through setNewLocale wins over the German device locale.
            LocaleManager.setNewLocale(app, Language.RU)
            assertEquals(Language.RU, LocaleManager.getLanguage(app))
        } finally {
            Locale.setDefault(device)
        }
    }

    @Test
    fun emailIntentEncodesSubjectAndBodyAndPermissionsNeedEveryOne() {
        // A space is sent as %20 and the ampersand as %26, and the query begins "?&" before the
        // subject.
        assertEquals("mailto:a@example.com?&subject=Hi%20there&body=Tea%20%26%20cake",
            app.emailIntent("a@example.com", "Hi there", "Tea & cake").dataString)
        assertEquals("mailto:a@example.com", app.emailIntent("a@example.com").dataString)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(app.hasPermissions(Manifest.permission.RECORD_AUDIO))
        // hasPermissions is true only when every permission given is granted; GET_ACCOUNTS was
        // never granted here.
        assertFalse(app.hasPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS))
    }
}
