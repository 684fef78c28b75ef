/*
 * Carries a label conversion result: the byte payload, a success flag and a copies flag, all
 * public and mutable.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

public class LDConvertData {

    public byte[] LabelData;
    public boolean Result;
    public boolean IsCopies;

    public LDConvertData(boolean aResult, byte[] aLabelData, boolean aIsCopies) {
        LabelData = aLabelData;
        Result = aResult;
        IsCopies = aIsCopies;
    }

}
