/*
 * Carries a match timeline as a list of frames and turns its events into per-participant item
 * groups and a skill level-up order. Timeline and its nested Frame are Android Parcelables, and
 * each read constructor must consume fields in exactly the order the matching writeToParcel emits
 * them. buildLookups must run before getItemBuild or getSkillOrder, which otherwise return empty
 * results. Its two cached maps are not written to the Parcel, so a Timeline recreated from a
 * Parcel needs buildLookups again.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.dormetec.fenteria.summoner_lookup.enums.EventType

/**
 * Both defaults exist so the Parcel constructor can delegate to this() and then overwrite the
 * fields.
 */
class Timeline(frameInterval: Long = 0, frames: List<Frame>? = null) : Parcelable {
    var frameInterval: Long = frameInterval
        private set
    var frames: List<Frame>? = frames
        private set

    /**
     * One timeline snapshot: per-participant state keyed by participant id, the events in that
     * slice, and a timestamp. Its only constructor reads a Parcel, so participantFrames is always
     * set after construction.
     */
    class Frame : Parcelable
    {
        var participantFrames: Map<Int, MatchDetail.ParticipantFrame>? = null
            private set
        private var timestamp: Long = 0
        var events: List<MatchDetail.Event>? = null
            private set
        companion object{
            @JvmField
            val CREATOR: Parcelable.Creator<Frame> = object : Parcelable.Creator<Frame> {
                override fun createFromParcel(inParcel: Parcel): Frame {
                    return Frame(inParcel)
                }

                override fun newArray(size: Int): Array<Frame?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Reads the layout writeToParcel produces: a presence byte (1 means an events list
        // follows), a count n, n pairs of int key and ParticipantFrame value, then the timestamp.
        // With n of 0 the range 0..-1 is empty and the map stays empty.
        constructor(`in`: Parcel) {
            if (`in`.readByte().toInt() == 1) {
                events = ArrayList()
                // readList fills the newly created list; the cast is needed because events is
                // declared as a read-only List.
                `in`.readList(events as MutableList<MatchDetail.Event>?,
                        MatchDetail.Event::class.java.classLoader)
            }

            val n = `in`.readInt()
            val map = HashMap<Int, MatchDetail.ParticipantFrame>()
            for (i in 0..n - 1) {
                val k = `in`.readInt()
                val v = `in`.readValue(MatchDetail.ParticipantFrame::class.java.classLoader) as MatchDetail.ParticipantFrame
                map[k] = v
            }
            participantFrames = map
            timestamp = `in`.readLong()
        }

        override fun describeContents(): Int {
            return 0
        }

        // The byte flag lets a null events list round-trip as null rather than as an empty list.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (events == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                dest.writeList(events)
            }
            // The !! holds because the only constructor always assigns participantFrames.
            dest.writeInt(participantFrames!!.size)
            for ((key, value) in participantFrames as Map<Int, MatchDetail.ParticipantFrame>) {
                dest.writeInt(key)
                dest.writeValue(value)
            }
            dest.writeLong(timestamp)
        }


    }

    /**
     * Per participant id, purchase and sell events split into time-based groups.
     */
    private var itemBuild: MutableMap<Int, MutableList<MutableList<MatchDetail.Event>>>? = null
    /**
     * Per participant id, skill slots in level-up order, 0-based.
     */
    private var skillOrder: MutableMap<Int, IntArray>? = null


