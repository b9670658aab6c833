/*
 * Appends each received string to the builder, keeping call order.
 */
package com.dormetec.fenteria.util

class ReadFileAppender(private val builder: StringBuilder) : (String) -> Unit by {
            builder.append(it)
    }
