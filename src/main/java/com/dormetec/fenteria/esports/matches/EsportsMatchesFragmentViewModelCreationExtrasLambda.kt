/*
 * Produces the CreationExtras for the matches fragment's view model. It uses extrasProducer when
 * that is set; otherwise it uses the lazily resolved owner's default extras if the owner has a
 * default factory, and CreationExtras.Empty if it does not.
 */
package com.dormetec.fenteria.esports.matches

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class EsportsMatchesFragmentViewModelCreationExtrasLambda(
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras, Lambda<CreationExtras>(0)
{
	private val extrasProducer: (() -> CreationExtras)? = null

	override operator fun invoke(): CreationExtras =
		extrasProducer?.invoke()
			?: ownerDelegate.value
				.let { owner -> if(owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty }
}
