// Stand-in for the IM voice/video call engine (cn.wildfirechat.avenginekit.AVEngineKit). There is no call
// engine here: it reports that multi-party calls are not supported.
package cn.wildfirechat.avenginekit;

public class AVEngineKit {
    private static AVEngineKit instance;

    public static synchronized AVEngineKit Instance() {
        if (instance == null) {
            instance = new AVEngineKit();
        }
        return instance;
    }

    public boolean isSupportMultiCall() {
        // Always false here, whatever the call engine actually supports.
        return false;
    }
}
