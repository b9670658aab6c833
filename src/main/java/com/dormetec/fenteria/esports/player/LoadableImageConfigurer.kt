/*
 * Sets a person placeholder drawable on the ImageRequestBuilder it receives, for every value of
 * type, and returns Unit.
 */
package com.dormetec.fenteria.esports.player

import com.dormetec.fenteria.R
import image.ImageRequestBuilder

class LoadableImageConfigurer(private val type: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        arg as ImageRequestBuilder

        when (type) {
            0 -> arg.placeholder(R.drawable.ic_person_black_64dp)
            else -> arg.placeholder(R.drawable.ic_person_black_64dp)
        }

        return Unit
    }

}
