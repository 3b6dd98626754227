// Stand-in for UC's pay SDK: the result of an init or a payment.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
    void onErrorResponse(SDKError error);

    void onSuccessful(int status, Response response);
}
