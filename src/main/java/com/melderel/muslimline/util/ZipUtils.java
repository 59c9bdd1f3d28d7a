/*
 * Two zip helpers. readZipText concatenates the text lines of the entries in a zip file.
 * extractAssetZip unpacks a zip bundled in the app's assets into a directory, optionally keeping
 * files that already exist.
 */
package com.melderel.muslimline.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    
    /**
     * The ZipInputStream only enumerates entries. Each entry's content is read through the
     * ZipFile, using the default charset.
     */
    public static String readZipText(String zipPath)  throws IOException
    {
        ZipFile zipFile = new ZipFile(zipPath);
          BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(zipPath));
          ZipInputStream zipStream = new ZipInputStream(inStream);
          ZipEntry entry;
          StringBuffer outBuffer = new StringBuffer();
          while ((entry = zipStream.getNextEntry())!=null) {
              // The streamed local header may not record a size, in which case getSize returns -1.
              // Such entries are skipped along with empty ones.
              if(entry.getSize()>0){
                  BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                  String line;
                  
                    while ((line = br.readLine()) != null) {
                        // Line endings are normalized, and a trailing newline is always added:
                        // "a\r\nb" becomes "a\nb\n".
                        outBuffer.append(line + "\n");
                    }
                    br.close();
              }
          }
          zipStream.closeEntry();
          zipStream.close();
          zipFile.close();
          return outBuffer.toString();
    }
    
    /**
     * zipPath is a path inside the assets, not on disk. With overwrite false, existing files and
     * folders are left untouched, while missing ones are still written.
     */
    public static void extractAssetZip(Context context, String zipPath, String outDir, boolean overwrite) throws  IOException
    {
        File outDirFile = new File(outDir);
        if(!outDirFile.exists()){
            outDirFile.mkdirs();
        }
        InputStream is = context.getAssets().open(zipPath);
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry entry = zis.getNextEntry();
        // One 1 MiB buffer is reused for every entry.
        byte [] buffer = new byte[1024*1024];
          while (entry != null) {
              if (entry.isDirectory()) {
                    File outEntryFile = new File(outDir + File.separator + entry.getName());
                    if(overwrite || !outEntryFile.exists()){
                        // mkdir creates only the last folder level. Files still get their parent
                        // folders through mkdirs below.
                        outEntryFile.mkdir();
                    }
              } else {
                    File outEntryFile = new File(outDir + File.separator + entry.getName());
                    if(overwrite || !outEntryFile.exists()){
                        // An archive may list files in folders without entries for the folders.
                        outEntryFile.getParentFile().mkdirs();
                        outEntryFile.createNewFile();
                        // FileOutputStream truncates an existing file, so an overwritten file
                        // never keeps stale trailing bytes.
                        FileOutputStream fileOut = new FileOutputStream(outEntryFile);
                        int readed = 0;
                        // read returns -1 at the end of the current entry, which ends the loop.
                        // getNextEntry then moves on to the next entry.
                        while((readed = zis.read(buffer))>0){
                            fileOut.write(buffer, 0, readed);
                        }
                        fileOut.close();
                    }
              }
              entry = zis.getNextEntry();
          }
          zis.close();
    }
}
