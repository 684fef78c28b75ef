package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import pro.lorvatix.supermagmobile.smsticker.network.SmHandler;
import pro.lorvatix.supermagmobile.smsticker.network.SmThread;

/***
 *
 * Класс для работы с результатом
 *
 */
public class SmLoadModel extends SmModel {
    // Обработчик результата
    protected SmHandler mHandler;

    // **** Операции выполняемые в другом потоке **
    protected SmThread mThread;

    // **** Индикация параллельных процессов в Фоновом Режиме ****************
    protected Boolean isTaskRun=false;                        // Говорит о том что поток запущен

    /*********************************************************
     * Создание класса модели данных
     *
     * application - Приложение
     */
    public SmLoadModel(@NonNull Application application) {
        // Subclasses must assign mHandler in their constructor before getStatusLoad is used.
        super(application);
    }


    /**
     * Starts as false and is only ever set to true or false, so it is never null.
     */
    public Boolean isTaskRun() { return  isTaskRun; }

    // Получаем ссылку на мутабельный объект LiveData
    public MutableLiveData<Integer> getStatusLoad(){
        // Throws if mHandler was not set by the subclass.
        return mHandler.getStatusLoad();
    }

    // **** Переопределение onCleared() ****************
    // N.B. Это вызывается когда активность которой принадлежит модель данных будет уничтожена
    @Override
    protected void onCleared() {
        // Останавливаем выполнение задач модели
        super.onCleared();

        // Stops the worker when the model is cleared, so it does not keep running for a destroyed
        // owner.
        stopLoad();
    }

    // **** Стоп выполнения работы **********************
    public void stopLoad(){
        // Repeated calls are harmless: after the first one mThread is null and later calls do
        // nothing.
        if(mThread !=null) {
            // останавливаем выполнение потока
            mThread.quit();
            mThread =null;
        }
    }

}
