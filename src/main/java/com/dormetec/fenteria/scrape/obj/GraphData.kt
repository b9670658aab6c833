/*
 * Carries two series, an experienceRate array and a list of GraphNode points, so they can be
 * packed into an Android Parcel and read from JSON via Moshi. Writing and reading a parcel must
 * use the same field order: the array first, then a presence flag, then the node count and each
 * node's two doubles.
 */
package com.dormetec.fenteria.scrape.obj

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphData(
    val experienceRate: DoubleArray?,
    val winRateByGameLength: List<GraphNode>? = null
) : Parcelable {
    @JsonClass(generateAdapter = true)
    class GraphNode(
        var value: Double = 0.0,
        var intervalMin: Double = 0.0
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
            dest.writeDouble(intervalMin)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GraphNode> = object : Parcelable.Creator<GraphNode> {
                override fun createFromParcel(parcel: Parcel): GraphNode {
                    // Kotlin evaluates arguments left to right, so value is read before
                    // intervalMin, matching writeToParcel.
                    return GraphNode(parcel.readDouble(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<GraphNode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null array is written as length -1, which createDoubleArray turns back into null.
        dest.writeDoubleArray(experienceRate)
        // Presence flag, then the size and each node
        val nodes = winRateByGameLength
        if (nodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nodes.size)
            for (node in nodes) {
                node.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphData> = object : Parcelable.Creator<GraphData> {
            override fun createFromParcel(parcel: Parcel): GraphData {
                val experienceRate = parcel.createDoubleArray()
                val nodes: ArrayList<GraphNode>?
                if (parcel.readInt() == 0) {
                    nodes = null
                } else {
                    val size = parcel.readInt()
                    // For example, two nodes are read as a flag of 1, a size of 2 and four
                    // doubles.
                    nodes = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        nodes.add(GraphNode.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                return GraphData(
                    experienceRate,
                    nodes
                )
            }

            override fun newArray(size: Int): Array<GraphData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
