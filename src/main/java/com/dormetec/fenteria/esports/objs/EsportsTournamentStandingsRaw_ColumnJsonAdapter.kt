/*
 * Converts a standings column between a JSON object and a Column, whose only field is a list of
 * cells. fromJson walks the object key by key and hands the "cells" value to a list adapter that
 * the Moshi instance supplies when this adapter is built. It builds Column only after the whole
 * object has been read. toJson writes that same single key back.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Cell
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Column
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_ColumnJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Column>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("cells")

    private val listOfCellAdapter: JsonAdapter<List<Cell>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Cell::class.java,
            ),
            emptySet(),
            "cells",
        )

    override fun fromJson(reader: JsonReader): Column {
        var cells: List<Cell>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be skipped before its
                    // value. For {"cells":[],"x":1} the "x" pair is dropped and Column gets an
                    // empty list.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cells =
                        listOfCellAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "cells",
                                "cells",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // A JSON null for cells throws in the loop above, and an absent key throws here, so Column
        // never receives a null list.
        return Column(
            cells =
                cells ?: throw Util.missingProperty("cells", "cells", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Column?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cells")
        listOfCellAdapter.toJson(writer, value.cells)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Column)")
        }
}
