package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;

import com.talvatia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom popup of share targets and cancel: its buttons report their taps to the listener it is given. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoPopWinTest {

    @Test
    public void tappedButtonsReachTheListener() {
        List<Integer> taps = new ArrayList<>();
        TakePhotoPopWin popup = new TakePhotoPopWin(RuntimeEnvironment.getApplication(), v -> taps.add(v.getId()));
        popup.getContentView().findViewById(R.id.image_qq).performClick();
        popup.getContentView().findViewById(R.id.btn_back).performClick();
        assertEquals(Arrays.asList(R.id.image_qq, R.id.btn_back), taps);
    }
}
