// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient), which no registry serves: the connection callback and its error codes.
// No client is ever created here, since there is no Rong cloud to connect to.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    public enum ErrorCode {
        /** The IM cloud could not be reached. */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
