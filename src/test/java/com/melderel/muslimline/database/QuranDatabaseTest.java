package com.melderel.muslimline.database;

import com.melderel.muslimline.Entity.Bookmark;
import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        QuranDatabase db = QuranDatabase.getInstance();
        List<Chapter> chapters = db.getChapters();
        assertEquals(114, chapters.size());
        Chapter baqara = db.getChapter(2);
        assertEquals(286, baqara.getAyas_count());
        assertEquals("Al-Baqara", baqara.getName_transliteration());
        assertEquals("Medinan", baqara.getType());
        assertEquals(1, db.getMinSura());
        assertEquals(114, db.getMaxSura());
        List<Quran> fatiha = open().getVerses(1);
        assertEquals(7, fatiha.size());
        assertTrue(fatiha.get(0).getText().startsWith("بِسۡمِ"));
        assertEquals(7, fatiha.get(6).getAya());
    }

    @Test
    public void bookmarksMarkVersesAndListWithChapterNames() {
        QuranDatabase db = open();
        assertFalse(db.isBookmarked(112, 2));
        db.addBookmark(112, 2);
        assertTrue(db.isBookmarked(112, 2));
        assertTrue(db.getVerses(112).get(1).isbookmark());
        assertFalse(db.getVerses(112).get(0).isbookmark());
        List<Bookmark> bookmarks = db.getBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals("Al-Ikhlaas", bookmarks.get(0).getTransliteration());
        db.removeBookmark(112, 2);
        assertFalse(db.isBookmarked(112, 2));
        assertTrue(db.getBookmarks().isEmpty());
    }

    @Test
    public void searchFindsTextAndJoinsAnInstalledTranslation() {
        QuranDatabase db = open();
        List<Quran> found = db.searchVerses("ٱلۡفَلَقِ", new int[]{-1, -1});
        assertEquals(1, found.size());
        assertEquals(113, found.get(0).getSura());
        assertEquals(5, db.searchVerses("", new int[]{113, -1}).size());

        assertFalse(db.hasTable("en_test"));
        db.executeScript("CREATE TABLE en_test (sura INTEGER, aya INTEGER, text TEXT);\n"
                + "INSERT INTO en_test VALUES (1, 1, 'In the name of God');\n");
        assertTrue(db.hasTable("en_test"));
        Settings.setCurrentLanguage("en_test");
        assertEquals("In the name of God", db.getVerses(1).get(0).getText_zh());
        assertEquals(1, db.searchVerses("name of God", new int[]{-1, -1}).size());
        Settings.setCurrentLanguage("");
    }
}
