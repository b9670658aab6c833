/*
 * Makes every description variable Parcelable, so it can be written to a Parcel.
 */
package com.dormetec.fenteria.sharedandroid.variables

import android.os.Parcelable

interface DescriptionVariable : Parcelable
