package pro.lorvatix.supermagmobile.smsticker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

/**
 * Opens a prebuilt SQLite file shipped in assets as DB_NAME, copied into the app's databases
 * folder on first use. It keeps its own connection in mDataBase alongside the one SQLiteOpenHelper
 * manages.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "SmSticker.db";
    private static String DB_PATH = "";
    private final static int DB_VERSION = 1;

    private final Context mContext;
    private SQLiteDatabase mDataBase;
    private boolean mNeedUpdate = false;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // DB_PATH is static and only set here. Every file operation builds DB_PATH + DB_NAME, so a
        // helper must be constructed before any of them run.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        mContext = context;
        // Copy the asset if the file is missing, then open once through the helper so onUpgrade
        // can fire when DB_VERSION rises, and close again.
        getDBfromRes();
        getReadableDatabase();//check Database exists, to prevent crashes on first access
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Acts only after onUpgrade has set the flag. It deletes the local file and copies the asset
     * again, so all data written on the device is lost.
     */
    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists()) {
                dbFile.delete();
            }
            getDBfromRes(); 	// копируем ее заново из ресурсов

            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * getReadableDatabase first creates an empty database, which makes sure the databases folder
     * exists. The asset copy then overwrites that file. A copy failure is logged and turned into
     * an Error.
     */
    private void getDBfromRes() {           // проверка наличия бд
        if (!checkDataBase()) {

            this.getReadableDatabase();
            this.close();
            try {
                this.getDBfromResource();           // файла бд нет, копируем его из ресурсов
            } catch (IOException e) {
                MainActivity.getInstance().getLog().logExeption(e);
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1.
     */
    private void getDBfromResource() throws IOException {
        // скопировать из ресурсов в папку базы данных программы
        InputStream myInput = mContext.getAssets().open(DB_NAME);       // открываем поток для чтения из файла из ресурсов (Assets)
        OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);        // создаем поток для записи в файл базы данных
        byte[] buffer = new byte[1024];         // перекачиваем из ресурсов в файл бд
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);      // записываем буфер в выходной поток
        }
        //Закрываем потоки
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // Failure to open throws SQLException rather than returning false.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only sets the flag. The file is replaced only when updateDataBase is called later.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    public void createDataBase() throws IOException {
        if (!checkDataBase()) {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            this.close();
            try {
                this.getDBfromResource();
            } catch (Exception e) {
                MainActivity.getInstance().getLog().logExeption(e);
                throw new Error("Ошибка копирования базы данных");
            }
        }
    }

    /**
     * Lazily copies and opens the database on first call; later calls return the same handle
     * without reopening.
     */
    public SQLiteDatabase GetDataBase() {
        if (mDataBase == null) {
            try {
                this.createDataBase();
            } catch (IOException e) {
                MainActivity.getInstance().getLog().logExeption(e);
                throw new Error("Не возможно инициализировать базу данных");
            }
            try {
                this.openDataBase();
            } catch (SQLException sqle) {
                MainActivity.getInstance().getLog().logExeption(sqle);
                throw sqle;
            }
        }
        return mDataBase;
    }

    /**
     * Writes the journal into the database file and copies that file to the export folder, with
     * the database left open for everyone who holds it. Returns true even when the source file
     * is missing, and false on any exception without logging it.
     */
    public boolean copyToOut() {
        try {
            Cursor checkpoint = GetDataBase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            checkpoint.moveToFirst();
            checkpoint.close();
            File sourceFile = new File(DB_PATH + DB_NAME);
            String outName = ServiceFunc.GetPathOut() + DB_NAME;
            File destFile = new File(outName);
            FileChannel source = null;
            FileChannel destination = null;
            if (sourceFile.exists()) {
                try {
                    source = new FileInputStream(sourceFile).getChannel();
                    destination = new FileOutputStream(destFile).getChannel();
                    // Writes source.size() bytes starting at offset 0 of the destination file.
                    destination.transferFrom(source, 0, source.size());
                } finally {
                    if (destination != null)
                        destination.close();
                    if (source != null)
                        source.close();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike copyToOut, this creates the export folder if needed and copies without closing the
     * database first.
     */
    private void backupDatabase() throws IOException {      // копирует файл базы данных в папку выгрузки
        //Open your local db as the input stream
        String inFileName = DB_PATH + DB_NAME;
        InputStream input = new FileInputStream(inFileName);

        //Open the empty db as the output stream
        String outFileName = ServiceFunc.GetPathOut() + DB_NAME;
        File fout = new File(outFileName);
        if (!fout.getParentFile().exists()) {
            fout.getParentFile().mkdirs();
        }

        OutputStream output = new FileOutputStream(fout);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        //Close the streams
        output.flush();
        output.close();
        input.close();

    }
}
