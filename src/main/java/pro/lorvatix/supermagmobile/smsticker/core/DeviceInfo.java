/*
 * Reports device details for display: the model, Android release and manufacturer from Build, the
 * ANDROID_ID secure setting read through the given ContentResolver, and a scanner flag from the
 * MainActivity instance, also shown as Russian yes or no.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;

//Информация о устройстве.
public class DeviceInfo {

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getAndroidVersStr() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer(){
            return Build.MANUFACTURER;
    }

    public String getID(ContentResolver contentResolver){
        return Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID);
    }

    public boolean isScanerPersist(){
        return MainActivity.getInstance().getScaterInfo(false);
    }

    public String getIsScanerPersistStr(){ return isScanerPersist()?"да":"нет"; }
}
