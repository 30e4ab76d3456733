/*
 * Checks how PSBSPushInfo reads a data map: "alert" takes the body over "message", and absent keys
 * read as empty strings.
 */
package com.dalritra.psbspushservice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PSBSPushInfoTest {
    @Test
    public void alertOverridesMessageAndMissingKeysGiveEmptyStrings() {
        PSBSPushInfo info = new PSBSPushInfo(Map.of("message", "A", "alert", "B"));
        assertEquals("B", info.GetPushMessageBody());
        assertEquals("", info.GetPushMessageTitle());
        assertEquals("", info.GetImageSrc());
    }

    @Test
    public void unrecognisedStyleColoursAndEntriesWithoutOneColonAreSkipped() {
        // An unparsable colour and an entry with no colon must not stop the title being read.
        PSBSPushInfo info = new PSBSPushInfo(Map.of("fttbar", "T", "fttstyle", "bc:#FF0000,tc:notacolour,skipped"));
        assertEquals("T", info.GetPushMessageTitle());
    }
}
