/*
 * Lets Gson read and write a chat message's MessageStatus as a plain JSON number equal to the
 * constant's ordinal. The interface methods only delegate to parseStatus and writeStatus, which
 * ignore the type and context arguments.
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

public class MessageStatusSerializer implements JsonDeserializer<XMPPChatMessage.MessageStatus>, JsonSerializer<XMPPChatMessage.MessageStatus> {

    @Override
    public XMPPChatMessage.MessageStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseStatus(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(XMPPChatMessage.MessageStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return writeStatus(src, typeOfSrc, context);
    }

    public XMPPChatMessage.MessageStatus parseStatus(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Stored numbers follow the declaration order of the constants, so reordering them changes
        // what saved JSON means. A number outside the range of constants throws
        // ArrayIndexOutOfBoundsException, not JsonParseException.
        return XMPPChatMessage.MessageStatus.values()[json.getAsInt()];
    }

    public JsonElement writeStatus(XMPPChatMessage.MessageStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
