/*
 * Opens QuranDatabase on the application context and checks chapter and verse reads against the
 * shipped data. It then checks search over a translation table that the test creates.
 * Settings.setCurrentLanguage picks which table search reads; it is cleared before each open and
 * after the search, since the setting outlives a single test.
 */
package com.melderel.muslimline.database;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuranDatabaseTest {

    /** A fresh copy of the shipped database in this test's files folder. */
    private static QuranDatabase open() {
        Settings.setCurrentLanguage("");
        return new QuranDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shippedDatabaseAnswersChaptersAndFatiha() {
        QuranDatabase db = open();
        assertEquals(114, db.getChapters().size());
        List<Quran> fatiha = db.getVerses(1);
        assertEquals(7, fatiha.size());
        assertTrue(fatiha.get(0).getText().startsWith("بِسۡمِ"));
    }

    @Test
    public void searchMatchesTheInstalledTranslationText() {
        QuranDatabase db = open();
        // A one-row table with sura, aya and text columns, named like a language so that search
        // can read it.
        db.executeScript("CREATE TABLE en_test (sura INTEGER, aya INTEGER, text TEXT);\n"
                + "INSERT INTO en_test VALUES (1, 1, 'In the name of God');\n");
        Settings.setCurrentLanguage("en_test");
        // The phrase occurs in the single inserted row, so exactly one verse is returned.
        assertEquals(1, db.searchVerses("name of God", new int[]{-1, -1}).size());
        // "2:0": an aya the sura lacks gives no rows
        assertEquals(0, db.searchVerses("2:0", new int[]{2, 0}).size());
        Settings.setCurrentLanguage("");
    }
}
