/*
 * Serializes a File as one JSON string.
 */
package com.duanqu.qupai.project.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.File;
import java.io.IOException;

public class FileSerializer extends JsonSerializer<File> {

    @Override
    public void serialize(File file, JsonGenerator jsonGenerator,SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        // File.toString gives the pathname as the File was built, so relative paths stay relative
        // and nothing is resolved.
        jsonGenerator.writeString(file.toString());
    }
}
