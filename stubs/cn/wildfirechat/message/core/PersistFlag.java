// Stand-in for the IM client SDK's cn.wildfirechat.message.core.PersistFlag: whether a content is stored
// (Persist), stored and counted as unread (Persist_And_Count), or only delivered (Transparent).
package cn.wildfirechat.message.core;

public enum PersistFlag {
    No_Persist, Persist, Persist_And_Count, Transparent
}
