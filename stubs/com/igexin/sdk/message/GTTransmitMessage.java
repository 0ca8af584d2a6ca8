/* Stand-in for Getui (com.igexin.sdk.message.GTTransmitMessage): a pass-through message. */
package com.igexin.sdk.message;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class GTTransmitMessage implements Serializable {
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String payloadId, byte[] payload) {
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{payloadId=" + payloadId + ", payload="
                + (payload == null ? null : new String(payload, StandardCharsets.UTF_8)) + "}";
    }
}
