/*
 * Replaces the process-wide uncaught-exception handler so a crash is written to a log file before
 * the app exits. install stores a Context and the prior handler, then registers the singleton; on
 * a crash, uncaughtException calls handleException, which gathers package version and Build fields
 * into deviceInfo, starts a LooperThread, and saves device info plus stack traces under crashDir.
 * After handling, the crashing thread sleeps three seconds and kills the process. install must run
 * before any crash, since collectDeviceInfo reads the stored context.
 */
package com.melderel.muslimline.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SdCardPath")
public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * Handler that was the default before install; uncaughtException forwards to it only when
     * handleException returns false.
     */
    private UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;
    /**
     * Filled by collectDeviceInfo and never cleared, so repeated collection overwrites keys rather
     * than duplicating them.
     */
    private Map<String , String> deviceInfo =
            new HashMap<String, String>();
    private String crashDir = Environment.getExternalStorageDirectory()+"/muslimline/crash/";
    /**
     * Second-level timestamp for file names; saveCrashLog also appends the raw millisecond time,
     * so two crashes in the same second still get distinct names.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    /**
     * 保证只有单例的类
     */
    private CrashHandler(){}
    /**
     * 获得CrashHandler的单例对象
     */
    public static CrashHandler getInstance(){
        // Created lazily on the first call; later calls return the same object, so install and the
        // crash path share one deviceInfo map.
        if (instance == null){
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * 查看打印文件
     */
    private void loadLogFile(String filepath) {
        // Echoes a saved log to logcat line by line, decoding the bytes as GBK; a file that
        // doesn't exist is skipped silently.
        boolean isExists = new File(filepath).exists();
        if (isExists) {
            FileInputStream fis = null;
            BufferedReader bfreader = null;
            InputStreamReader isreader = null;
            try {
                fis = new FileInputStream(filepath);
                isreader = new InputStreamReader(fis, "GBK");
                bfreader = new BufferedReader(isreader);
                String line;
                while ((line = bfreader.readLine()) != null) {
                    Log.i("info", line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bfreader.close();
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理异常的方法
     */
    private boolean handleException(Throwable ex){
        // A null throwable is reported as unhandled so the caller can fall back to the previous
        // handler.
        if (ex == null){
            return false;
        }

        collectDeviceInfo(context);

        // 启动一个带消息循环的线程
        new LooperThread(this).start();
        // 保存日志文件
        saveCrashLog(ex);

        return true;
    }


    /**
     * 在需要捕获异常的地方传入上下文
     */
    public void install(Context context) {
        this.context = context;

        // The previous handler must be read before registering this one; reading it afterwards
        // would return this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



    /**
     * 收集手机的信息
     */
    public void collectDeviceInfo(Context context){
        try {
            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null", so the map value itself is
                // never null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        //通过反射获取Build类的所有字段
        Field[] fields = Build.class.getDeclaredFields();//反射

        // Build fields are static, so get(null) reads them; each field has its own try, so a
        // failing or null-valued field is logged and the rest are still collected.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());

                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegates only when handling failed and a prior handler exists; otherwise, including a
        // null throwable with no prior handler, it waits three seconds and kills the process.
        if (!handleException(ex) && defaultHandler != null){
            //如果自己没处理交给系统处理
            defaultHandler.uncaughtException(thread, ex);
        }else{
            try {
                //等待3秒后退出
                Thread.sleep(3000);
            }  catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);//退出虚拟机
        }

    }
    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so the device lines appear in no fixed order in
        // the file.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) { // 将手机信息封装成日志信息
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        // After the main trace, each cause in the chain is printed again with its own trace.
        while (cause != null) {// 逐层打印异常的原因
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();

            String time = dateFormat.format(new Date());

            String crashFileName = "crash-"+time+"-"+timestamp+".log";
            // 保存文件
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 有SD卡，并且可以进行读写
                String path = crashDir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + crashFileName);
                fos.write(sb.toString().getBytes());
                loadLogFile(path + crashFileName);
                fos.close();
            }
            return crashFileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

}
