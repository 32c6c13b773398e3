/*
 * Checks how BonusCardSettings is read from server JSON by a Gson that fills only @Expose fields,
 * and what its getters make of absent, empty and null values.
 */
package com.norradex.inforino.core;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BonusCardSettingsTest {

    private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Test
    public void readsTheServersSettings() {
        BonusCardSettings settings = mGson.fromJson("{\"can_share_card\": true, \"deattach_enabled\": true,"
                + " \"tiers_enabled\": true, \"header_title\": \"Карта\", \"register_color\": \"\","
                + " \"share_color\": \"FF0000\", \"fields\": {}}", BonusCardSettings.class);

        assertTrue(settings.canShareCard);
        // No key in the JSON sets canAttachCard, so it stays false.
        assertFalse(settings.canAttachCard);
        assertTrue(settings.detachEnabled);
        assertTrue(settings.isTiersEnabled());
        assertEquals("Карта", settings.headerTitle);
        // With no maximum_decrease_percent key the percent is null. With no personal key the
        // personal fields are an empty list rather than null.
        assertNull(settings.getMaximumBonusesPercent());
        assertTrue(settings.getPersonalFields().isEmpty());
        assertTrue(settings.getClientFields() != null);

        // The empty register_color reads as black, and reading it turns shouldChangeRegisterColor
        // from false to true. share_color "FF0000", written without a leading #, reads as red.
        assertFalse(settings.shouldChangeRegisterColor());
        assertEquals(Color.BLACK, settings.getRegisterColor());
        assertTrue(settings.shouldChangeRegisterColor());
        assertEquals(Color.RED, settings.getShareColor());
    }

    @Test
    public void anExplicitNullPersonalGivesNull() {
        // An explicit null for personal, unlike an absent key, gives null.
        BonusCardSettings settings = mGson.fromJson("{\"personal\": null, \"maximum_decrease_percent\": 30}", BonusCardSettings.class);

        assertNull(settings.getPersonalFields());
        assertEquals(30f, settings.getMaximumBonusesPercent(), 0f);
    }
}
