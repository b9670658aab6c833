/*
 * Holds an optional list of schedule items, which defaults to null.
 */
package com.dormetec.fenteria.esports.objs

class TeamExtraData(val scheduleItems: List<EsportsScheduleItem>? = null)
