/*
 * Appends timestamped entries to a text log in the program's output folder, keeping at most two
 * files. Each append asks getActualLogFile for the current file. That method creates
 * SmErrorLog01.txt when it is missing, and once the file grows past MAXFILESIZE bytes it renames
 * it to SmErrorLog02.txt and starts a new one. The folder path is a static field reset by every
 * constructor, so all instances write to the same place. Write errors are swallowed, while a
 * failure to create the file is shown in a dialog of the owning activity.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.BuildConfig;
import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

/*
класс для работы с лог - файлом.
 */

public class LogFile {

    private static String LOG_NAME = "SmErrorLog";
    private static String LOG_PATH = "";
    /**
     * Size limit in bytes. It is checked before each write, so a file can exceed it by one entry.
     */
    private static long MAXFILESIZE = 90000L;
    private static final String LOG_LINESEPARATOR = "------------------------------";

    /**
     * Used only to show the dialog when the log file cannot be created.
     */
    private SmActivity ParentActivity;
    private boolean mReportingFailure = false;


    public LogFile(SmActivity parent) {
        ParentActivity = parent;
        LOG_PATH = ServiceFunc.GetPathOut();
    }

    /**
     * Returns the primary file even if creation failed. append then finds it missing and writes
     * nothing.
     */
    public File getLogFile() {
        File sdPath = new File(LOG_PATH, LOG_NAME + "01.txt");
        if (!sdPath.exists()) {
            try {
                // Создаем файл
                sdPath.createNewFile();
            } catch (IOException e) {
                // Logging this failure comes back here for the same file; that nested attempt
                // reports nothing, so the report is made once.
                if (!mReportingFailure) {
                    ParentActivity.showMessageInfoDlg(String.format("Невозможно создать Log-файл: \"%s\".", sdPath.getPath()));
                    mReportingFailure = true;
                    MainActivity.getInstance().getLog().logExeption(e);
                    mReportingFailure = false;
                }
            }
        }
        return sdPath;
    }

    /**
     * Serializes appends made through this instance. Each entry is an empty line, a separator, a
     * header and the message; a null message is written as "null".
     */
    public synchronized void append(String message) {
        File logFile = getActualLogFile();
        if (!logFile.exists()) {
            return;
        }
        // Create buffer for writting
        BufferedWriter buff = null;

        try {
            // Open out stream
            buff = new BufferedWriter(new FileWriter(logFile, true));

            // Append
            buff.newLine();
            buff.write(LOG_LINESEPARATOR);
            buff.newLine();
            buff.write(getHeader());
            buff.newLine();
            buff.write(String.valueOf(message));
            buff.newLine();

            // Flush out stream
            buff.flush();
        } catch (IOException e) {
        } finally {
            // Close file if it is opened
            try {

                if (buff != null) {
                    buff.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The pattern gives year.month.day, the weekday name in the default locale and the time,
     * followed by the app's version name.
     */
    private String getHeader() {
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd (EEEE) HH:mm:ss");
        return sdf.format(d) + " " + BuildConfig.VERSION_NAME;
    }

    /**
     * File.length() returns 0 for a missing file, so a missing file counts as available.
     */
    private boolean checkLogFileAvailability(File file) {
        try {
            return file.length() <= MAXFILESIZE;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * An oversized file is moved to the second name, and getLogFile then creates a fresh first
     * file.
     */
    private File getActualLogFile() {
        File file = getLogFile();
        if (checkLogFileAvailability(file)) {
            return file;
        } else {
            file.renameTo(new File(LOG_PATH, LOG_NAME + "02.txt"));
            return getLogFile();
        }
    }

    /**
     * The message is logged, and then e is rethrown from finally, so the caller always receives
     * the original exception.
     */
    public void logExeptionThrow(Exception e) throws Exception {
        try {
            append(e.getMessage());
        } catch (Exception ex) {

        } finally {
            throw e;
        }
    }


    /**
     * Records only the exception message, not its stack trace. Logging failures are swallowed.
     */
    public void logExeption(Exception e) {
        try {
            append(e.getMessage());
        } catch (Exception ex) {
        }
    }

    /**
     * Can rotate the log as a side effect of resolving the current file.
     */
    public String getPath() {
        return getActualLogFile().getPath();
    }
}
