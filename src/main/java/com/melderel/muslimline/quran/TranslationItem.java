/*
 * Holds one translation row's display data and download state for QuranTextSettingActivity and
 * TranslationAdapter. A progress of 0 means no ring is shown; any other value is a percent shown
 * in the row's progress ring.
 */
package com.melderel.muslimline.quran;

final class TranslationItem {
  /**
   * TranslationAdapter sets the status from whether the translation's table exists, and
   * onItemClick starts a download only for STATUS_NOT_DOWN.
   */
  static final int STATUS_NOT_DOWN = 0;
  static final int STATUS_DOWN = 1;
  private String flagIcon;
  private String actorName;
  private String language;
  private String code;
  private String archiveName;
  private String fileName;
  private int progress;
  private int status;
  final QuranTextSettingActivity activity;

  TranslationItem(QuranTextSettingActivity activity) {
    this.activity = activity;
  }

  public String getActorName() {
    return actorName;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setActorName(String actorName) {
    this.actorName = actorName;
  }

  public String getFlagIcon() {
    return flagIcon;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setFlagIcon(String flagIcon) {
    this.flagIcon = flagIcon;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getFileName() {
    return fileName;
  }

  public void setArchiveName(String archiveName) {
    this.archiveName = archiveName;
  }

  public int getProgress() {
    return progress;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public int getStatus() {
    return status;
  }
}
