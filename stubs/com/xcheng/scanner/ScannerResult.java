// Stand-in for the xcheng scanner SDK's result callback (a device SDK that no registry serves).
package com.xcheng.scanner;

public interface ScannerResult {

    void onResult(String str);
}
