// Stand-in for UC's game SDK: a result callback.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
    void callback(int code, T msg);
}
