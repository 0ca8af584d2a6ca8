// Stand-in for the IM client SDK's cn.wildfirechat.model.PCOnlineInfo: a desktop client logged in with the
// same account (the in-memory client has none).
package cn.wildfirechat.model;

public class PCOnlineInfo {
    public String clientId;
    public int platform;
    public long timestamp;
}
