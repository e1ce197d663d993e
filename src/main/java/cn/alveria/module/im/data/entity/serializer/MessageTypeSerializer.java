/*
 * Converts the chat message type enum to and from a bare JSON number for Gson. Unlike the status
 * serializer, it writes each constant's own code rather than its position, and reads the number
 * back through the enum's lookup by code.
 */
package cn.alveria.module.im.data.entity.serializer;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MessageTypeSerializer implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeType(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeType((XMPPChatMessage.MessageType) src, typeOfSrc, context);
    }

    public XMPPChatMessage.MessageType deserializeType(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The number is handed to parseFromCode, so whatever that lookup returns for an unknown
        // code is what Gson receives.
        return XMPPChatMessage.MessageType.parseFromCode(json.getAsInt());
    }

    public JsonElement serializeType(XMPPChatMessage.MessageType src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getCode(), the same value parseFromCode reads, so a value keeps its meaning even
        // if the constants are reordered.
        return new JsonPrimitive(src.getCode());
    }
}
