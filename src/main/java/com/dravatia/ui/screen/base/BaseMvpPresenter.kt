/*
 * Base presenter that runs coroutines on the UI context and keeps every launched or added Job in
 * one list, so that onDestroy can cancel them all together.
 */
package com.dravatia.ui.screen.base

import com.arellomobile.mvp.MvpPresenter
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

open class BaseMvpPresenter<V : BaseMvpView> : MvpPresenter<V>() {

    /**
     * Holds jobs from both safeLaunch and addJob.
     */
    private val jobs: MutableList<Job> = mutableListOf()

    // Runs the block on the UI context and reports any failure to the view.
    fun MvpPresenter<V>.safeLaunch(block: suspend () -> Unit) = launch(UI) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
            viewState?.onError(e)
        }
    }.also { jobs.add(it) }

    /**
     * The block runs at once, and the Job it returns is tracked.
     */
    fun addJob(block: () -> Job) {
        jobs.add(block())
    }

    fun cancelAllJobs() {
        jobs.forEach { it.cancel() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The jobs are cancelled after the superclass's teardown.
        cancelAllJobs()
    }
}
