/*
 * Keeps the training list, downloaded training files and mood ratings in step between the remote
 * API and local storage. Each operation runs as a coroutine that returns a Deferred, awaits the
 * API where needed and writes results through the DAOs. Mood ratings pass through stored records:
 * setMoodBefore stores one, sendMoods completes and sends it, and sendAllSavedMoods sends the
 * records kept after failed sends.
 */
package com.dravatia.data

import android.content.SharedPreferences
import com.dravatia.App
import com.dravatia.data.api.ApiService
import com.dravatia.data.db.MoodRecordDao
import com.dravatia.data.db.TrainingDao
import com.dravatia.data.db.model.MoodRecord
import com.dravatia.data.db.model.Training
import com.dravatia.data.mapper.TrainingListMapper
import com.dravatia.ui.LocaleManager
import com.dravatia.ui.model.Mood
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import okhttp3.ResponseBody

class TrainingService @Inject constructor(
        private val app: App,
        private val trainingDao: TrainingDao,
        private val moodDao: MoodRecordDao,
        private val api: ApiService,
        val prefs: SharedPreferences,
        private val deviceId: DeviceId) {

    fun getTrainingList(): Deferred<List<Training>> = async {
        val response = api.getTrainingList(deviceId.value).await()
        val trainings = TrainingListMapper().map(response.trainings)
        // The twelfth training, where the list has one, can be skipped.
        trainings.getOrNull(11)?.skippable = true
        trainings.last().autoPlay = true
        // The cache is replaced only after the flags are set, so cached trainings keep skippable
        // and autoPlay; last() above needs a non-empty list.
        trainingDao.deleteThenInsertAll(trainings)
        trainings
    }

    fun getCachedTrainingList(): Deferred<List<Training>> = async {
        trainingDao.getTrainings()
    }

    fun hasDownloadedTrainings(): Deferred<Boolean> = async {
        val files = getTrainingDir().list()
        // True only with one file per cached training and a file for every training id, e.g. 12
        // files and 12 rows with one id missing gives false.
        files.isNotEmpty() && files.size == trainingDao.getCount() &&
                trainingDao.getTrainings().all { files.contains(it.id) }
    }

    fun getTrainingDir(): File {
        // Files are kept per language, under filesDir/<language name>/training.
        val propertiesFolder = app.getString(LocaleManager.getLanguage(app).nameRes)
        val trainingDir = File("${app.filesDir}/$propertiesFolder", TRAINING_DIR_NAME)
        if (!trainingDir.exists()) {
            trainingDir.mkdirs()
        }
        return trainingDir
    }

    fun getTrainingFile(training: Training): Deferred<ResponseBody> =
            api.getTrainingFile(training.id, deviceId.value)

    fun setMoodBefore(moodBefore: Mood): Deferred<Unit> = async {
        // Only the before level is set here; sendMoods fills in the after level.
        val moodRecord = MoodRecord(null, moodBefore.level, null)
        moodDao.insert(moodRecord)
    }

    fun sendMoods(moodAfter: Mood): Deferred<Boolean> = async {
        // With no open record, e.g. a player opened without a mood before, there is nothing to
        // send.
        val moodRecord = moodDao.getCurrentMood() ?: return@async false
        moodRecord.levelAfter = moodAfter.level
        // Deleted before sending, so a failed send re-inserts it with both levels filled.
        moodDao.deleteMood(moodRecord.id!!)
        // The record is stored again if the send fails, so it can be sent later
        val isSent = try {
            api.setMoods(
                    deviceId.value,
                    moodRecord.levelBefore!!,
                    moodRecord.levelAfter!!)
                    .await()
            true
        } catch (e: Exception) {
            moodDao.insert(moodRecord)
            false
        }
        return@async isSent
    }

    fun sendAllSavedMoods(): Deferred<Unit> = async {
        // A failing await throws out of the loop, so deleteAll is reached only after every record
        // was sent.
        val savedMoods = moodDao.getAllFilledMoods()
        for (moodRecord in savedMoods) {
            api.setMoods(
                    deviceId.value,
                    moodRecord.levelBefore!!,
                    moodRecord.levelAfter!!)
                    .await()
        }
        moodDao.deleteAll()
    }

    companion object {
        private val TRAINING_DIR_NAME = "training"
    }
}
