package com.talvatia.app.utils;

import static org.junit.Assert.assertEquals;

import com.talvatia.app.util.DateUtils;

import org.junit.Test;

public class DateUtilsConversionTest {

    @Test
    public void measureTimeSplitsIntoDateAndTimeOnDashes() {
        // Cl_HealthMonitorAddActivity splits the result on '-' into year, month, day and "HH:mm:ss"
        String[] s = DateUtils.toDashedDateTime("2020-03-07 08:15:30").split("-");
        assertEquals("2020", s[0]);
        assertEquals("07", s[2]);
        assertEquals("08:15:30", s[3]);
        assertEquals("2020-03-07-08:15:30", DateUtils.toDashedDateTime("2020-03-07T08:15:30"));
    }
}
