-- Schema of the SmSticker.db asset (database/DatabaseHelper.java copies it on first start).
-- Dates are text as ServiceFunc.toSQLDateTimeStr writes them: 'yyyy-MM-dd HH:mm:ss',
-- or 'yyyy-MM-dd' when the time is 00:00:00. Keg volumes are in ml, pour volumes in litres.

-- Schema version read by DbBase.CheckDatabase; this schema already has the columns
-- that its upgrade steps add (IsNotCheckCRPT, DateExpire), so none of them runs.
CREATE TABLE STSysInfo (
  ParamName  TEXT NOT NULL PRIMARY KEY,
  ParamValue TEXT NOT NULL
);
INSERT INTO STSysInfo (ParamName, ParamValue) VALUES ('Version', '1.0.166.176');

-- Registered kegs, one row per scanned mark
CREATE TABLE STKegMarks (
  TimeAdd           DATETIME,
  TimeFirstBottling DATETIME,
  TimeLastBottling  DATETIME,
  TimeClose         DATETIME,
  Mark              TEXT,
  Barcode           TEXT,
  Volume            REAL,
  Remainder         REAL,
  DateProduction    DATETIME,
  DateExpire        DATETIME,
  IsNotCheckCRPT    BOOLEAN   -- 1 when the mark was not checked with CRPT
);

-- Pour log
CREATE TABLE STLog (
  TimeBottling DATETIME,
  Barcode      TEXT,
  Mark         TEXT,
  Volume       REAL,
  DateExpire   DATETIME
);

-- Article reference
CREATE TABLE STArticleRef (
  Article TEXT NOT NULL PRIMARY KEY,
  Title   TEXT
);

-- Barcodes of articles; a barcode belongs to one article
CREATE TABLE STBarcode (
  Barcode TEXT NOT NULL PRIMARY KEY,
  Article TEXT NOT NULL
);

-- Article and title for each barcode
CREATE VIEW STVArticle AS
  SELECT B.Barcode, A.Article, A.Title
  FROM STBarcode B
  JOIN STArticleRef A ON A.Article = B.Article;

-- Volume book: pour volumes in litres offered for choice (Volume must stay the first column)
CREATE TABLE STVolumeRef (
  Volume REAL NOT NULL PRIMARY KEY
);
