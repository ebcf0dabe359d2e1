/*
 * Only checks that HS gets through its whole setup and has a content root; any crash during
 * creation fails the test.
 */
package com.meltevo.act;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSTest {

    @Test
    public void showsItsLayout() {
        assertNotNull(Robolectric.setupActivity(HS.class).findViewById(android.R.id.content));
    }
}
