/*
 * Lets Jackson read a JSON value as a java.io.File by taking its string form as the path.
 */
package com.duanqu.qupai.project.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.File;
import java.io.IOException;

public class FileDeserializer extends JsonDeserializer<File> {

    @Override
    public File deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The path is used exactly as written, relative or absolute, without resolving it.
        return new File(parser.getValueAsString());
    }
}
