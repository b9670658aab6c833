package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class DravoNiaServerDataObjectJsonAdapter(moshi: A_2) : k_2<DravoNiaServerDataObject>() {
    private val options: o_2 = o_2.a("data", "timestamp", "version")

    private val dataAdapter: k_2<DravoNiaServerData> =
        moshi.b<DravoNiaServerData>(DravoNiaServerData::class.java,
              emptySet(), "data")

    private val timestampAdapter: k_2<Long> =
        moshi.b<Long>(java.lang.Long.TYPE, emptySet(), "timestamp")

    private val versionAdapter: k_2<Int> =
        moshi.b<Int>(Int::class.javaPrimitiveType!!, emptySet(), "version")

    override fun a(reader: JsonReader): DravoNiaServerDataObject {
        var data: DravoNiaServerData? = null
        // These start at 0, the constructor defaults, so an absent timestamp or version stays 0.
        var timestamp: Long = 0L
        var version: Int = 0

        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                // If the data adapter returns null, this throws. Only an absent key gets an empty
                // DravoNiaServerData.
                0 -> data = dataAdapter.a(reader) ?: throw e_2.j("data_", "data", reader)
                // A null from the timestamp adapter throws here rather than turning into 0.
                1 -> timestamp = timestampAdapter.a(reader) ?: throw e_2.j("timestamp", "timestamp", reader)
                2 -> version = versionAdapter.a(reader) ?: throw e_2.j("version", "version", reader)
            }
        }
        reader.h()

        return DravoNiaServerDataObject(
            data = data ?: DravoNiaServerData(),
            timestamp = timestamp,
            version = version
        )
    }

    override fun f(writer: t_2, value: DravoNiaServerDataObject?) {
        if (value == null) {
            // A null top-level value is rejected, not written as null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("data")
        dataAdapter.f(writer, value.data)
        writer.i("timestamp")
        timestampAdapter.f(writer, value.timestamp)
        writer.i("version")
        versionAdapter.f(writer, value.version)
        writer.g()
    }

    override fun toString(): String {
        // 47 is only the starting capacity. The builder still grows if the text is longer.
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(").append("DravoNiaServerDataObject")
            append(')')
        }.toString()
    }
}
