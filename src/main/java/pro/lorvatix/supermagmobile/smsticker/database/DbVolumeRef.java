/*
 * Keeps a reference list of preset pour volumes in STVolumeRef. getValuesRef returns them in
 * ascending order, and addValue and deleteValue insert or remove a single value written into the
 * SQL through ServiceFunc.toSqlNumber.
 */
package pro.lorvatix.supermagmobile.smsticker.database;

import android.database.Cursor;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class DbVolumeRef extends DbBase {

    public DbVolumeRef(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Получить справочник объемов
     */
    public ArrayList<Float> getValuesRef(){

        ArrayList<Float> arr = new ArrayList<Float>();
        Cursor cursor = null;
        try {
            String strQuery = "SELECT * FROM STVolumeRef ORDER BY Volume";

            cursor = _dataBase.rawQuery(strQuery, null);

            if (cursor != null)
                if (cursor.getCount() > 0){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // SELECT * is read by position, so Volume must be the table's first
                        // column.
                        String VolumeStr = cursor.getString(0);
                        float Volume = ServiceFunc.fromSQLNumber(VolumeStr);

                        arr.add(Volume);
                        cursor.moveToNext();
                    }
                }
        } catch (Exception e) {
            setError(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // A failure sets the error and returns an empty or partial list.
        return arr;
    }

    /**
     * Добавить значение в справочник.
     */
    public boolean addValue(float value){

        try {
            String strQuery = "INSERT INTO STVolumeRef (Volume) VALUES (" +
                    ServiceFunc.toSqlNumber(value) + ")";

            _dataBase.execSQL(strQuery);
            return  true;

        } catch (Exception e) {
            setError(e.getMessage());
        }
        return false;
    }

    /**
     * Удалить значение из справочника.
     */
    public boolean  deleteValue(float value){

        try {
            // Every row equal to the formatted value is removed. The call returns true even if
            // nothing matched.
            String strQuery = "DELETE FROM STVolumeRef " +
                    "WHERE Volume = " + ServiceFunc.toSqlNumber(value);

            _dataBase.execSQL(strQuery);
            return  true;

        } catch (Exception e) {
            setError(e.getMessage());
        }
        return false;
    }
}
