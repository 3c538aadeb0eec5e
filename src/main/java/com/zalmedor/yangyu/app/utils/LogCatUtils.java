/*
 * Captures a diagnostic log file in the app's private files directory on a background thread. It
 * writes a fixed header line, the device model and OS release from getprop, and the CPU info, then
 * copies the live logcat stream line by line. The volatile isRun flag blocks a second start and is
 * polled by the capture loop, so stop ends the capture once the next log line arrives. Each run
 * overwrites the previous file.
 */
package com.zalmedor.yangyu.app.utils;

import com.zalmedor.yangyu.app.ZalmeDorApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class LogCatUtils {
    public static void stop() {
        isRun = false;
    }

    /**
     * Volatile so that the capture thread sees a stop made from any other thread.
     */
    private static volatile boolean isRun = false;

    /**
     * The synchronized check-and-set lets only one capture thread start until isRun becomes false
     * again.
     */
    public static synchronized void start() {
        if (!isRun) {
            isRun = true;
            new Thread() {
                @Override
                public void run() {
                    _start();
                }
            }.start();
        }
    }

    private static void _start() {
        //设置Logcat缓存文件的存储路径：应用私有目录，别的应用读不到
        File file = new File(ZalmeDorApp.getInstance().getFilesDir(), "fubo.log");
        BufferedWriter bw = null;
        try {
            // Opening without append truncates any earlier log.
            FileOutputStream fos = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reset so that a later start can try again.
            isRun = false;
        }
        if (bw != null) {
            isRun = true;
            writeAppInfo(bw);
            readCmd(bw, new String[]{"getprop", "ro.product.model"});
            readCmd(bw, new String[]{"getprop", "ro.build.version.release"});
            readCmd(bw, new String[]{"cat", "/proc/cpuinfo"});
            Process mLogcatProc = null;
            try {
                BufferedReader br;
                //得到LogCat输出流
                mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", ""});
                // 将捕获的LogCat信息重定向到BufferedReader中以提供使用
                br = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
                String log = "";
                //读取BufferedReader中的内容，写入到指定的日志文件中去
                while ((log = br.readLine()) != null) {
                    bw.write(log);
                    bw.write("\n");
                    bw.flush();
                    // Checked only after a line is written, so stop takes effect when readLine
                    // next returns.
                    if (!isRun) {
                        break;
                    }
                }
                isRun = false;
                bw.close();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
                e.printStackTrace(new PrintWriter(bw));
            } finally {
                // Runs on every exit path: it clears the flag so start can run again, and it kills
                // the logcat process.
                isRun = false;
                if (mLogcatProc != null) {
                    mLogcatProc.destroy();
                }
                try {
                    bw.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void writeAppInfo(BufferedWriter bw) {
        try {
            bw.write("com.kuaima.fubo 18");
            bw.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the command line, then the command's output, then a blank line. I/O failures are
     * printed into the file as well.
     */
    private static void readCmd(BufferedWriter bw, String[] cmd) {
        BufferedReader br = null;
        Process mLogcatProc = null;
        if (cmd != null) {
            try {
                for (int i = 0; i < cmd.length; i++) {
                    if (i > 0) {
                        bw.write(" ");
                    }
                    bw.write(cmd[i]);
                }
                bw.write("\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            mLogcatProc = Runtime.getRuntime().exec(cmd);
            br = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
            String log = "";
            while ((log = br.readLine()) != null) {
                bw.write(log);
                bw.write("\n");
                bw.flush();
            }
            bw.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace(new PrintWriter(bw));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (mLogcatProc != null) {
                mLogcatProc.destroy();
            }
        }
    }
}
