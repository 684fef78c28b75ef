package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.BuildConfig;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.network.DistribHandler;
import pro.lorvatix.supermagmobile.smsticker.network.DistribThread;
import pro.lorvatix.supermagmobile.smsticker.network.IDistribListener;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

//
// **************************************** Model for DistributivesActivity **********************************************
//
public class SmDistributivesModel extends SmLoadModel implements IDistribListener {
    /**
     * File name of the newest matching distributive, or "" when none qualifies.
     */
    private String mDistribFile;

    public SmDistributivesModel(@NonNull Application application) {
        super(application);

        // Установка обработчика
        mHandler= new DistribHandler(Looper.getMainLooper(),getSmApplication(),this);

    }

    // *************** Реализация интерфейса IDistribListener *********************
    //
    // Обработка завершения проверки связи с сервером
    //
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
    }

    //
    // Вывести список
    //
    @Override
    public void OnDistributives(ArrayList<String> arrStr){
        // Установка дистрибутива
        mDistribFile="";

        // Пополнение списка
        ArrayList<String> arrFiles=new ArrayList<>();
        if(arrStr!=null && arrStr.size()>0) {
            for (int i = 0; i < arrStr.size(); i++) {
                String item = arrStr.get(i);
                // Lines starting with '[' or ']' are skipped; every other line is parsed as one
                // JSON object.
                if(item.startsWith("[")) continue;
                if(item.startsWith("]")) continue;

                // * N.B. * В строке идёт формат JSON
                try {
                    JSONObject jsonObj = new JSONObject(item);
                    String fileName;
                    // A line without "name" throws JSONException and is skipped by the catch
                    // below.
                    fileName = (String) jsonObj.get("name");
                    // Only "SmSticker_*.apk" names are kept, which the fixed offsets in
                    // getMaxVersion depend on.
                    if(fileName.startsWith("SmSticker_") && fileName.endsWith(".apk")) {
                        // Пополняем список
                        arrFiles.add(fileName);
                    }
                } catch (JSONException e) {
                    // Не каждое значение сообщения может быть с нужным форматом
                }
            }
        }

        // Выбираем максимальную версию
        mDistribFile=getMaxVersion(arrFiles);

        // Операция выполнена корректно
        isTaskRun =false;
        stopLoad();
    }

    //
    // Получить версию если она больше чем заданная
    //
    private String getMaxVersion(ArrayList<String> arrFiles){
        int indEnb=-1;
        if(arrFiles!=null && arrFiles.size()>0){
            // Starting floor: a file is chosen only if its version is strictly greater than this.
            // If none is, the result is "".
            String versionMax=BuildConfig.VERSION_NAME;
            String versionFile;
            for(int i=0;i<arrFiles.size();i++) {
                String file=arrFiles.get(i);
                // Версия между префиксом "SmSticker_" и расширением ".apk"
                versionFile= file.substring(10,file.length()-4);
                // The comparison is strict, so of several equal versions the first in the list
                // wins.
                if(SmApplication.versionCompare(versionFile,versionMax)>0){
                    versionMax=versionFile;
                    indEnb=i;
                }
            }
        }

        // Формируем результат
        if(indEnb>=0)
            return arrFiles.get(indEnb);
        else
            return "";
    }

    //
    // ******************* Запуск загрузки *************************
    //
    public void startLoad(String sAddress){
        // Проверим есть ли активный выполняемый поток
        stopLoad();

        // Взведём флаг активности процесса
        isTaskRun =true;

        // Сбрасываем ошибку
        clearError();

        // Запустим поток для чтения из очереди
        mThread= new DistribThread(getSmApplication(), mHandler);
        ((DistribThread) mThread).readDistributives(sAddress);
    }

    //
    // Get distributive
    //
    public String getDistributive(){return mDistribFile;}
}
