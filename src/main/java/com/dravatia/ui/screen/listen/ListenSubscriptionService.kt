/*
 * A JobService subclass for JobScheduler, annotated TargetApi Lollipop, that overrides the job
 * start and stop callbacks.
 */
package com.dravatia.ui.screen.listen

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService

@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
class ListenSubscriptionService : JobService() {

   override fun onStartJob(params: JobParameters?): Boolean {
      TODO("not implemented")
   }

   override fun onStopJob(params: JobParameters?): Boolean {
      TODO("not implemented")
   }
}
