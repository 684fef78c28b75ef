package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.SmSettings;
import pro.lorvatix.supermagmobile.smsticker.activities.ResponseActivity;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

/***
 *
 * Базовый класс для работы моделей
 *
 */
public class SmModel extends AndroidViewModel {

    /**
     * The single current error of the model; null means there is none.
     */
    private SmError mError;

    /*********************************************************
     * Создание класса модели данных
     *
     * application - Приложение
     */
    public SmModel(@NonNull Application application)
    {
        super(application);
    }

    // Получение приложения
    public SmApplication getSmApplication(){
        // The application class must be SmApplication, or this cast throws.
        return (SmApplication) this.getApplication();
    }

    public Context getSmApplicationContext() {
        return this.getApplication().getApplicationContext();
    }

    // Получение настроек
    public SmSettings getSmSettings(){
        // Settings are read from the application on every call, not cached in the model.
        return getSmApplication().getSmSettings();
    }

    //
    // Get error
    //
    public SmError getError(){
        return mError;
    }

    //
    // Set error
    //
    public void setError(SmError error){
        mError=error;
    }

    //
    // Установить ошибку
    //
    public void setError(String msg){ mError=new SmError(msg); }

    //
    // Стереть ошибку
    //
    public void clearError(){
        mError=null;
    }

    //
    // Click on error
    //
    public void onErrorClick(Context context){
        SmError errError= getError();
        // The report opens in the screen that shows a text; without an error nothing opens.
        if (errError != null)
            context.startActivity(new Intent(context, ResponseActivity.class).putExtra("RESPONSE", errError.getReport(getSmApplication())));
    }

}
