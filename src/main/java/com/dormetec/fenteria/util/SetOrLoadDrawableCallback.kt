package com.dormetec.fenteria.util

import coil.request.ImageRequest

// Default request configuration: nothing to change.
object SetOrLoadDrawableCallback : (ImageRequest.Builder) -> Unit by {

}
