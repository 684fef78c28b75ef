/*
 * Stores and queries the kegs in the STKegMarks table, each identified by its mark, and reads
 * article codes and titles from STVArticle by barcode. Most readers build on KegaSelectMainPart,
 * whose column order GetCegaFromCursor relies on to turn rows into SmKegInfo objects. Remainder is
 * kept in a unit a thousand times the litre figures that callers pass, so litre limits are
 * multiplied by 1000 before comparison. Several lookups compare marks by their hex form with the
 * text '1D' and 'E8' removed, so marks that differ only there count as the same keg. Failures are
 * reported through setError, with a false, null or partial result.
 */
package pro.lorvatix.supermagmobile.smsticker.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;

public class DbKegMarks extends DbBase {
    public DbKegMarks(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Добавить новую бочку в БД
     */
    public boolean add(SmKegInfo kegInfo) {
        String sql;

        // The duplicate check runs outside the try block, so a database error thrown here leaves
        // add by exception rather than through setError. It uses the same hex comparison as the
        // other lookups, so a mark that differs from a stored one only by the removed hex text is
        // rejected.
        if (isMarkAlreadyPersist(kegInfo.Mark)) {
            setError("Марка уже присутствует!");
            return false;
        }

        try {
            // One timestamp is taken up front so that TimeAdd reflects when this call started.
            Date timeAddPosition = Calendar.getInstance().getTime();

            sql = "INSERT INTO STKegMarks (TimeAdd, Mark, Barcode, Volume, Remainder, IsNotCheckCRPT";
            // Mark and Barcode are bound to the two placeholders, and the other values are
            // formatted inline. Remainder starts equal to Volume, so a new keg is full.
            String valueStr = ServiceFunc.toSQLDateTimeStr(timeAddPosition) +",?,?," +
                    ServiceFunc.toSqlNumber(kegInfo.Volume) + "," +
                    ServiceFunc.toSqlNumber(kegInfo.Volume) + "," +
                    (kegInfo.IsNotCheckCRPT?1:0) + "";

            // Optional dates add a column name and a value together, so the two lists stay the
            // same length and in the same order.
            if(kegInfo.DateProduction!=null){
                sql+=",DateProduction";
                valueStr += "," + ServiceFunc.toSQLDateTimeStr(kegInfo.DateProduction);
            }

            if(kegInfo.DateExpire!=null){
                sql+=",DateExpire";
                valueStr += "," + ServiceFunc.toSQLDateTimeStr(kegInfo.DateExpire);
            }

            sql += ") VALUES(" +valueStr + ")";

            // The argument order must follow the placeholders: Mark first, then Barcode.
            _dataBase.execSQL(sql, new Object[]{kegInfo.Mark, kegInfo.Barcode});
            return true;

        } catch (Exception e) {
            setError(e.getMessage());
            return false;
        }
    }

    /**
     * Предварительная часть запроса для получения записей из STKegMarks
     */
    private String KegaSelectMainPart(){
        // The LEFT JOIN keeps kegs whose barcode has no article, and IFNULL turns their Article
        // and Title into empty strings rather than nulls.
        return "SELECT M.TimeAdd, M.TimeFirstBottling, M.Mark, M.Barcode, M.Volume, M.Remainder, M.DateExpire, M.DateProduction, M.TimeLastBottling, IFNULL(A.Article,'') AS Article, IFNULL(A.Title,'') AS Title, M.TimeClose, M.IsNotCheckCRPT " +
                "FROM STKegMarks M " +
                "LEFT OUTER JOIN STVArticle A ON M.Barcode = A.Barcode ";
    }

    /**
     * Получить инфо по кеге из курсора
     * @param cursor - курсор
     */
    private SmKegInfo GetCegaFromCursor(Cursor cursor) {
        // Every index below must match the column order in KegaSelectMainPart; adding or moving a
        // column there shifts all of these.
        Date TimeAddPosition = ServiceFunc.fromSqlDateTime(cursor.getString(0));
        Date TimeFirstBottling = ServiceFunc.fromSqlDateTime(cursor.getString(1));
        String Mark = cursor.getString(2);
        String Barcode = cursor.getString(3);
        float Volume = ServiceFunc.fromSQLNumber(cursor.getString(4));
        float Remainder = ServiceFunc.fromSQLNumber(cursor.getString(5));
        Date DateExpire = ServiceFunc.fromSqlDateTime(cursor.getString(6));
        Date DateProduction = ServiceFunc.fromSqlDateTime(cursor.getString(7));
        Date TimeLastBottling = ServiceFunc.fromSqlDateTime(cursor.getString(8));
        String Article = cursor.getString(9);
        String ArticleTitle = cursor.getString(10);
        Date TimeClose = ServiceFunc.fromSqlDateTime(cursor.getString(11));
        String IsNotCheckCRPTStr = cursor.getString(12);
        // Only the exact text "1" counts as true, so null, "0" or any other value gives false.
        boolean IsNotCheckCRPT = IsNotCheckCRPTStr!=null?IsNotCheckCRPTStr.compareTo("1")==0:false;

        return new SmKegInfo(TimeAddPosition, TimeFirstBottling, Mark, Barcode, Volume, Remainder, DateExpire,
                             DateProduction, true, TimeLastBottling , Article, ArticleTitle, TimeClose, IsNotCheckCRPT);
    }

    /**
     * Получить информацию по всем активным кегам с определённым штрихкодом
     * @param barcode Штрихкод товара
     * @param minRemainder Минимально допустимый остаток
     */
    public ArrayList<SmKegInfo> getKegs(String barcode, float minRemainder)
    {
        clearError();

        ArrayList<SmKegInfo> result = new ArrayList<SmKegInfo>();

        try{
            String strQuery = KegaSelectMainPart() +
                              " WHERE M.Barcode = ? AND M.TimeClose IS NULL";
            // The limit in litres is turned into millilitres before it is compared with
            // Remainder, so 0.5 becomes 500. Zero or a negative value compares against 0, which
            // keeps only kegs with something left.
            minRemainder = minRemainder>0? minRemainder*1000 : 0;

            strQuery+=" AND Remainder > " + ServiceFunc.toSqlNumber(minRemainder);

            Cursor cursor = _dataBase.rawQuery(strQuery, new String[]{barcode});

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(GetCegaFromCursor(cursor));
            }
            cursor.close();
        }catch(Exception e){
            setError(e.getMessage());
        }

        return result;
    }

