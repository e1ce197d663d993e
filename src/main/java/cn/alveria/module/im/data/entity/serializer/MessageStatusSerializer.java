/*
 * Converts the chat message status enum to and from a bare JSON number for Gson. The number is the
 * constant's ordinal position, and serialize and deserialize are inverse only while the enum keeps
 * the same constants in the same order.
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

public class MessageStatusSerializer implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeStatus(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeStatus((XMPPChatMessage.MessageStatus) src, typeOfSrc, context);
    }

    public XMPPChatMessage.MessageStatus deserializeStatus(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The JSON value is used as an index into values(), so 0 gives the first constant and 2
        // the third; a number outside the range throws ArrayIndexOutOfBoundsException instead of
        // JsonParseException.
        return XMPPChatMessage.MessageStatus.values()[json.getAsInt()];
    }

    public JsonElement serializeStatus(XMPPChatMessage.MessageStatus src, Type typeOfSrc, JsonSerializationContext context) {
        // Stores the ordinal, so adding or reordering enum constants changes what previously
        // written numbers decode to.
        return new JsonPrimitive(src.ordinal());
    }
}
