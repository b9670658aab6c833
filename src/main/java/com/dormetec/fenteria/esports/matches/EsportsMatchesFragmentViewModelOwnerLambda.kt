/*
 * Resolves the view model store owner by calling the supplied producer on each invocation, without
 * caching its result.
 */
package com.dormetec.fenteria.esports.matches

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class EsportsMatchesFragmentViewModelOwnerLambda(
	private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner, Lambda<ViewModelStoreOwner>(0)
{
	override operator fun invoke(): ViewModelStoreOwner =
		ownerProducer.invoke()
}
