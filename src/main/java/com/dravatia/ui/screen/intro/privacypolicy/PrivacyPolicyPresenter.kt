/*
 * Fetches the privacy policy location and reads or stores the user's consent, all through the
 * injected ApplicationService.
 */
package com.dravatia.ui.screen.intro.privacypolicy

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.R
import com.dravatia.data.ApplicationService
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject

@InjectViewState
class PrivacyPolicyPresenter: BaseMvpPresenter<PrivacyPolicyView>() {

  @Inject
  lateinit var appService: ApplicationService

  init {
    App.appComponent.inject(this)
  }

  fun setPrivacyAgreed() {
    appService.setPrivacyAgreed(true)
  }

  /**
   * Read lazily and then cached, so a later setPrivacyAgreed call does not change it for this
   * presenter.
   */
  val policyAgreed: Boolean by lazy { appService.getPrivacyAgreed() }

  fun getPrivacyPolicy() {
    safeLaunch {
      var policyUrl = ""
      try {
        val apiResponse = appService.getPrivacyPolicy().await()
        // The API's file path is appended to the base API URL, e.g. "files/p.pdf" right after the
        // base; a null file leaves policyUrl empty.
        if (apiResponse.data.attributes.file != null) {
          policyUrl = App.instance.getString(R.string.base_api_url) + apiResponse.data.attributes.file
        }
      } catch (tr: Throwable) {
        viewState.onError(tr)
      } finally {
        // The view is notified even on failure, with an empty url
        viewState.onPrivacyPolicyLoaded(policyUrl)
      }
    }
  }

}
