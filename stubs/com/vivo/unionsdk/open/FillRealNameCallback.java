/* Stand-in for the union SDK's callback after filling in real-name details (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {

    void onRealNameStatus(int status);
}
