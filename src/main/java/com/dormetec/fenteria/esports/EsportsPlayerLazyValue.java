/*
 * Lazily computes date values for an esports player. Code 0 yields the date of birth as a
 * LocalDate, and any other code yields daysSince of that date as a boxed Integer.
 */
package com.dormetec.fenteria.esports;

import kotlin.jvm.functions.Function0;

import org.threeten.bp.LocalDate;

public final class EsportsPlayerLazyValue implements Function0 {
    public final int action;
    public final EsportsPlayerInfo playerInfo;

    public EsportsPlayerLazyValue(EsportsPlayerInfo esportsPlayerInfo, int i) {
        this.action = i;
        this.playerInfo = esportsPlayerInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                EsportsPlayerInfo esportsPlayerInfo = this.playerInfo;
                return esportsPlayerInfo.getDobAsLocalDate();
            default:
                EsportsPlayerInfo esportsPlayerInfo2 = this.playerInfo;
                LocalDate dobAsLocalDate = esportsPlayerInfo2.getDobAsLocalDate();
                // With no date of birth, the result is null instead of a number. Callers must
                // therefore handle null for either code.
                if (dobAsLocalDate == null) {
                    return null;
                }
                return Integer.valueOf(EsportsUtilsKt.daysSince(dobAsLocalDate));
        }
    }
}
