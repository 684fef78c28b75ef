/*
 * Records pours from kegs: each pour lowers the keg's remainder and adds a row to STLog inside one
 * transaction, and an undo reverses both the same way. Remainder changes are passed as the litre
 * amount times 1000, while STLog stores the litres themselves. getLog reads the log back, newest
 * first, with the article and title from STVArticle.
 */
package pro.lorvatix.supermagmobile.smsticker.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;

public class DbLog extends DbBase {
    public DbLog(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Получить чек
     * @param onlylast Только последний
     */
    public ArrayList<SmLog> getLog(boolean onlylast){

        // A failure sets the error and returns whatever rows were read so far.
        ArrayList<SmLog> listLog = new ArrayList<SmLog>();
        Cursor cursorLog = null;
        try {
            String strQuery = "SELECT L.TimeBottling, L.Barcode, L.Mark, L.Volume, " +
                    "IFNULL(A.Article,'') AS Article, IFNULL(A.Title,'') AS Title, DateExpire " +
                    "FROM STLog L LEFT OUTER JOIN STVArticle A ON L.Barcode = A.Barcode " +
                    "ORDER BY TimeBottling DESC";

            if(onlylast){
                strQuery+=" LIMIT 1";
            }

            // The LEFT JOIN with IFNULL gives an empty Article and Title for barcodes that have no
            // article.
            cursorLog = _dataBase.rawQuery (strQuery, null);

            if (cursorLog != null)
                if (cursorLog.getCount() > 0){
                    cursorLog.moveToFirst();
                    while (!cursorLog.isAfterLast())
                    {
                        Date TimeBottling = ServiceFunc.fromSqlDateTime(cursorLog.getString(0));
                        String Barcode = cursorLog.getString(1);
                        String Mark = cursorLog.getString(2);
                        String VolumeStr = cursorLog.getString(3);
                        String Article = cursorLog.getString(4);
                        String ArticleTitle = cursorLog.getString(5);
                        float Volume = ServiceFunc.fromSQLNumber(VolumeStr);

                        String DateExpireStr = cursorLog.getString(6);
                        Date DateExpire = null;
                        // An empty DateExpire is treated like null, so the entry carries no expiry
                        // date.
                        if(DateExpireStr != null && DateExpireStr.isEmpty() != true){
                            DateExpire = ServiceFunc.fromSqlDateTime(DateExpireStr);
                        }

                        listLog.add(new SmLog(TimeBottling, Barcode, Mark, Volume, Article, ArticleTitle, DateExpire));
                        cursorLog.moveToNext();
                    }
                }
        } catch (Exception e) {
            setError(e.getMessage());
        } finally {
            if (cursorLog != null)
                cursorLog.close();
        }
        return listLog;
    }

    /**
     * Обновить остаток
     * @param kegInfo Информация о кеге
     */
    private Date updateRemainder(SmKegInfo kegInfo, float Volume) {
        Date TimeLastBottling = Calendar.getInstance().getTime();

        // The new value comes from kegInfo.getNewReminder with the amount already scaled; undoPint
        // passes a negative amount. There is no try block, so failures reach the caller, which
        // rolls back the transaction.
        String strQuery = "UPDATE STKegMarks "+
                "SET Remainder = " + ServiceFunc.toSqlNumber(kegInfo.getNewReminder(Volume));

        strQuery+=", TimeLastBottling = " + ServiceFunc.toSQLDateTimeStr(TimeLastBottling);

        // TimeFirstBottling gets the same timestamp as TimeLastBottling, so a first pour has
        // matching first and last times.
        if(kegInfo.isFirst()){
            strQuery+=", TimeFirstBottling = " + ServiceFunc.toSQLDateTimeStr(TimeLastBottling);
        }

        strQuery+=" WHERE Mark = ?";

        _dataBase.execSQL(strQuery, new Object[]{kegInfo.Mark});
        // The returned time becomes the log row's TimeBottling, so the keg's last pour time and
        // the log entry match exactly.
        return TimeLastBottling;
    }

    /**
     * Добавить запись в чек
     * @param kegInfo Информация о кеге
     * @param Volume Количество
     * @param TimeBottling Время разлива
     */
    private void addToLog(SmKegInfo kegInfo, float Volume, Date TimeBottling) {
        String sql;

        sql = "INSERT INTO STLog (TimeBottling, Barcode, Mark, Volume";

        String valueStr = ServiceFunc.toSQLDateTimeStr(TimeBottling) +",?,?," +
                ServiceFunc.toSqlNumber(Volume);
        if(kegInfo.DateExpire!=null){
            sql+=",DateExpire";
            valueStr += "," + ServiceFunc.toSQLDateTimeStr(kegInfo.DateExpire);
        }

        sql += ") VALUES(" +valueStr + ")";

        _dataBase.execSQL(sql, new Object[]{kegInfo.Barcode, kegInfo.Mark});
    }

    /**
     * Добавление пинты из кеги.
     * @param kegInfo Информация о кеге
     * @param Volume Количество в литрах
     */
    public boolean addPint(SmKegInfo kegInfo, float Volume) {

        _dataBase.beginTransaction();
        // For example, a 0.5 litre pour lowers Remainder by 500, but the log row stores 0.5.
        float VolumeMl = Volume*1000;

        try {
            Date TimeBottling = updateRemainder(kegInfo, VolumeMl);

            addToLog(kegInfo, Volume, TimeBottling);

            _dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            setError(e.getMessage());
            return false;
        } finally{
            _dataBase.endTransaction();
        }
        return true;
    }

    /**
     * Отмена добавленной пинты
     */
    public boolean undoPint(SmLog logInfo, SmKegInfo kegInfo) {

        _dataBase.beginTransaction();

        try {
            // The negative scaled amount restores the remainder, for example -500 for a 0.5 litre
            // entry. TimeLastBottling is still set to the current time rather than restored.
            updateRemainder(kegInfo, -logInfo.Volume*1000);
            delFromLog(logInfo);
            _dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            setError(e.getMessage());
            return false;
        } finally{
            _dataBase.endTransaction();
        }
        return true;
    }

    /**
     * Удаление пинты из чека с mark
     * @param logInfo Информация из чека
     */
    private void delFromLog(SmLog logInfo){
        // A row is matched on all four fields, so TimeBottling and Volume must be the values read
        // back from the log; identical duplicate rows are all deleted together.
        String strQuery = "DELETE FROM STLog WHERE "+
                "TimeBottling = " + ServiceFunc.toSQLDateTimeStr(logInfo.TimeBottling) + " AND " +
                "Barcode = ? AND " +
                "Mark = ? AND " +
                "Volume = "+ ServiceFunc.toSqlNumber(logInfo.Volume);
        _dataBase.execSQL(strQuery, new Object[]{logInfo.Barcode, logInfo.Mark});
    }
}