    /**
     * Builds itemBuild and skillOrder once; a second call returns at the first check. Needs frames
     * to be non-null, since frames!! throws otherwise. The first pass collects each participant's
     * item and skill events in frame order with undos applied. The second pass splits each log
     * into item groups and a skill sequence.
     */
    @SuppressLint("UseSparseArrays")
    fun buildLookups() {
        if (itemBuild != null) return

        // Per-participant event log in frame order; undos edit it in place.
        val sinceLast = HashMap<Int, MutableList<MatchDetail.Event>>()


        itemBuild = HashMap()
        skillOrder = HashMap()

        for (f in frames!!) {

            if (f.events == null) continue

            for (e in f.events!!) {

                when (e.type) {
                    EventType.ITEM_PURCHASED, EventType.ITEM_DESTROYED, EventType.ITEM_SOLD -> {
                        var l = sinceLast[e.participantId]
                        if (l == null) {
                            l = ArrayList()
                            sinceLast[e.participantId] = l
                        }
                        l.add(e)
                    }
                    EventType.SKILL_LEVEL_UP -> {
                        var l = sinceLast[e.participantId]
                        if (l == null) {
                            l = ArrayList()
                            sinceLast[e.participantId] = l
                        }
                        l.add(e)
                    }
                    // An undo pops events from the end of this participant's log back to and
                    // including the latest ITEM_PURCHASED. Skill level-ups, sells or destroys
                    // logged after that purchase are popped too, and when the log holds no
                    // purchase the whole log is emptied.
                    EventType.ITEM_UNDO -> {
                        val l = sinceLast[e.participantId]
                        if (l != null) {
                            for (i in l.indices.reversed()) {
                                val ee = l[i]
                                l.removeAt(i)


                                if (ee.type == EventType.ITEM_PURCHASED) {
                                    break
                                }
                            }
                        } else {
                            Log.e(TAG, "Undo is first event? How is this possible? D:")
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Grouping window in milliseconds, measured from the first item of the current group
        // rather than the previous item. lastItemTimestamp starts at 0, so early items are
        // measured from time 0. Example: items at 10000, 45000, 70000 and 76000 give the groups
        // [10000], [45000, 70000] and [76000], because 76000 − 45000 = 31000 > 30000.
        val SAME_ITEM_TIME_GROUP_INTERVAL = 30 * 1000

        for ((k, v) in sinceLast) {
            val skillLevels = ArrayList<Int>()


            val set = ArrayList<MutableList<MatchDetail.Event>>()
            var setToAdd = ArrayList<MatchDetail.Event>()
            var lastItemTimestamp : Long = 0
            for (e in v) {
                when (e.type) {
                    // ITEM_DESTROYED events are kept in the log but fall into the else branch, so
                    // they never appear in a group.
                    EventType.ITEM_PURCHASED, EventType.ITEM_SOLD -> {
                        if (e.timestamp - lastItemTimestamp > SAME_ITEM_TIME_GROUP_INTERVAL) {
                            // Skips the empty group that exists before the first item.
                            if (setToAdd.size > 0) {
                                set.add(setToAdd)
                            }
                            setToAdd = ArrayList()
                            lastItemTimestamp = e.timestamp
                        }
                        setToAdd.add(e)
                    }
                    EventType.SKILL_LEVEL_UP -> {
                        // skill indexing starts from 1
                        skillLevels.add(e.skillSlot - 1)
                    }
                    EventType.ITEM_UNDO -> Log.e(TAG, "Undos should not be here...")
                    else -> {
                    }
                }
            }

            // Flushes the last open group.
            if (setToAdd.size != 0) {
                set.add(setToAdd)
            }

            val s = IntArray(skillLevels.size)
            for (i in s.indices) {
                s[i] = skillLevels[i]
            }
            // Every participant with at least one logged event gets entries, even if an undo
            // emptied the log, giving an empty array and an empty list.
            skillOrder!![k] = s
            itemBuild!![k] = set
        }
    }

    /**
     * Returns the cached groups, or an empty list when buildLookups has not run or the participant
     * has no entry.
     */
    fun getItemBuild(participantId: Int): List<List<MatchDetail.Event>> {

        itemBuild?.let{
            var ret = it[participantId]
            if (ret != null) return ret
        }
        return emptyList()
    }

    /**
     * Returns the cached 0-based skill slots, or an empty array when buildLookups has not run or
     * the participant has no entry.
     */
    fun getSkillOrder(selectedParticipantId: Int): IntArray {

        skillOrder?.let{
            var ret = it[selectedParticipantId]
            if (ret != null) return ret
        }

        return IntArray(0)
    }


    /**
     * Writes frameInterval, then a presence byte and the frames list; itemBuild and skillOrder are
     * not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(frameInterval)
        if (frames == null) {
            dest.writeByte(0.toByte())
        }
        else {
            dest.writeByte(1.toByte())
            dest.writeList(frames)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        private val TAG = Timeline::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<Timeline> = object : Parcelable.Creator<Timeline> {
            override fun createFromParcel(inParcel: Parcel): Timeline {
                return Timeline(inParcel)
            }

            override fun newArray(size: Int): Array<Timeline?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Starts from the defaults via this(), so frames stays null when the presence byte is 0.
     */
    constructor(`in`: Parcel) : this() {
        frameInterval = `in`.readLong()
        if (`in`.readByte().toInt() == 1) {
            val list = ArrayList<Frame>()
            `in`.readList(list, Frame::class.java.classLoader)
            frames = list
        }
    }
}
