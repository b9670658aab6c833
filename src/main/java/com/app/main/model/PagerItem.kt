package com.app.main.model

import android.os.Bundle

/** One page of a ViewPagerAdapter: the fragment class, its arguments and its tab's title. */
data class PagerItem(val clazz: Class<*>, val bundle: Bundle?, val title: String)
