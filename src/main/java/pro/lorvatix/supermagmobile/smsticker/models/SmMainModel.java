package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;
import android.database.SQLException;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.core.BarcodeRecognizer;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DatabaseHelper;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.database.DbLog;
import pro.lorvatix.supermagmobile.smsticker.network.IMarkListener;
import pro.lorvatix.supermagmobile.smsticker.network.MarkHandler;
import pro.lorvatix.supermagmobile.smsticker.network.MarkThread;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;
import pro.lorvatix.supermagmobile.smsticker.utils.SmCrptResponse;
import pro.lorvatix.supermagmobile.smsticker.utils.SmDateTime;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

//
// ************************************* Модель данных приложения ****************************************
//
//
// N.B. Задача модели - сохранить состояние между обновлениями активности и запустить асихронный поток
// и получить результат
//
public class SmMainModel extends SmLoadModel implements IMarkListener {
    /**
     * Barcode from the latest startLoad; it is "" until the first scan.
     */
    private String mBarcode="";                                     // Тэкущий штрихкод
    /**
     * Null while a request runs, after an unknown mark, and until the first server answer.
     */
    private SmCrptResponse crptResponse;                            // Сообщение о ДМ
    private SmDateTime scanTime;                                    // Время сканирования сообщения

    // Генератор тонов
    private final ToneGenerator mToneGenerator;

    // ****************************** ДБ **************************
    private DatabaseHelper mDBHelper;               // Помошник для работы с базой
    private DbKegMarks mDbKegMarks;                 // Класс для работы с кегами на самой дб
    private DbLog mDbLog;                           // Класс для работы с таблицей колва наливов

    //
    // *********************** Инициализация ******************************
    //
    public SmMainModel(@NonNull Application application) {
        super(application);

        // Установка обработчика
        mHandler= new MarkHandler(Looper.getMainLooper(),getSmApplication(),this);

        // Генератор тонов
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);

        // Инициализация дб
        mDBHelper = new DatabaseHelper(MainActivity.getInstance());
        try {
            // A creation failure is logged and turned into an Error, so the model cannot be
            // constructed without a database.
            mDBHelper.createDataBase();
        } catch (IOException e) {
            MainActivity.getInstance().getLog().logExeption(e);
            throw new Error("Не возможно инициализировать базу данных");
        }

        // Открытие дб
        try {
            mDBHelper.openDataBase();
        } catch (SQLException sqle) {
            MainActivity.getInstance().getLog().logExeption(sqle);
            // Open failures are logged and rethrown unchanged.
            throw sqle;
        }