    /**
     * Получить информацию по всем, в том числе и закрытым кегам
     * @param onlyLast - только последняя кега
     */
    public ArrayList<SmKegInfo> getKegs(boolean onlyLast)
    {
        clearError();

        ArrayList<SmKegInfo> result = new ArrayList<SmKegInfo>();

        try{
            // Closed kegs are not excluded here, only kegs with nothing left.
            String strQuery = KegaSelectMainPart() +
                    " WHERE Remainder > 0 ORDER BY TimeLastBottling DESC, TimeAdd DESC, DateExpire DESC";

            // Because of the DESC ordering, LIMIT 1 returns the keg poured from most recently. In
            // SQLite, NULLs sort last under DESC, so kegs never poured only come first when no keg
            // has a TimeLastBottling.
            if(onlyLast){
                strQuery+=" LIMIT 1";
            }

            Cursor cursor = _dataBase.rawQuery(strQuery, null);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(GetCegaFromCursor(cursor));
            }
            cursor.close();
        }catch(Exception e){
            setError(e.getMessage());
        }

        return result;
    }

    /**
     * Получить информацию по всем активным кегам с определённым артикулом
     */
    public ArrayList<SmKegInfo> getArticleKegs(String article)
    {
        clearError();

        ArrayList<SmKegInfo> result = new ArrayList<SmKegInfo>();

        try {

            String strQuery = " WHERE A.Article = ?";
            String[] args = new String[]{article};

            // With no article, the query lists kegs whose barcode is absent from STVArticle. args
            // becomes null because that clause has no placeholder.
            if(article==null || article.isEmpty()){
                strQuery = " WHERE (M.Barcode NOT IN (SELECT Barcode from STVArticle))";
                args = null;
            }


            // Both branches start with WHERE, so the shared AND condition appends correctly to
            // either.
            strQuery = KegaSelectMainPart() +
                       strQuery +
                       " AND Remainder > 0 ORDER BY TimeLastBottling DESC, " +
                       "TimeAdd DESC, DateExpire DESC";


            Cursor cursor = _dataBase.rawQuery(strQuery, args);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(GetCegaFromCursor(cursor));
            }
            cursor.close();
        }catch(Exception e){
            setError(e.getMessage());
        }

        return result;
    }

    /**
     * Проверить, есть ли марка в базе
     * @param Mark марка
     */
    public boolean isMarkAlreadyPersist(String Mark)
    {
        int recCount = 0;
        // Both sides are compared as hex text with every '1D' and 'E8' removed, so formatting
        // differences limited to those sequences do not create a second record.
        String strQuery = "SELECT COUNT(*) AS MarkCount FROM STKegMarks WHERE "+
                "REPLACE(REPLACE(HEX(mark),'1D',''),'E8','') = " +
                "REPLACE(REPLACE(HEX(?),'1D',''),'E8','')";

        // There is no try block here, so a query failure passes to the caller, and this method
        // neither clears nor sets the error.
        Cursor cursor = _dataBase.rawQuery(strQuery, new String[]{Mark});
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                recCount = cursor.getInt(0);
            }
        cursor.close();
        return  recCount>0;
    }

    /**
     * Получить Кега по данным марки
     * @param Mark - марка кеги
     */
    public SmKegInfo get_DbKega(String Mark) {

        SmKegInfo kegInfo = null;

        try {
            String strQuery = KegaSelectMainPart() +
                    " WHERE REPLACE(REPLACE(HEX(mark),'1D',''),'E8','') = " +
                    "REPLACE(REPLACE(HEX(?),'1D',''),'E8','')";

            Cursor cursor = _dataBase.rawQuery( strQuery, new String[]{Mark});

            // If several rows match after normalisation, only the first one returned is used; null
            // means no match or an error.
            if (cursor != null && cursor.moveToFirst()) {
                kegInfo = GetCegaFromCursor(cursor);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            setError(e.getMessage());
        }

        return kegInfo;
    }

    /**
     * Анализ EAN Кеги
     * @param EAN - штрихкод
     */
    public boolean analyseEAN(String EAN) {

        // The three checks narrow step by step: any keg with this barcode, then one with a
        // remainder, then one not expired. The first check that fails picks the message. For
        // example, a barcode whose only keg has Remainder 300 but expired yesterday passes the
        // first two checks and fails the third.
        if(isEANPersist(EAN,"")==false){
            // isEANPersist clears the error at its start, so a non-empty error here is a database
            // failure, and that message is kept instead of the generic one.
            if(getError()==null || getError().isEmpty()){
                setError("Отсутствуют кеги с данным штрихкодом товара.");
            }
            return false;
        }

        if(isEANPersist(EAN," AND Remainder > 0")==false){
            if(getError()==null || getError().isEmpty()){
                setError("Кег(и) с данным штрихкодом товара пустые.");
            }
            return false;
        }

        // A keg with no expiry date counts as valid. The comparison uses today's date only, so a
        // keg that expires today still passes.
        if(isEANPersist(EAN," AND (DateExpire IS NULL OR DateExpire >= " +
                ServiceFunc.toSQLDateTimeStr(ServiceFunc.GetCurrentDateOnly()) + ")")==false){
            if(getError()==null || getError().isEmpty()) {
                setError("У кега(и) с данным штрихкодом истёк срок годности.");
            }
            return false;
        }
        return true;
    }

    /**
     * Проверить наличие EAN кеги в БД
     * @param EAN - штрихкод кеги
     * @param subSelect - дополнительное условие запроса
     */
    public boolean isEANPersist(String EAN, String subSelect) {
        clearError();
        try {
            int recCount = 0;
            // subSelect is appended unchanged after the barcode condition, so it must be empty or
            // begin with a connector such as " AND".
            String strQuery = "SELECT COUNT(*) AS MarkCount FROM STKegMarks "+
                              "WHERE Barcode = ?" +
                               subSelect;

            Cursor cursor = _dataBase.rawQuery(strQuery, new String[]{EAN});
            if (cursor != null)
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    recCount = cursor.getInt(0);
                }
            cursor.close();
            return  recCount>0;
        } catch (Exception e) {
            setError(e.getMessage());
        }
        return false;
    }

    /**
     * Получить код товара по EAN
     * @param EAN - EAN
     */
    public String[] getArticleByBarcode(String EAN){
        // The pair is article, then title. It stays two empty strings when the barcode is unknown
        // or the query fails, and when a row is found its values are taken without IFNULL.
        String[] result={"",""};
        clearError();

        try {

            String strQuery = "SELECT Article, Title FROM STVArticle "+
                              "WHERE Barcode = ?";

            Cursor cursor = _dataBase.rawQuery(strQuery, new String[]{EAN});
            if (cursor != null)
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    result = new String[]{cursor.getString(0), cursor.getString(1)};
                }
            cursor.close();

        } catch (Exception e) {
            setError(e.getMessage());
        }
        return result;
    }

    /**
     * Установить время закрытия кеги
     * @param mark - марка кеги
     */
    public Date kegaUnTapping(String mark){

        clearError();

        try {
            Date TimeClose = Calendar.getInstance().getTime();
            // Unlike the mark lookups above, this matches Mark exactly, without the hex
            // normalisation. The time is returned even if no row matched.
            String strQuery = "UPDATE STKegMarks "+
                    "SET TimeClose = " + ServiceFunc.toSQLDateTimeStr(TimeClose) +
                    " WHERE Mark = ?";

            _dataBase.execSQL(strQuery, new Object[]{mark});
            return  TimeClose;

        } catch (Exception e) {
            setError(e.getMessage());
        }

        return null;
    }

    /**
     * Записать штрихкода товара
     * @param EAN - EAN
     * @param Article - Код товара
     */
    public boolean setArticle(String EAN, String Article){
        // trim runs before the try block, so a null argument throws to the caller instead of being
        // reported through setError.
        EAN = EAN.trim();
        Article = Article.trim();

        try {
            // INSERT OR REPLACE replaces any existing row that clashes with the new one on a
            // unique or primary key.
            String strQuery = "INSERT OR REPLACE INTO STBarcode (Article, Barcode) VALUES(?,?)";

            _dataBase.execSQL(strQuery, new Object[]{Article, EAN});
            return true;

        } catch (Exception e) {
            setError(e.getMessage());
        }

        return false;
    }

    /**
     * Удаление данных старше определенной даты
     * @param isAll - True удалять все записи, иначе только по закрытым кегам
     * @param TimeMark - Граничное значение даты добавления, все что старше удаляем
     */
    public boolean deleteOldData(boolean isAll, Date TimeMark){
        // Both deletes run in one transaction, so either both tables are pruned or, if either
        // statement fails, endTransaction rolls both back.
        _dataBase.beginTransaction();
        try {
            // With isAll, open kegs added before TimeMark are deleted too, and log rows are chosen
            // by their own TimeBottling rather than by their keg.
            if (isAll) {
                String strQueryLog = "DELETE FROM STLog WHERE " +
                        "TimeBottling <= " + ServiceFunc.toSQLDateTimeStr(TimeMark);
                _dataBase.execSQL(strQueryLog);

                String strQueryData = "DELETE FROM STKegMarks WHERE " +
                        "TimeAdd <= " + ServiceFunc.toSQLDateTimeStr(TimeMark);
                _dataBase.execSQL(strQueryData);
            } else{
                // Log rows are deleted before the kegs because this subquery finds them through
                // STKegMarks; deleting the kegs first would leave their log rows behind.
                String strQueryLog = "DELETE FROM STLog WHERE Mark in " +
                        "(SELECT Mark FROM STKegMarks WHERE TimeClose is not null "+
                        "and TimeAdd <= " + ServiceFunc.toSQLDateTimeStr(TimeMark) + ")";
                _dataBase.execSQL(strQueryLog);

                String strQueryData = "DELETE FROM STKegMarks WHERE " +
                        "TimeAdd <= " + ServiceFunc.toSQLDateTimeStr(TimeMark) +
                        " AND TimeClose is not null";
                _dataBase.execSQL(strQueryData);
            }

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
     * Получить спецификацию
     */
    public ArrayList<SmSpec> getSpec() {

        clearError();

        ArrayList<SmSpec> arrSpec = new ArrayList<SmSpec>();

        try{
            // Kegs with no article all fall into one group whose Article and Title are null, which
            // the loop turns into empty strings. Count(M.TimeAdd) counts only rows whose TimeAdd
            // is not null.
            String str = "SELECT A.Article as Article, A.Title as Title, Sum(M.Volume), Sum(M.Remainder), Count(M.TimeAdd) as CountKeg "+
                         "FROM STKegMarks M LEFT OUTER JOIN STVArticle A "+
                         "ON M.Barcode = A.Barcode "+
                         "WHERE Remainder > 0 GROUP BY A.Article, A.Title ORDER BY A.Article";

            Cursor cursor = _dataBase.rawQuery (str, null);
            cursor.moveToFirst ();
            // получаем данные из всех колонок по каждой записи
            while (!cursor.isAfterLast ())
            {
                String Article = cursor.getString(0);
                Article = Article==null?"":Article;
                String Title = cursor.getString(1);
                Title = Title==null?"":Title;
                float Volume = ServiceFunc.fromSQLNumber(cursor.getString(2));
                float Remainder = ServiceFunc.fromSQLNumber(cursor.getString(3));
                int CountKeg = Integer.parseInt(cursor.getString(4));

                arrSpec.add(new SmSpec(Article, Title, Volume, Remainder, CountKeg));
                cursor.moveToNext ();
            }

            cursor.close ();
        }catch(Exception e){
            setError(e.getMessage());
        }

        return arrSpec;
    }

    /**
     * Удаление кеги из БД
     */
    public boolean undoKega(SmKegInfo kegInfo) {

        try{
            // The normalised comparison deletes every stored row whose mark matches, not only a
            // byte-identical one.
            String strQuery = "DELETE FROM STKegMarks WHERE "+
                    "REPLACE(REPLACE(HEX(mark),'1D',''),'E8','') = " +
                    "REPLACE(REPLACE(HEX(?),'1D',''),'E8','')";

            _dataBase.execSQL(strQuery, new Object[]{kegInfo.Mark});
            return true;

        } catch (Exception e) {
            setError(e.getMessage());
            return false;
        }
    }
}
