/*
 * Carries a training's id, name, file URL and two playback flags between Android components
 * through a Parcel. Fields are written and read in one fixed order.
 */
package com.dravatia.ui.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableTraining(
        val id: String,
        val name: String,
        val fileUrl: String,
        val skippable: Boolean,
        val autoPlay: Boolean)
    : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side would
     * corrupt the values. Booleans travel as ints, where 1 means true and anything else means
     * false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(fileUrl)
        parcel.writeInt(if (skippable) 1 else 0)
        parcel.writeInt(if (autoPlay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it as the static creator when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ParcelableTraining> {
        override fun createFromParcel(parcel: Parcel): ParcelableTraining {
            return ParcelableTraining(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableTraining?> {
            return arrayOfNulls(size)
        }
    }

}
