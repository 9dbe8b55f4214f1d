/*
 * Reads a Guava MediaType from a JSON string such as "video/mp4"; MediaType.parse throws
 * IllegalArgumentException when the text is not a valid media type.
 */
package com.duanqu.qupai.project.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.google.common.net.MediaType;

import java.io.IOException;

public class MediaTypeDeserializer extends JsonDeserializer<MediaType> {

    @Override
    public MediaType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        return MediaType.parse(jsonParser.getValueAsString());
    }
}
