// Stand-in for the IM client SDK's cn.wildfirechat.message.MessageContentMediaType, with the DOC kind of
// this app's client build.
package cn.wildfirechat.message;

public enum MessageContentMediaType {
    GENERAL, IMAGE, VIDEO, FILE, DOC
}
