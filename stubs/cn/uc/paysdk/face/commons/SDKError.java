// Stand-in for UC's pay SDK: an error with its message.
package cn.uc.paysdk.face.commons;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
