/*
 * Gives a new parser or serializer from a fresh XmlPullParserFactory on each call. Only parsers
 * are made namespace-aware, so Xml receives real namespace URIs when it builds keys.
 */
package org.dranobex.xmlparse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 默认的Xml解析器工厂,由XmlPullParserFactory找到的实现创建对象
 */
public class DefaultXmlParserFactory implements XmlParserFactory {

    @Override
    public XmlSerializer createSerializer() throws XmlPullParserException {
        return XmlPullParserFactory.newInstance().newSerializer();
    }

    @Override
    public XmlPullParser createParser() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newPullParser();
    }
}
