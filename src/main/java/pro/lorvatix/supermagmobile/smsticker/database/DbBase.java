/*
 * Base for the table classes: it takes the open database from DatabaseHelper, keeps the last error
 * message for subclasses to set and callers to read, and brings the schema up to date when an
 * instance is built. The check makes sure STSysInfo exists and reads the stored version from it.
 * It then runs the upgrade steps in order, each gated by SmApplication.versionCompare against that
 * version. Each step stamps its own target version into STSysInfo. Schema errors are logged
 * through MainActivity, not thrown.
 */
package pro.lorvatix.supermagmobile.smsticker.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class DbBase {
    // длина полей
    public final static int LENGTH_ARTICLE = 50;
    public final static int LENGTH_NAME = 255;
    public final static int LENGTH_BARCODE = 50;

    private DatabaseHelper _dbh;
    private String _errMess = "";
    protected SQLiteDatabase _dataBase;
    private String _curentVers = "";

    /**
     * Needs MainActivity.getInstance() to be set, because the server version is read through it.
     */
    public DbBase(DatabaseHelper dh) {
        _dbh = dh;
        _dataBase = dh.GetDataBase();
        _curentVers = ((SmApplication)MainActivity.getInstance().getApplication()).getSmSettings().getServerVersion();

        // Runs on every construction, so each step checks the existing schema before altering it.
        CheckDatabase();
    }

    //region Работа с ошибками
    public String getError() {
        return _errMess;
    }

    /**
     * Only overwrites the message; call clearError first to read only the next operation's error.
     */
    public void setError(String mess) {
        _errMess = mess;
    }

    public void clearError() {
        _errMess = "";
    }
    //endregion

    //region Таблица STSysInfo и прочие операции восстановления и обновления
    private void CheckDatabase() {
        // A missing STSysInfo is recreated and stamped with the baseline version, so the steps
        // below decide from that baseline.
        if (!isPersistTable("STSysInfo")) {
            // восстанавливаем
            createTableSTSysInfo();
        }

        // Empty when there is no Version row or the read fails. A stored "1.1" is mapped onto the
        // same baseline a new table gets.
        String vers = getDbVersion();
        if (vers.compareTo("1.1") == 0) {
            vers = "1.0.142.196";
        }
        // обновления структуры
        // A failed step stops the later ones, so the version is not stamped past it.
        boolean upgraded = true;
        // The steps run in ascending target order, and each stamps its own target. A database
        // therefore stops at the last step that finished.
        if (SmApplication.versionCompare("1.0.144.126", vers) > 0) {
            upgraded = AddSTKegMarksCheckCRPT();
        }
        if (upgraded && SmApplication.versionCompare("1.0.166.176", vers) > 0) {
            // добавить поле срока годности
            AddSTLogValidDate();
        }

    }

    private boolean isPersistTable(String nameTable) {
        boolean exist = false;
        try {
            // String.format puts the name into a quoted literal; here it is only called with the
            // fixed name STSysInfo. Any returned row sets exist, and on error the result stays
            // false with the exception logged.
            String sql = String.format("SELECT name FROM sqlite_master WHERE type='table' AND name='%s'", nameTable);
            Cursor csrTemp = _dataBase.rawQuery(sql, null);

            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    while (!csrTemp.isAfterLast()) {
                        csrTemp.getString(0);
                        exist = true;
                        csrTemp.moveToNext();
                    }
                }
                csrTemp.close();
            }
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
        return exist;
    }

    private void createTableSTSysInfo() {
        try {
            String sql = "CREATE TABLE [STSysInfo] (\n" +
                    "  [ParamValue] VARCHAR2 NOT NULL, \n" +
                    "  [ParamName] NVARCHAR2 NOT NULL, \n" +
                    "  CONSTRAINT [] PRIMARY KEY ([ParamName]));";
            _dataBase.execSQL(sql);
            InsertVersion("1.0.142.196");
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
    }

    private void InsertVersion(String vers) {
        // Because ParamName is the key, INSERT OR REPLACE overwrites the single Version row
        // instead of adding another.
        String sql = "INSERT OR REPLACE INTO STSysInfo (ParamName, ParamValue) VALUES ("
                + ServiceFunc.toSQLString("Version") + "," + ServiceFunc.toSQLString(vers) + ")";
        _dataBase.execSQL(sql);
    }

    private String getDbVersion() {
        String version = "";
        try {
            String sql = "SELECT ParamValue FROM STSysInfo WHERE ParamName = 'Version'";
            Cursor csrTemp = _dataBase.rawQuery(sql, null);
            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    version = csrTemp.getString(0);
                }
            }
            csrTemp.close();
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
        return version;
    }
    //endregion

    //region Процедуры переобновлений

    /**
     * добавляем поле IsNotCheckCRPT в таблицу маркировки кег,
     * смена версии на  "1.0.144.126"
     */
    private boolean AddSTKegMarksCheckCRPT() {
        // Looks for the column case-insensitively in the table's CREATE text from sqlite_master,
        // so running it again does not add the column twice. If STKegMarks is missing, the text
        // stays empty, the ALTER fails, and returning false stops the next step from running.
        try {
            String sql = "SELECT sql FROM sqlite_master WHERE name='STKegMarks'";
            Cursor csrTemp = _dataBase.rawQuery(sql, null);
            String scriptCreate = "";
            if (csrTemp != null && csrTemp.getCount() > 0) {
                csrTemp.moveToFirst();
                scriptCreate = csrTemp.getString(0);
            }
            csrTemp.close();
            if (!scriptCreate.toUpperCase().contains("ISNOTCHECKCRPT")) {
                sql = "ALTER TABLE STKegMarks ADD COLUMN IsNotCheckCRPT BOOLEAN";
                _dataBase.execSQL(sql);
            }
            InsertVersion("1.0.144.126");
            return true;
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
            return false;
        }
    }

    /**
     * Добавляем поле срока годности в STLog,
     * смена версии на  "1.0.166.176"
     */
    private void AddSTLogValidDate() {
        // Same pattern for STLog.DateExpire. If it fails, the stored version stays at the previous
        // step's value, so the step runs again on the next construction.
        try {
            String sql = "SELECT sql FROM sqlite_master WHERE name='STLog'";
            Cursor csrTemp = _dataBase.rawQuery(sql, null);
            String scriptCreate = "";
            if (csrTemp != null && csrTemp.getCount() > 0) {
                csrTemp.moveToFirst();
                scriptCreate = csrTemp.getString(0);
            }
            csrTemp.close();
            if (!scriptCreate.toUpperCase().contains("DATEEXPIRE")) {
                sql = "ALTER TABLE STLog ADD COLUMN DateExpire DATETIME";
                _dataBase.execSQL(sql);
            }
            InsertVersion("1.0.166.176");
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
    }
    //endregion
}
