/*
 * Declares the callback that hands a loaded privacy policy file URL to the screen, with commands
 * recorded under AddToEndSingleStrategy.
 */
package com.dravatia.ui.screen.intro.privacypolicy

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface PrivacyPolicyView : BaseMvpView {
   fun onPrivacyPolicyLoaded(fileUrl: String)
}
