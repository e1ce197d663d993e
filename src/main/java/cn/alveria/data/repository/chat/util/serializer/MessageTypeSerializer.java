/*
 * Lets Gson read and write a chat message's MessageType as a plain JSON number taken from the
 * constant's own code rather than its ordinal. The interface methods only delegate to parseType
 * and writeType, which ignore the type and context arguments.
 */
package cn.alveria.data.repository.chat.util.serializer;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MessageTypeSerializer implements JsonDeserializer<XMPPChatMessage.MessageType>, JsonSerializer<XMPPChatMessage.MessageType> {

    @Override
    public XMPPChatMessage.MessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseType(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(XMPPChatMessage.MessageType src, Type typeOfSrc, JsonSerializationContext context) {
        return writeType(src, typeOfSrc, context);
    }

    public XMPPChatMessage.MessageType parseType(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A round trip holds only while parseFromCode maps each value returned by getCode back to
        // the same constant.
        return XMPPChatMessage.MessageType.parseFromCode(json.getAsInt());
    }

    public JsonElement writeType(XMPPChatMessage.MessageType src, Type typeOfSrc, JsonSerializationContext context) {
        // The code is written as a bare JSON number, which is the form parseType reads back with
        // getAsInt.
        return new JsonPrimitive(src.getCode());
    }
}
