/*
 * Callbacks a page passes to CardLogDialog through setCardControlCallBack; both list pages
 * implement them.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

public interface ICardControlCallBack {
    void onAddPint(SmKegInfo entry);
    void onCloseCardControl(SmKegInfo entry);
    void onDeletePint();
    void onDeleteKeg();
}
