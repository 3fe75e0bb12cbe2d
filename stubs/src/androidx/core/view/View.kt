// Stand-in for the View visibility properties of androidx.core:core-ktx 0.3, which no registry serves for the support library.
package androidx.core.view

import android.view.View

/** True when VISIBLE. Setting false makes the view GONE. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** True when GONE. Setting false makes the view VISIBLE. */
var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
