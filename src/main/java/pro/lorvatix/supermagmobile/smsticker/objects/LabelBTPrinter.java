/*
 * Prints a label over Bluetooth. It finds a paired device whose name matches the stored printer
 * name, builds the label bytes with the inherited createLabelData, and writes them to an RFCOMM
 * serial socket once per copy. Failures end in an information dialog rather than an exception, and
 * the socket is closed after writing. All the work, including connection attempts and sleeps, runs
 * on the calling thread.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class LabelBTPrinter extends LabelData
{

    public LabelBTPrinter(String aPrinterName) {
        mPrinterName = aPrinterName;
    }

    public  void Printlabel(SmActivity aContext, SmCard aCard, int aCopies, boolean aUpper, String aCoding, boolean aIsAuto, String aLabelPath){

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        BluetoothDevice device = null;
        // If the adapter is absent or disabled, or there are no bonded devices, device stays null
        // and the not-found dialog is shown. The name match is exact and case-sensitive.
        if(bluetoothAdapter!=null && bluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if(pairedDevices!=null && pairedDevices.size()>0) {
                for(BluetoothDevice iDevice:pairedDevices) {
                    if (mPrinterName.equals(iDevice.getName())) {
                        device = iDevice;
                        break;
                    }
                }
            }
        }

        if (device==null) {
            aContext.showMessageInfoDlg(aContext, "Bluetooth устройство " + mPrinterName + " не найдено.");
            return;
        }

        byte[] ldData = createLabelData(aContext, aCard, aCopies, aUpper, aCoding, aLabelPath);
        // When no label bytes are produced, nothing is sent and no dialog is shown.
        if ((ldData == null) || (ldData.length <= 0)) {
            return;
        }

        try {

            BluetoothSocket socket = null;
            try {
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));   //Standard SerialPortService ID
            } catch (Exception e) {
                MainActivity.getInstance().showMessageInfoDlg(aContext, "Ошибка взаимодействия с Bluetooth принтером этикетки: " + e.getMessage());
                return;
            }
            try {
                // If the normal connect fails, the socket is closed and a second socket on RFCOMM
                // channel 1 is tried before giving up with a dialog.
                socket.connect();
            } catch (Exception e) {
                try {
                    socket.close();
                    // Fallback: open the RFCOMM socket on channel 1 via reflection
                    socket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
                    socket.connect();
                } catch (Exception e2) {
                    MainActivity.getInstance().showMessageInfoDlg(aContext, "Ошибка взаимодействия с Bluetooth принтером этикетки: " + e2.getMessage());
                    socket.close();
                    return;
                }
            }

            try {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.flush();
                // The do-while writes at least once, so a copies count of 0 or less still prints
                // one label. For example, aCopies 3 gives three writes, each followed by a 300 ms
                // pause.
                do {
                    outputStream.write(ldData, 0, ldData.length);
                    SystemClock.sleep(300);
                } while (--aCopies>0);
            } finally {
                // The socket is closed even if a write throws, and the outer catch then shows the
                // error dialog.
                socket.close();
            }
        }
        catch (Exception e) {
            MainActivity.getInstance().showMessageInfoDlg(aContext, "Ошибка взаимодействия с Bluetooth принтером этикетки: " + e.getMessage());
        }

    }

}
