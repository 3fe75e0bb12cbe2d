package com.dravatia.ui.screen.intro.conditions

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.R
import com.dravatia.data.ApplicationService
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject

@InjectViewState
class ServiceConditionsPresenter : BaseMvpPresenter<ServiceConditionsView>() {

    @Inject
    lateinit var appService: ApplicationService
    /**
     * appService is read on first access only, so a later setConditionsAgreed does not change this
     * value.
     */
    val conditionsAgreed by lazy {
        appService.conditionAgreed
    }

    init {
        // Injection runs at construction, before appService or conditionsAgreed can be used.
        App.appComponent.inject(this)
    }

    fun setConditionsAgreed() {
        appService.conditionAgreed = true
    }

    // Always reports a URL to the view; it stays empty if loading fails.
    fun getTermOfUse() {
        safeLaunch {
            var termUrl = ""
            try {
                val termsOfUse = appService.getTermOfUse().await()
                // The base string and file path are joined with no separator, e.g. "B" and "t.pdf"
                // give "Bt.pdf".
                if (termsOfUse.data.attributes.file != null) {
                    termUrl = App.instance.getString(R.string.base_api_url) +
                            termsOfUse.data.attributes.file
                }
            } catch (e: Throwable) {
                // The error goes to the view here, so safeLaunch never receives it.
                viewState.onError(e)
            } finally {
                viewState.onTermOfUseLoaded(termUrl)
            }
        }
    }
}
