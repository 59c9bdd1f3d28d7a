/*
 * Gives access to a bundled SQLite Quran database through one shared instance whose `database`
 * field is opened in the constructor. On first use a zip from the assets is unpacked into the
 * app's files directory, and the database file there is then opened. Read methods build SQL
 * strings, walk each cursor from the first row to past the last, and copy the rows into Chapter,
 * Quran or Bookmark objects. Verse queries left-join a translation table named by the current
 * language setting, and the bookmark table, to flag bookmarked verses. The bookmark writers change
 * the same table those joins read. If opening fails, `database` stays null for every method.
 */
package com.melderel.muslimline.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.melderel.muslimline.Entity.Bookmark;
import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.util.ImageSaver;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class QuranDatabase {

    /**
     * Whether this file exists in the files directory decides whether archiveName is unpacked
     * before opening.
     */
    private static String databaseName = "quran_v3.db";
    private static String archiveName = "quran_v3.zip";
    public SQLiteDatabase database;
    private static QuranDatabase instance = null;

    public QuranDatabase(Context context) {
        database = this.openDatabase(context);
    }

    /**
     * Creates the instance lazily with the application context; synchronized so two threads
     * calling it first still share one instance.
     */
    public synchronized static QuranDatabase getInstance(){
        if(instance == null)
            instance = new QuranDatabase(MuslinApplication.getAppContext());
        return instance;
    }

    /**
     * Any exception from extraction or opening is printed and swallowed, and null is returned
     * instead.
     */
    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;

        try {
            String destDirectory = context.getFilesDir().getAbsolutePath();
            String databaseFile = ImageSaver.appendSeparator(destDirectory) + databaseName;
            SQLiteDatabase.CursorFactory factory = null;

            // Unpack the bundled database on first use
            if(!new File(databaseFile).exists()){
                // Extracts into the same directory databaseFile points to, so the archive has to
                // hold a file named databaseName at its root for the open below to find it.
                ZipUtils.extractAssetZip(context, archiveName, context.getFilesDir().getAbsolutePath(), true);
            }
            // If the file is still missing, this creates an empty database, and later queries then
            // fail on the missing tables.
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, factory);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return database;
    }

    public boolean hasTable(String tableName){
        // Counts sqlite_master rows of type table with the given name; the name is concatenated
        // directly into the SQL, and the format call has no placeholders.
        String sql = String.format("select count(*) from sqlite_master where type='table' and name='" + tableName + "'");

        Cursor cur = database.rawQuery(sql, null);
        boolean hasTable = false;
        // count(*) always returns one row, so the else branch only closes the cursor; hasTable is
        // true when the count is above zero.
        if(cur.moveToNext()){
            if(cur.getInt(0)>0){
                hasTable = true;
            }
            cur.close();
        }else{
            cur.close();
        }
        return hasTable;
    }

    public int getMaxSura() {
        // The aggregate query returns one row, so -1 stays only if the cursor has no row at all.
        String sql = String.format("SELECT max(sura) FROM %s", "quran_simple");

        Cursor cursor = this.database.rawQuery(sql, null);
        cursor.moveToFirst();

        int maxsura = -1;
        // The break makes this loop act as an if: only the first row is read.
        while (!cursor.isAfterLast()) {
            maxsura = cursor.getInt(0);
            break;
        }

        cursor.close();

        return maxsura;
    }

    public int getMinSura() {
        String sql = String.format("SELECT min(sura) FROM %s", "quran_simple");

        Cursor cursor = this.database.rawQuery(sql, null);
        cursor.moveToFirst();

        int minsura = -1;
        while (!cursor.isAfterLast()) {
            minsura = cursor.getInt(0);
            break;
        }

        cursor.close();

        return minsura;
    }

    public List<Chapter> getChapters() {
        // No ORDER BY, so chapters come back in whatever order SQLite returns the rows; each row
        // becomes one Chapter, with columns looked up by name.
        String sql = String.format("SELECT * FROM %s", "chapters");

        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();

        List<Chapter> result = new ArrayList<Chapter>();
        while (!cursor.isAfterLast()) {
            Chapter chapter = new Chapter();
            int n_sura = cursor.getInt(cursor.getColumnIndex("sura"));
            int n_ayas_count = cursor.getInt(cursor.getColumnIndex("ayas_count"));
            int n_first_aya_id = cursor.getInt(cursor.getColumnIndex("first_aya_id"));
            String s_name_arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));

            String s_name_transliteration = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String s_type = cursor.getString(cursor.getColumnIndex("type"));
            int n_revelation_order = cursor.getInt(cursor.getColumnIndex("revelation_order"));
            int n_rukus = cursor.getInt(cursor.getColumnIndex("rukus"));

            chapter.setSura(n_sura);
            chapter.setAyas_count(n_ayas_count);
            chapter.setFirst_aya_id(n_first_aya_id);
            chapter.setName_arabic(s_name_arabic);
            chapter.setName_transliteration(s_name_transliteration);
            chapter.setType(s_type);
            chapter.setRevelation_order(n_revelation_order);
            chapter.setRukus(n_rukus);

            result.add(chapter);

            cursor.moveToNext();
        }

        cursor.close();

        return result;
    }

    public Chapter getChapter(int n_art_no) {

        // The sura number is concatenated into the WHERE clause, and the format call only fills in
        // the table name.
        String sql = String.format("SELECT * FROM %s WHERE sura=" + n_art_no, "chapters");

        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        // Created before the loop, so an unmatched sura returns a Chapter with default fields
        // rather than null; if several rows match, each overwrites it and the last wins.
        Chapter chapter = new Chapter();
        while (!cursor.isAfterLast()) {

            int n_sura = cursor.getInt(cursor.getColumnIndex("sura"));
            int n_ayas_count = cursor.getInt(cursor.getColumnIndex("ayas_count"));
            int n_first_aya_id = cursor.getInt(cursor.getColumnIndex("first_aya_id"));
            String s_name_arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
            String s_name_transliteration = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String s_type = cursor.getString(cursor.getColumnIndex("type"));
            int n_revelation_order = cursor.getInt(cursor.getColumnIndex("revelation_order"));
            int n_rukus = cursor.getInt(cursor.getColumnIndex("rukus"));

            chapter.setSura(n_sura);
            chapter.setAyas_count(n_ayas_count);
            chapter.setFirst_aya_id(n_first_aya_id);
            chapter.setName_arabic(s_name_arabic);
            chapter.setName_transliteration(s_name_transliteration);
            chapter.setType(s_type);
            chapter.setRevelation_order(n_revelation_order);
            chapter.setRukus(n_rukus);

            cursor.moveToNext();
        }

        cursor.close();

        return chapter;
    }

    /**
     * 获取某章节文件下的所有经文
     *
     * @param n_art_no
     *            : 章节文件号
     */
    public Vector<Quran> getVerses(int n_art_no) {

        Cursor cursor = null;
        // With no language set, the second text column is the literal '' and no translation table
        // is joined; otherwise the setting value is used directly as a table name.
        if(TextUtils.isEmpty(Settings.getCurrentLanguage())){
            String sql = "select a.aya, a.text, '' as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a  " +
                    "left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura="
                    + n_art_no;

            cursor = database.rawQuery(sql, null);
        }
        else{
            // Left joins keep verses that have no translation row (null text) or no bookmark; a
            // verse with two bookmark rows comes back twice.
            String sql = "select a.aya, a.text, b.[text] as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a " +
                    "left join " + Settings.getCurrentLanguage() + " b on a.[sura]=b.sura and a.aya=b.aya " +
                    " left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura=" + n_art_no;

            cursor = database.rawQuery(sql, null);
        }

        cursor.moveToFirst();

        Vector<Quran> result = new Vector<Quran>();

        while (!cursor.isAfterLast()) {
            Quran verse = new Quran();

            // Columns are read by position: 0 aya, 1 Arabic text, 2 translation or '', 3 the
            // bookmark flag, which is 1 when a joined bookmark row has id above 0.
            int n_aya = cursor.getInt(0);
            String s_text = cursor.getString(1);
            String s_text_zh = cursor.getString(2);
            boolean isbookmark = cursor.getInt(3) == 1 ? true : false;

            verse.setIsbookmark(isbookmark);
            verse.setSura(n_art_no);
            verse.setAya(n_aya);
            verse.setText(s_text);
            verse.setText_zh(s_text_zh);

            result.add(verse);

            cursor.moveToNext();
        }

        cursor.close();

        return result;
    }

    public boolean isBookmarked(int sura, int aya){
        // True as soon as at least one bookmark row matches the sura and aya.
        Cursor cursor = database.rawQuery("select * from bookmark where sura=" + sura + " and aya=" + aya, null);

        cursor.moveToFirst();
        boolean isbookmarked = false;
        while (!cursor.isAfterLast()) {
            isbookmarked = true;
            break;
        }
        cursor.close();
        return isbookmarked;
    }

    public void addBookmark(int sura, int aya){
        try {
            // add_date is the current epoch time in milliseconds, which getBookmarks sorts on,
            // newest first; nothing here checks whether the verse is already bookmarked.
            database.execSQL("INSERT INTO bookmark(sura,aya,add_date) VALUES (?,?,?)",
                    new Object[]{sura, aya, Calendar.getInstance().getTimeInMillis()});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeBookmark(int sura, int aya){
        try {
            // Deletes every row for the sura and aya, so duplicate bookmarks of one verse are
            // removed together.
            database.execSQL("DELETE FROM bookmark WHERE sura=" + sura + " AND aya=" + aya);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<Bookmark> getBookmarks(){
        ArrayList<Bookmark> n_arts = new ArrayList<Bookmark>();
        // The left join keeps bookmarks whose sura has no chapters row, with null names; results
        // are sorted by add_date descending.
        Cursor cursor = database.rawQuery("select a.id, a.sura, a.aya, a.add_date, b.name_arabic, b.name_transliteration from bookmark a left join chapters b on a.[sura] = b.[sura] order by a.add_date desc",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Bookmark bookmark = new Bookmark();

            int n_id = cursor.getInt(0);
            int n_sura = cursor.getInt(1);
            int n_aya = cursor.getInt(2);
            long l_add_date = cursor.getLong(3);
            String s_name_arabic = cursor.getString(4);
            String s_name_transliteration = cursor.getString(5);

            bookmark.setId(n_id);
            bookmark.setSuraId(n_sura);
            bookmark.setAyaId(n_aya);
            bookmark.setAdd_date(l_add_date);
            bookmark.setSuraName(s_name_arabic);
            bookmark.setTransliteration(s_name_transliteration);

            n_arts.add(bookmark);
            cursor.moveToNext();
        }
        cursor.close();
        return n_arts;
    }

    /**
     * p[0] is the sura and p[1] the aya, with -1 meaning not given: sura with aya -1 lists the
     * whole sura; sura with any other aya (including -2) filters on that aya; both -1 searches by
     * text. Sura -1 with any other aya matches no branch and leaves cursor null for moveToFirst
     * below.
     */
    public ArrayList<Quran> searchVerses(String query, int[] p){
        Cursor cursor = null;
        int sura = p[0];
        int aya = p[1];

        // The query is placed inside a '%...%' literal, so single quotes are stripped first; for
        // example "it's" is searched as "its".
        query = query.replaceAll("'", "");

        if(sura!=-1 && aya==-1){
            if(TextUtils.isEmpty(Settings.getCurrentLanguage())){
                String sql = "select a.aya, a.sura, a.text, '' as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a  " +
                        "left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura;
                cursor = database.rawQuery(sql, null);
            }
            else{
                String sql = "select a.aya, a.sura, a.text, b.[text] as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a " +
                        "left join " + Settings.getCurrentLanguage() + " b on a.[sura]=b.sura and a.aya=b.aya " +
                        " left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura;
                cursor = database.rawQuery(sql, null);
            }
        }
        else if(sura!=-1 && aya == -2) {
            if (TextUtils.isEmpty(Settings.getCurrentLanguage())) {
                String sql = "select a.aya, a.sura, a.text, '' as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a  " +
                        "left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura + " and a.aya = " + aya;
                cursor = database.rawQuery(sql, null);
            } else {
                String sql = "select a.aya, a.sura, a.text, b.[text] as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a " +
                        "left join " + Settings.getCurrentLanguage() + " b on a.[sura]=b.sura and a.aya=b.aya " +
                        " left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura + " and a.aya = " + aya;
                cursor = database.rawQuery(sql, null);
            }
        }
        else if(sura!=-1){
            if(TextUtils.isEmpty(Settings.getCurrentLanguage())){
                String sql = "select a.aya, a.sura, a.text, '' as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a  " +
                        "left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura + " and a.aya = " + aya;
                cursor = database.rawQuery(sql, null);
            }
            else{
                String sql = "select a.aya, a.sura, a.text, b.[text] as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a " +
                        "left join " + Settings.getCurrentLanguage() + " b on a.[sura]=b.sura and a.aya=b.aya " +
                        " left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.sura  =" + sura + " and a.aya = " + aya;
                cursor = database.rawQuery(sql, null);
            }
        }
        else if(sura == -1 && aya == -1){
            if(TextUtils.isEmpty(Settings.getCurrentLanguage())){
                String sql = "select a.aya, a.sura, a.text, '' as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a  " +
                        "left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.text  like '%" + query + "%'";
                cursor = database.rawQuery(sql, null);
            }
            else{
                String sql = "select a.aya, a.sura, a.text, b.[text] as text, case when c.id >0 then 1 else 0 end  as abc from quran_simple a " +
                        "left join " + Settings.getCurrentLanguage() + " b on a.[sura]=b.sura and a.aya=b.aya " +
                        " left join bookmark c on a.[sura]=c.[sura] and a.aya=c.aya where a.text  like '%" + query + "%' or b.text like '%" + query + "%'";
                cursor = database.rawQuery(sql, null);
            }
        }

        cursor.moveToFirst();

        ArrayList<Quran> result = new ArrayList<Quran>();

        while (!cursor.isAfterLast()) {
            Quran verse = new Quran();

            // The column order differs from getVerses because sura is added: 0 aya, 1 sura, 2
            // Arabic, 3 translation, 4 bookmark flag.
            int n_aya = cursor.getInt(0);
            int _sura = cursor.getInt(1);
            String s_text = cursor.getString(2);
            String s_text_zh = cursor.getString(3);
            boolean isbookmark = cursor.getInt(4) == 1 ? true : false;

            verse.setIsbookmark(isbookmark);
            verse.setSura(_sura);
            verse.setAya(n_aya);
            verse.setText(s_text);
            verse.setText_zh(s_text_zh);

            result.add(verse);

            cursor.moveToNext();
        }

        cursor.close();

        return result;

    }

    public void executeScript(String str) {

        // Run all statements of the script inside one transaction
        database.beginTransaction();
        try {
            try {

                // Statements must end with a semicolon followed by "\n"; for example "A;\nB;\nC"
                // runs A, B and C, while "A;B" is sent as one string.
                String[] sqlStrs = str.split(";\n");
                for(String sql : sqlStrs) {
                    try {
                        // Each statement's exception is caught here, so one bad statement does not
                        // stop the rest or the commit.
                        database.execSQL(sql);
                    }catch (Exception e){
                        // a failing statement is skipped
                    }
                }
                // Reached even when some statements failed, so the statements that succeeded are
                // committed.
                database.setTransactionSuccessful();

            } catch (Exception e) {
                Log.e("db-error", e.toString());
            }
        } finally {
            try {
                // Commits if setTransactionSuccessful was called and rolls back otherwise; its own
                // failure is only logged.
                database.endTransaction();
            } catch (Exception e) {
                Log.e("db-error", e.toString());
            }
        }
    }
}