        // Проверяем корректность каталогов
        checkFolders();
    }

    public String getBarcode(){return mBarcode;}

    //
    // Получим путь к папке проекта
    //
    private String getProjectFolderPath() {
        return ServiceFunc.GetPathOut();
    }

    //
    // Проверим каталоги на правильность
    //
    private void checkFolders() {
        // Вызывается из конструктора для проверки папок
        ServiceFunc.checkFolders();
    }

    //
    // Проверка на существование файла в папке
    public boolean isFileExist(String numFile) {
        String path = getFilePath(numFile);
        File f = new File(path);
        if (f.exists())
            return true;
        else
            return false;
    }

    //
    // Delete exists file
    //
    public void deleteExistingFile(String numFile) {
        String path = getFilePath(numFile);
        File f = new File(path);
        if (isFileExist(numFile)) {
            f.delete();
        }
    }

    //
    // Get path for file
    //
    public String getFilePath(String numFile) {
        // The file name is joined to the project folder with '/', so folder "F" and name "N" give
        // "F/N".
        return getProjectFolderPath()+"/"+numFile;
    }

    // ****************************** Sub systems *************************************

    //
    // Классы для работы с базой данных
    //
    private DbKegMarks getDbKegMarks(){
        // Created on first use. Both DB helpers share the single mDBHelper opened in the
        // constructor.
        if(mDbKegMarks==null)
            mDbKegMarks=new DbKegMarks(getDbHalper());
        return mDbKegMarks;
    }

    //
    // Классы для работы с Log записями
    //
    private DbLog getDbLog(){
        if(mDbLog==null)
            mDbLog=new DbLog(getDbHalper());
        return mDbLog;
    }

    //
    // Получить помошник работы с базой
    //
    public DatabaseHelper getDbHalper() {
        return mDBHelper;
    }

    //
    // *************************** Полученные данные *****************************************
    //

    // Сообщение от сервера
    public SmCrptResponse crptResponse(){ return crptResponse; }

    //
    // Формировать сообщение из времени
    //
    public String getTimeString(){
        // Before the first scan the screen shows the waiting text instead of a time.
        if(scanTime==null) {
            return getSmApplicationContext().getString(R.string.activity_main_scan_wait);
        }else{
            return scanTime.toTimeString();
        }
    }

    //
    // Генератор тонов
    //
    public ToneGenerator toneGenerator(){ return mToneGenerator; }

    // Cleared when the main screen is finished, not when it is recreated.
    @Override
    protected void onCleared() {
        super.onCleared();
        mToneGenerator.release();
    }

    // *************** Реализация интерфейса IMarkListener *********************
    //
    // Обработка завершения проверки связи с сервером
    //
    @Override
    public void OnTaskStop() {
        isTaskRun =false;
    }

    //
    // Обработка ошибок для чтения
    //
    @Override
    public void OnError(SmError smError) {
        setError(smError);
        isTaskRun =false;
        // On error the worker is stopped. crptResponse stays null because startLoad cleared it.
        stopLoad();
    }

    //
    // Результат от сервера
    //
    @Override
    public void OnMarkReady(JSONObject jsonObj){
        // Результат от сервера
        crptResponse=new SmCrptResponse(getSmApplication(),jsonObj);
        isTaskRun =false;
        stopLoad();
    }

    //
    // Если в ответе не определено есть ли такая метка или нет
    //
    @Override
    public void OnMarkUnknown(){
        // An unknown mark leaves no response, so getKegaInfo returns null unless the non-CRPT
        // check is on.
        crptResponse=null;
        isTaskRun =false;
        stopLoad();
    }

    //
    // ******************* Запуск загрузки *************************
    //
    public void startLoad(@NonNull String barcode){
        // The barcode and scan time are set before the old thread stops, so getKegaInfo refers to
        // the new scan even before an answer arrives.
        mBarcode=barcode;
        scanTime=new SmDateTime();

        // Проверим есть ли активный выполняемый поток
        stopLoad();

        // Поточные данные если не получено сообщение от сервера
        crptResponse=null;

        // Взведём флаг активности процесса
        isTaskRun =true;

        // Сбрасываем ошибку
        clearError();

        // Запустим поток для чтения из очереди
        mThread= new MarkThread(getSmApplication(), mHandler);
        ((MarkThread) mThread).readHTTPMark(barcode);
    }


    // ************************** ДБ *****************************

    //
    // **** Добавление учёта бочки в базу данных ****
    //
    public boolean add_DbKeg(SmKegInfo smKegInfo) {
        boolean isProcess;
        isProcess=getDbKegMarks().add(smKegInfo);
        if(!isProcess) {
            // An empty DB error text leaves the model's current error unchanged. The same rule
            // holds for every DB wrapper below.
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // **** Программная отмена ****
    //
    public Date untapping(String barCode){
        Date dateUnt = getDbKegMarks().kegaUnTapping(barCode);
        // A null date means the untapping failed.
        if(dateUnt==null) {
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError(errDb);
        }
        // Возвращаемый результат
        return dateUnt;
    }

    //
    // **** Добавление налива в журнал ****
    //
    public boolean addPint(SmKegInfo smKegInfo,float volPint) {
        boolean isProcess;
        isProcess=getDbLog().addPint(smKegInfo,volPint);
        if(!isProcess) {
            String errDb = getDbLog().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // **** Отмена налива в журнале ****
    //
    public boolean undoPint(SmLog smLog,SmKegInfo smKegInfo) {
        boolean isProcess = getDbLog().undoPint(smLog,smKegInfo);
        if(!isProcess) {
            String errDb = getDbLog().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // **** Отмена добавить бочку ****
    //
    public boolean undoKega(SmKegInfo smKegInfo) {
        boolean isProcess = getDbKegMarks().undoKega(smKegInfo);
        if(!isProcess) {
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // Установка артикула
    //
    public boolean setArticle(String barCode,String article){
        boolean isProcess = getDbKegMarks().setArticle(barCode,article);
        if(!isProcess) {
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // Анализ EAN
    //
    public boolean AnalyseEAN(String sData){
        boolean isProcess = getDbKegMarks().analyseEAN(sData);
        if(!isProcess) {
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        // Возвращаемый результат
        return isProcess;
    }

    //
    // Получить наименование и артикул по баркоду
    //
    public String[] getArticleByBarcode(String sData){
        return getDbKegMarks().getArticleByBarcode(sData);
    }

    //
    // Удалить старую информацию
    //
    public boolean deleteOldData(boolean isAll,Date lastDate){
        boolean isProcess = getDbKegMarks().deleteOldData(isAll,lastDate);
        if(!isProcess) {
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError( errDb);
        }
        return isProcess;
    }

    // **** Флаг вычисления штрихов не через сервис КРПТ ****
    private boolean isNotCRPT(){
        return getSmApplication().getSmSettings().getIsCheckNotCRPT();
    }



    //
    // Получить поточную информацию по текущей кеге
    //
    public SmKegInfo getKegaInfo(){
        // Without a scanned barcode there is no keg to describe.
        if(mBarcode==null || mBarcode.isEmpty())
            return null;

        boolean isNotCRPT=isNotCRPT();
        // Keg info is built only when the server answered or the local (non-CRPT) check is
        // enabled. Otherwise the result is null.
        if(crptResponse!=null || isNotCRPT) {
            // * N.B. Тут заполнение данных для местной проверки *
            float volShade=-1;
            float volFlow=-1;

            // Артикулы
            String GS1Key = BarcodeRecognizer.GetGS1Key(mBarcode);
            String[] outArticle = getDbKegMarks().getArticleByBarcode(GS1Key);

            String nameGood="",article="";
            // At least two entries are needed: [0] is the article and [1] the name. Otherwise both
            // stay "".
            if (outArticle != null && outArticle.length>1) {
                article=outArticle[0];
                nameGood=outArticle[1];
            }
            // The DB error text is checked after the lookup whether or not it found an article.
            String errDb = getDbKegMarks().getError();
            if (!errDb.isEmpty())
                setError(errDb);

            Date dateExpire=null;
            Date dateProduce=null;
            if (crptResponse != null) {
                volShade = crptResponse.GetVolume();
                volFlow = volShade;
                dateExpire = crptResponse.GetExpireDate(); // N.B. Могут быть не заполнены
                dateProduce = crptResponse.GetProduceDate(); // N.B. Могут быть не заполнены

                // A server answer marks the record as CRPT-checked even when the local check
                // setting is on.
                isNotCRPT=false;
            }

            // Сохраним в SmKegInfo
            return new SmKegInfo(scanTime.getValue(),null, mBarcode, GS1Key, volShade, volFlow,
                    dateExpire,dateProduce,false,null,article,nameGood,null,isNotCRPT);
        }else
            return null;
    }

    //
    // Получить текущую бочку по РФИД-метке
    //
    public SmKegInfo get_DbKega(String sRFID){
        return getDbKegMarks().get_DbKega(sRFID);
    }

 }
