/*
 * Holds one entry of the names list: Arabic form, ASCII-folded transliteration, localized meaning
 * and 1-based rank, which the adapter also uses as item id.
 */
package com.melderel.muslimline.allahnames;

public class AllahName {
    public String arabicName;
    public String meaning;
    public int rank;
    public String transliteration;

    public AllahName(AllahNamesActivity activity, int rank, String arabicName, String transliteration, String meaning) {
        this.rank = rank;
        this.arabicName = arabicName;
        this.transliteration = transliteration;
        this.meaning = meaning;
    }
}
