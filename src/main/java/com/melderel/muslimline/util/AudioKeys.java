/*
 * Holds string constants for adhan sound choices, plus two arrays that list them in a fixed order;
 * each constant's value is identical to its identifier, so a stored value can be matched back to
 * its constant by name.
 */
package com.melderel.muslimline.util;

public interface AudioKeys {

    /**
     * KEY_MUTE and KEY_DEFAULT_RINGTONE open both arrays, at indexes 0 and 1, so those two
     * positions name the same choice in either list.
     */
    public static final String KEY_MUTE="KEY_MUTE";
    public static final String KEY_DEFAULT_RINGTONE="KEY_DEFAULT_RINGTONE";

    /**
     * These path keys fill soundAdhanPaths after its first two entries; their order in that array,
     * not here, fixes each one's index, with KEY_SOUND_ADHAN_MADINA_FAJR_PATH at index 2.
     */
    public static final String KEY_SOUND_ADHAN_EYGPT_PATH="KEY_SOUND_ADHAN_EYGPT_PATH";
    public static final String KEY_SOUND_ADHAN_1_PATH="KEY_SOUND_ADHAN_1_PATH";
    public static final String KEY_SOUND_ADHAN_ABDUL_BASET="KEY_SOUND_ADHAN_ABDUL_BASET";
    public static final String KEY_SOUND_ADHAN_FAJR_MANSOUR_ZAHRANI_PATH="KEY_SOUND_ADHAN_FAJR_MANSOUR_ZAHRANI_PATH";
    public static final String KEY_SOUND_ADHAN_HALAB_PATH="KEY_SOUND_ADHAN_HALAB_PATH";
    public static final String KEY_SOUND_ADHAN_MADINA_PATH="KEY_SOUND_ADHAN_MADINA_PATH";
    public static final String KEY_SOUND_ADHAN_MAKKAH_PATH="KEY_SOUND_ADHAN_MAKKAH_PATH";
    public static final String KEY_SOUND_ADHAN_MADINA_FAJR_PATH="KEY_SOUND_ADHAN_MADINA_FAJR_PATH";
    public static final String KEY_SOUND_ADHAN_NASSER_AI_QATAMI_PATH="KEY_SOUND_ADHAN_NASSER_AI_QATAMI_PATH";
    public static final String KEY_SOUND_ADHAN_SALIMI_PATH="KEY_SOUND_ADHAN_SALIMI_PATH";
    public static final String KEY_SOUND_ADHAN_SHARIF_PATH="KEY_SOUND_ADHAN_SHARIF_PATH";

    /**
     * These name keys fill adhanNames after its first two entries, with KEY_DEFAULT at index 2;
     * adhanNames and soundAdhanPaths both hold 13 entries, so adding or reordering a key in one
     * shifts indexes there without touching the other.
     */
    public static final String KEY_ADHAN_ENTEZAR = "KEY_ADHAN_ENTEZAR";
    public static final String KEY_HAZIN = "KEY_HAZIN";
    public static final String KEY_KARAMI = "KEY_KARAMI";
    public static final String KEY_RAHIN_MOAZENZADEH = "KEY_RAHIN_MOAZENZADEH";
    public static final String KEY_SAEIDYAN = "KEY_SAEIDYAN";
    public static final String KEY_SALIM_MOAZENZADEH = "KEY_SALIM_MOAZENZADEH";
    public static final String KEY_SEYED_ABAS_MIRDAMAD = "KEY_SEYED_ABAS_MIRDAMAD";
    public static final String KEY_SOBHDEL = "KEY_SOBHDEL";
    public static final String KEY_TASVIEH = "KEY_TASVIEH";
    public static final String KEY_TUKHI = "KEY_TUKHI";
    public static final String KEY_DEFAULT = "KEY_DEFAULT";

    /**
     * adhan names
     */
    public static final String[] adhanNames = {KEY_MUTE,KEY_DEFAULT_RINGTONE,KEY_DEFAULT,KEY_ADHAN_ENTEZAR,KEY_HAZIN,KEY_KARAMI,
            KEY_RAHIN_MOAZENZADEH,KEY_SAEIDYAN,KEY_SALIM_MOAZENZADEH,KEY_SEYED_ABAS_MIRDAMAD,KEY_SOBHDEL,KEY_TASVIEH,KEY_TUKHI};

    /**
     * sound path keys
     */
    public static final String[] soundAdhanPaths = {KEY_MUTE,KEY_DEFAULT_RINGTONE,KEY_SOUND_ADHAN_MADINA_FAJR_PATH,KEY_SOUND_ADHAN_1_PATH,
            KEY_SOUND_ADHAN_ABDUL_BASET,
            KEY_SOUND_ADHAN_EYGPT_PATH,
            KEY_SOUND_ADHAN_FAJR_MANSOUR_ZAHRANI_PATH,KEY_SOUND_ADHAN_HALAB_PATH,
            KEY_SOUND_ADHAN_MADINA_PATH,KEY_SOUND_ADHAN_MAKKAH_PATH,
            KEY_SOUND_ADHAN_NASSER_AI_QATAMI_PATH,KEY_SOUND_ADHAN_SALIMI_PATH,KEY_SOUND_ADHAN_SHARIF_PATH};

}
