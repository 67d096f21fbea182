/*
 * Reads an XML document into a new instance of the requested class with an XmlPull parser and
 * reports parser failures as IOException. The string overload encodes the text to UTF-8 bytes and
 * hands them to the stream overload, which fills the instance through Xml.parseElement.
 */
package org.dranobex.xmlparse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于解析Xml格式的字符串
 */
public class XmlHttpParser implements HttpParser {


    public final static String CONTENT_TYPE = "application/xml";

    public String contentType = CONTENT_TYPE;

    @Override
    public final String getContentType() {
        return contentType;
    }

    /**
     * Shared by every parse call on this instance.
     */
    public XmlNamespaceDictionary namespaceDictionary = new XmlNamespaceDictionary();

    public <T> T parse(InputStream content, Class<T> dataClass) throws IOException {
        try {
            T result = ClassInfo.newInstance(dataClass);
            XmlPullParser parser = Xml.createParser();
            // A null encoding leaves the parser to work out the encoding from the document itself.
            parser.setInput(content, null);
            Xml.parseElement(parser, result, namespaceDictionary, null);
            return result;
        } catch (XmlPullParserException e) {
            // The parser error is kept as the cause, so callers only need to handle IOException,
            // as the interface declares.
            IOException io = new IOException();
            io.initCause(e);
            throw io;
        } finally {
            // The stream is closed whether parsing succeeds or fails, so callers must not reuse it
            // afterwards.
            content.close();
        }
    }

    @Override
    public <T> T parse(String content, Class<T> dataClass) throws IOException {
        // Encoded as UTF-8, the encoding Object2XmlParse declares and XML's default.
        InputStream inputStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
        return parse(inputStream, dataClass);
    }

}
