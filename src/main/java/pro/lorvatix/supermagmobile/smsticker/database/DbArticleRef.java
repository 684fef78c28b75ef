/*
 * Reads and edits an article reference kept in two tables: STArticleRef holds one title per
 * article, and STBarcode holds any number of barcodes per article, joined on Article. Every method
 * works on the open database inherited from DbBase. The public methods catch their own exceptions,
 * except isPersistArticle and the trims at the start of addValue; they store the message with
 * setError and return false, "" or a partial list. A success never clears an earlier message.
 * Editing goes through addValue, which calls checkBarcodes, upserts the title and replaces the
 * barcode set; importing goes through insertValue, whose mode decides what happens to articles
 * already present.
 */
package pro.lorvatix.supermagmobile.smsticker.database;

import android.database.Cursor;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.activities.ArticleRefActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class DbArticleRef extends DbBase {
    /**
     * Opening the database and the schema check run in the DbBase constructor, so creating an
     * instance can apply upgrade steps before it returns.
     */
    public DbArticleRef(DatabaseHelper dh) {
        super(dh);
    }

    /**
     * Returns one row per article with its barcodes joined by ", ". This relies on ORDER BY
     * Article keeping an article's rows adjacent. Example: (A1,T,111),(A1,T,222),(A2,U,NULL) gives
     * [A1,T,"111, 222"] and [A2,U,null]. An error sets the error and returns whatever was collected
     * so far.
     */
    public ArrayList<String[]> getArticlesRef() {
        // Rows are added while the cursor is read, so an exception part way through still returns
        // every group finished before it.
        ArrayList<String[]> lstCur = new ArrayList<String[]>();
        try {
            String sql = "SELECT ART.Article, ART.Title, B.Barcode FROM STArticleRef ART LEFT OUTER JOIN STBarcode B "
                    + " ON ART.Article = B.Article ORDER BY ART.Article, B.Barcode";
            Cursor csrArticle = _dataBase.rawQuery(sql, null);
            if (csrArticle != null) {
                if (csrArticle.getCount() > 0) {
                    csrArticle.moveToFirst();
                    // art is the article of the group being collected. It starts empty, so the
                    // first row takes the else branch and only starts a group.
                    String art = "";
                    String title = "";
                    String barcodes = "";
                    String curArt = "";
                    String curTitle = "";
                    String curBarcode = "";
                    while (!csrArticle.isAfterLast()) {
                        curArt = csrArticle.getString(0);
                        curTitle = csrArticle.getString(1);
                        // getString yields null for the NULL barcode of an article without
                        // barcodes. Such an article has exactly one join row, so that null is
                        // never joined with ", ".
                        curBarcode = csrArticle.getString(2);
                        // A different article closes the previous group: its title and collected
                        // barcodes are emitted, and the current row's barcode starts the new
                        // group.
                        if (!curArt.equals(art) && !art.isEmpty()) {
                            lstCur.add(new String[]{art, title, barcodes});
                            barcodes = curBarcode;
                        } else {
                            if (!barcodes.isEmpty()) {
                                barcodes = barcodes + ", " + curBarcode;
                            } else {
                                barcodes = curBarcode;
                            }
                        }
                        art = curArt;
                        title = curTitle;
                        csrArticle.moveToNext();
                    }
                    // Groups are emitted only when the next article arrives, so the last group is
                    // flushed here after the loop.
                    if (!art.isEmpty()) {
                        lstCur.add(new String[]{art, title, barcodes});
                    }
                }
                csrArticle.close();
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return lstCur;
    }

    /**
     * One line per join row as "article;title;barcode\n". A NULL barcode prints empty. Returns
     * "" when there are no rows or on error, which is set.
     */
    public String GetValues() {
        String res = "";
        try {
            String sql = "SELECT ART.Article, ART.Title, B.Barcode FROM STArticleRef ART LEFT OUTER JOIN STBarcode B "
                    + " ON ART.Article = B.Article ORDER BY ART.Article, B.Barcode";
            Cursor csrArticle = _dataBase.rawQuery(sql, null);
            if (csrArticle != null) {
                if (csrArticle.getCount() > 0) {
                    csrArticle.moveToFirst();
                    String line = "";
                    while (!csrArticle.isAfterLast()) {
                        // isNull is checked because concatenating a null would print the text
                        // null. An article without barcodes gives a line such as "A2;U;\n".
                        line = csrArticle.getString(0) + ";" + csrArticle.getString(1) + ";" + (csrArticle.isNull(2) ? "" : csrArticle.getString(2)) + "\n";
                        res += line;
                        csrArticle.moveToNext();
                    }
                }
                csrArticle.close();
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return res;
    }

    /**
     * Trim runs before the try, so a null article or title throws instead of returning false.
     * Barcodes are stored untrimmed.
     */
    public boolean addValue(String article, String title, ArrayList<String> lstBarcodes) {
        String art = article.trim();
        String name = title.trim();
        try {
            // checkBarcodes also returns false on its own error, so a failed check lets the save
            // go on with that error message left set.
            if (checkBarcodes(art, lstBarcodes)) {
                setError("Список штрихкодов содержит штрихкод принадлежащий другому товару.");
                return false;
            }
            // isPersistArticle throws on a query error, and the catch below turns that into
            // setError and false.
            if (isPersistArticle(art)) {
                String sql = "UPDATE STArticleRef SET Title = ? WHERE Article = ?";
                _dataBase.execSQL(sql, new Object[]{name, art});
            } else {
                String sql = "INSERT INTO STArticleRef (Article, Title) VALUES (?,?)";
                _dataBase.execSQL(sql, new Object[]{art, name});
            }
            // Runs only after the article row exists. A null or empty list leaves the article with
            // no barcodes, because the old ones are deleted first.
            insertArticleBarcodes(art, lstBarcodes);
            return true;
        } catch (Exception ex) {
            setError(ex.getMessage());
            return false;
        }
    }

    /**
     * The barcode set is replaced by deleting and then inserting, so any barcode left out of the
     * list disappears. INSERT OR REPLACE lets a row that clashes with a uniqueness constraint of
     * STBarcode overwrite the existing row instead of failing.
     */
    private void insertArticleBarcodes(String art, ArrayList<String> lstBarcodes) {
        String sql = "DELETE FROM STBarcode WHERE Article = ?";
        _dataBase.execSQL(sql, new Object[]{art});
        if (lstBarcodes != null && lstBarcodes.size() > 0) {
            for (int i = 0; i < lstBarcodes.size(); i++) {
                String sql1 = "INSERT OR REPLACE INTO STBarcode (Article, Barcode) VALUES(?,?)";
                _dataBase.execSQL(sql1, new Object[]{art, lstBarcodes.get(i)});
            }
        }
    }

    /**
     * Import path, with no trimming. With SEL_LEAVESAME an existing article is left as it is and
     * the barcode is skipped too. With SEL_REPLACE only the STArticleRef row is deleted first, and
     * its STBarcode rows stay. Any other mode goes straight to INSERT OR REPLACE.
     */
    public boolean insertValue(String article, String title, String barcode, int lvSel) {
        try {
            if (lvSel == ArticleRefActivity.SEL_LEAVESAME && isPersistArticle(article)) {
                return true;
            }
            if (lvSel == ArticleRefActivity.SEL_REPLACE && isPersistArticle(article)) { // удаляем и заново вставляем
                String sql = "DELETE FROM STArticleRef WHERE Article = ?";
                _dataBase.execSQL(sql, new Object[]{article});
            }
            String sql = "INSERT OR REPLACE INTO STArticleRef (Article, Title) VALUES (?,?)";   // для всех вариантов, даже если не надо менять INSERT OR REPLACE на самом деле вставит
            _dataBase.execSQL(sql, new Object[]{article, title});
            // An empty barcode adds only the article. A null barcode throws here, after the
            // article row is already written, so the method returns false with the error set.
            if (!barcode.isEmpty()) {
                sql = "INSERT OR REPLACE INTO STBarcode (Article, Barcode) VALUES (?,?)";   // для всех вариантов, даже если не надо менять INSERT OR REPLACE на самом деле вставит
                _dataBase.execSQL(sql, new Object[]{article, barcode});
            }
            return true;
        } catch (Exception ex) {
            setError(ex.getMessage());
            return false;
        }
    }

    /**
     * Removes the article row and all its STBarcode rows and leaves STKegMarks as it is. It
     * returns true even when the article did not exist, because execSQL reports no row count.
     */
    public boolean deleteValue(String article) {
        try {
            String sql = "DELETE FROM STArticleRef WHERE Article = ?";
            _dataBase.execSQL(sql, new Object[]{article});
            sql = "DELETE FROM STBarcode WHERE Article = ?";
            _dataBase.execSQL(sql, new Object[]{article});
            return true;
        } catch (Exception ex) {
            setError(ex.getMessage());
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            String sql = "DELETE FROM STArticleRef";
            _dataBase.execSQL(sql);
            sql = "DELETE FROM STBarcode";
            _dataBase.execSQL(sql);
            return true;
        } catch (Exception ex) {
            setError(ex.getMessage());
            return false;
        }
    }

    /**
     * Has no try, so a query error reaches the caller. COUNT(*) always yields one row, so countRec
     * is the number of rows for this article.
     */
    public boolean isPersistArticle(String art) {
        String sql = "SELECT COUNT(*) AS ArticleCount FROM STArticleRef WHERE Article = ?";
        Cursor csrTemp = _dataBase.rawQuery(sql, new String[]{art});
        int countRec = 0;
        if (csrTemp != null) {
            if (csrTemp.getCount() > 0) {
                csrTemp.moveToFirst();
                countRec = csrTemp.getInt(0);
            }
        }
        csrTemp.close();
        if (countRec > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any row in STKegMarks carries one of the article's barcodes, matched through
     * STBarcode. False when there is none, or on error, which is then set.
     */
    public boolean isMarkArticlePersist(String article) {
        try {
            String sqlFrm = "SELECT COUNT(*) AS MarkCount FROM STKegMarks M, STBarcode B"
                    + " WHERE M.Barcode = B.Barcode"
                    + " AND B.Article = ?";
            Cursor csrTemp = _dataBase.rawQuery(sqlFrm, new String[]{article});
            int countPack = 0;
            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    countPack = csrTemp.getInt(0);
                }
            }
            csrTemp.close();
            if (countPack > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return false;
    }

    /**
     * Same count as above, but for a single barcode looked up directly in STKegMarks, with no
     * article involved.
     */
    public boolean isMarkBarcodePersist(String barcode) {
        try {
            String sqlFrm = "SELECT COUNT(*) AS MarkCount FROM STKegMarks M WHERE M.Barcode = ?";
            Cursor csrTemp = _dataBase.rawQuery(sqlFrm, new String[]{barcode});
            int countPack = 0;
            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    countPack = csrTemp.getInt(0);
                }
            }
            csrTemp.close();
            if (countPack > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return false;
    }

    /**
     * True when the article has at least one row in STBarcode; false when it has none or on error.
     */
    public boolean isBarcodeArticlePersist(String article) {
        try {
            String sqlFrm = "SELECT COUNT(*) AS BarcodeCount FROM STBarcode B WHERE B.Article = ?";
            Cursor csrTemp = _dataBase.rawQuery(sqlFrm, new String[]{article});
            int countRec = 0;
            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    countRec = csrTemp.getInt(0);
                }
            }
            csrTemp.close();
            if (countRec > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return false;
    }

    /**
     * True when any listed barcode already belongs to an article other than art. A null or empty
     * list gives false without a query, and an error also gives false, the same as no conflict.
     */
    public boolean checkBarcodes(String art, ArrayList<String> lstBarcodes) {
        boolean res = false;
        if (lstBarcodes == null || lstBarcodes.size() == 0){
            return res;
        }
        try {
            String condi = "";
            if (lstBarcodes.size() == 0) {
                condi = "=?";
            } else {
                // One placeholder per barcode: three barcodes give "in (?,?,?)", and args becomes
                // [art, b1, b2, b3], with art bound to "Article !=?".
                condi = "in (";
                for (int i = 0; i < lstBarcodes.size(); i++) {
                    if (i > 0) {
                        condi += ",";
                    }
                    condi += "?";
                }
                condi += ")";
            }
            String sql = "SELECT COUNT(*) AS BarcodeCount  FROM STBarcode WHERE Article !=? and barcode " + condi;
            // значения передаются параметрами запроса
            String[] args = new String[lstBarcodes.size() + 1];
            args[0] = String.valueOf(art);
            for (int i = 0; i < lstBarcodes.size(); i++) {
                args[i + 1] = String.valueOf(lstBarcodes.get(i));
            }
            Cursor csrTemp = _dataBase.rawQuery(sql, args);
            int countRec = 0;
            if (csrTemp != null) {
                if (csrTemp.getCount() > 0) {
                    csrTemp.moveToFirst();
                    countRec = csrTemp.getInt(0);
                }
            }
            csrTemp.close();
            if (countRec > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return false;
    }

    /**
     * Returns the first matching article, or "" if none matches or on error, which is set.
     */
    public String getBarcodeArticle(String barcode) {
        String article = "";
        try {
            String sql = "SELECT Article FROM STBarcode  WHERE Barcode = ?";
            Cursor csrArticle = _dataBase.rawQuery(sql, new String[]{barcode});
            if (csrArticle != null) {
                if (csrArticle.getCount() > 0) {
                    csrArticle.moveToFirst();
                    // The break means only the first row is read. The query has no ORDER BY, so
                    // when several articles share a barcode, SQLite decides which one comes first.
                    while (!csrArticle.isAfterLast()) {
                        article = csrArticle.getString(0);
                        break;
                    }
                }
                csrArticle.close();
            }
        } catch (Exception ex) {
            setError(ex.getMessage());
        }
        return article;
    }

    /**
     * Deletes one article and barcode pair. It returns true even when no such row existed.
     */
    public boolean removeBarcode(String article, String barcode) {
        try {
            String sql = "DELETE FROM STBarcode WHERE Article = ?"
                    + " AND Barcode = ?";
            _dataBase.execSQL(sql, new Object[]{article, barcode});
            return true;
        } catch (Exception ex) {
            setError(ex.getMessage());
            return false;
        }
    }

}
