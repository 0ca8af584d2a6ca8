// Stand-in for the IM client SDK's cn.wildfirechat.client.NotInitializedExecption: thrown when a call needs
// ChatManager.init(Context) to have run first.
package cn.wildfirechat.client;

public class NotInitializedExecption extends Exception {
    public NotInitializedExecption() {
        super("ChatManager.init was not called");
    }
}
