package com.sollaza.adsdk;

import static org.junit.Assert.assertTrue;

import com.sollaza.adsdk.platform.ASCAdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The example game, run alone: it starts the SDK against the stand-in server and shows a banner. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest extends GameTestSupport {
    @Test
    public void startsTheSdkAndShowsTheDefaultBanner() {
        launch();
        ASCAdPlatform.getInstance().showBanner();
        assertTrue(lastToast(), lastToast().contains("[横幅]"));
    }
}
