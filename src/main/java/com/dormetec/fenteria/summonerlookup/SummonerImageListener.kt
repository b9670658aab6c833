/*
 * Reacts to a failed image load by loading a fallback URL, built by ApiClient from 0 and the
 * adapter's libraryManager path, into binding.img; cancellations are ignored.
 */
package com.dormetec.fenteria.summonerlookup

import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.dormetec.fenteria.databinding.SummonerProfileBasicInfoBinding
import download.ApiClient

class SummonerImageListener(
    private val binding: SummonerProfileBasicInfoBinding,
    private val adapter: SummonerInfoAdapter,
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        val imageView = binding.img
        val url = ApiClient.buildUrl(0, adapter.libraryManager.path)
        val imageLoader = imageView.context.imageLoader
        // The fallback request carries no listener, so its own failure does not call onError
        // again.
        val imageRequest = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .build()
        imageLoader.enqueue(imageRequest)
    }

    override fun onCancel(request: ImageRequest) {}
}
