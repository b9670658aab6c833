/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call forces the Lazy, and
 * later calls reuse that same owner.
 */
package com.dormetec.fenteria.esports.matches

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class EsportsMatchesFragmentViewModelStoreLambda(
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore, Lambda<ViewModelStore>(0)
{
	override operator fun invoke(): ViewModelStore =
		ownerDelegate.value.viewModelStore
}
