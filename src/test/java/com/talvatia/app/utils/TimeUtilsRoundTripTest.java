package com.talvatia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class TimeUtilsRoundTripTest {

    @Test
    public void vaccinationDateShownThenSentBackAsRequestDate() {
        // ModifyVaccinationActivity shows the server date, later reads the label back for the request
        String shown = TimeUtils.formatDateYYYYMMDD25("2020-03-07T08:15:30");
        assertEquals("2020年03月07日", shown);
        assertEquals("2020-03-07", TimeUtils.formatDateMMdd1(shown));
        // the same label opens the date picker, which parses it back
        assertNotNull(TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.formatDateMMdd2(shown)));
        // an empty label stays empty instead of throwing
        assertEquals("", TimeUtils.formatDateMMdd2(""));
    }
}
