/*
 * Helpers that run fragment transactions through a lambda and inspect or pop the back stack.
 */
package com.dravatia.utils.extension

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

typealias TransactionAction = (FragmentTransaction, FragmentManager) -> Unit

/**
 * Begins a transaction and lets action fill it, with access to this manager. It then commits,
 * first adding the transaction to the back stack under backStackName if asked. Returns commit's
 * back-stack id, which is negative when the transaction was not added.
 */
fun FragmentManager.transaction(
    addToBackStack: Boolean = false,
    backStackName: String? = null,
    action: TransactionAction
): Int {
    val transaction = beginTransaction()
    action(transaction, this)
    return if (addToBackStack) transaction.addToBackStack(backStackName).commit() else transaction.commit()
}

/**
 * With a null fragment nothing happens. Otherwise the pop is requested and the removal is added to
 * this transaction, which the caller must still commit.
 */
fun FragmentTransaction.removeAndPopBackStack(fm: FragmentManager, fragment: Fragment?) {
    fragment?.let {
        fm.popBackStack()
        remove(it)
    }
}

val FragmentManager.isBackStackEmpty: Boolean get() = backStackEntryCount == 0
