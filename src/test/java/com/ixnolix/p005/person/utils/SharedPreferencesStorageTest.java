package com.ixnolix.p005.person.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesStorageTest {

    @Test
    public void valuesPutAndCommittedAreReadBackAndOtherTypesFallBackToDefault() {
        SharedPreferencesStorage.init(RuntimeEnvironment.getApplication());
        SharedPreferencesStorage storage = new SharedPreferencesStorage("wx");
        storage.startEdit().putData("sale_tip", true).putData("count", 3);
        storage.commit();

        SharedPreferencesStorage reader = new SharedPreferencesStorage("wx");
        assertEquals(Boolean.TRUE, reader.getData("sale_tip", Boolean.FALSE));
        assertEquals(Integer.valueOf(3), reader.getData("count", 0));
        assertEquals("none", reader.getData("count", "none"));
        assertEquals(Boolean.FALSE, reader.getData("missing", Boolean.FALSE));
    }
}
