/*
 * Handles the outcome of a builds database operation: counts the latch down first, so a waiting
 * thread resumes even on failure, then posts any exception to the error handler through the
 * handler. The success flag and result are unused.
 */
package com.dormetec.fenteria.util

import android.os.Handler
import android.util.Log

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper

import common.PostedTask

import handlers.UpgradeErrorHandler

import java.util.concurrent.CountDownLatch

class MyBuildsUpgradeCallback(private val latch: CountDownLatch, private val handler: Handler, private val callback: UpgradeErrorHandler) :
        (Boolean, List<*>, CustomUserDataDbHelper.DbException?) -> Unit by { success, result, e ->
        latch.countDown()

        if (e != null) {
                handler.post(PostedTask(0, callback, e))
                if (e is CustomUserDataDbHelper.TooManyBuildsException) {
                        Log.e("f", "Number of builds exceeded for champion \${championInfo.nameEn}")
                }
        }
}
