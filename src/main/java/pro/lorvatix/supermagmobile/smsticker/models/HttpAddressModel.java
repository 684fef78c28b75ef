package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.network.IVersionListener;
import pro.lorvatix.supermagmobile.smsticker.network.VersionHandler;
import pro.lorvatix.supermagmobile.smsticker.network.VersionThread;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

//
// **************************************** Модель проверки адреса сервера **********************************************
//
public class HttpAddressModel extends SmLoadModel implements IVersionListener {
    /**
     * Stays empty unless the last check succeeded, because startLoad clears it and only OnVersion
     * fills it.
     */
    private String resultText="";

    private String lastTestIp="";
    private String lastTestPort="";

    public HttpAddressModel(@NonNull Application application) {
        super(application);

        // The handler is bound to the main looper and reports back to this model through
        // IVersionListener.
        // Установка обработчика
        mHandler= new VersionHandler(Looper.getMainLooper(),(SmApplication) application,this);

    }

    //
    // Текстовый результат
    //
    public String resultText(){return resultText; }

    // Последний проверенный IP
    public String lastTestIp(){return lastTestIp;}

    // Последний проверенный Port
    public String lastTestPort(){return lastTestPort;}

    // *************** Реализация интерфейса IVersionListener *********************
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
    }

    @Override
    public void OnVersion() {
        // Операция выполнена корректно
        resultText="Соединение установлено.\nВерсия сервера: "+getSmSettings().getServerVersion();
        isTaskRun =false;
        stopLoad();
    }

    //
    // ******************* Запуск загрузки *************************
    //
    public void startLoad(String baseServer,String ip,String port){
        // Проверим есть ли активный выполняемый поток
        stopLoad();

        // Стереть результат для последнего чтения
        resultText ="";

        // Запомним проверяемые адрес и порт
        lastTestIp=ip;
        // The address and port are recorded before the thread starts, so they describe the latest
        // request even if it fails.
        lastTestPort=port;

        // Взведём флаг активности процесса
        isTaskRun =true;

        // Сбрасываем ошибку
        clearError();

        // Запустим поток для чтения
        mThread= new VersionThread(getSmApplication(), mHandler);
        ((VersionThread) mThread).readHTTPVersion(getHttpAddress(baseServer,ip,port));

    }

    //
    // Получить адрес
    //
    public String getHttpAddress(String baseServer,String ip,String port){
        String res;
        // A null or empty port drops the colon. With base "B", ip "H" and port "P" the result is
        // "BH:P", or "BH" without a port. No separator is added between base and ip.
        if(port==null || port.isEmpty())
            res=baseServer+ ip;
        else
            res=baseServer+ ip+":"+port;
        return res;
    }
}
