package com.galvovex.foundersdk;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontCenterTest {

    @Test
    public void initWithEmptyAppIdFails() {
        final int[] code = {0};
        FontCenter.getInstance(RuntimeEnvironment.getApplication(), "", "key").onInit(new FontCenterInitListener() {
            public void onSuccess() {
            }

            public void onFailed(int c, String msg) {
                code[0] = c;
            }
        });
        assertEquals(FontErrorCode.initError, code[0]);
    }
}
